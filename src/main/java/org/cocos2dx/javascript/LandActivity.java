/*
 * Shows a full-screen landscape splash ad at startup, then opens AppActivity and finishes itself.
 * The ad is requested in onCreate, and the ad SDK reports back through the ISplashAdListener
 * methods this activity implements. A failed request or an exception during the request jumps at
 * once. A dismissed ad jumps only through next(), which works with onResume and onPause through
 * the shared mCanJump flag so that the switch happens only while the activity is in the
 * foreground.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.oppo.mobad.api.ad.LandSplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.talvavia.blade.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用OPPO开发者平台中已创建的应用为自己的团队创建广告位，获取广告位id填充至code中为横版开屏广告位id，否则无法获取到广告内容。
 * 在此Activity中进行横版开屏广告跳转
 */
public class LandActivity extends Activity implements ISplashAdListener {
    private static final String TAG="LandActivity";

    private static final String APP_TITLE = "刀剑大作战";
    private static final String APP_DESC = "刀光剑影，等你来战！";

    /**
     * 用户需要拉取的广告时长，达到此时长后仍未拉取到则超时，建议3s
     */
    private static final int FETCH_TIME_OUT = 3000;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * Held so onDestroy can release the ad; stays null if constructing it threw.
     */
    private LandSplashAd mLandSplashAd;
    // 标志为是否可以跳转，false时资源没有初始化完全；true时资源已经初始化完全
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // These system UI flags need API level 16 or above; together they hide the status and
        // navigation bars and keep them hidden, bringing them back only briefly after a swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        fetchSplashAd();
    }

    private void fetchSplashAd() {
        try {
            // 获取开屏广告实例，第二个参数值对应创建广告位id，第三个参数值对应广告监听器
            // 第四个参数为SplashAdParams.Builder时，用户需要拉取的广告时长，达到此时长后仍未拉取到则超时
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
            // Constructing the ad starts the fetch with no separate load call, and every outcome
            // arrives through this activity's listener methods.
            mLandSplashAd = new LandSplashAd(this, "48858", this, splashAdParams);
        } catch (Exception e) {
            Log.w(TAG, "", e);
            // 一定要走到这个跳转，否则会阻断
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Jumping takes two calls, because the first call only arms mCanJump. Example: the ad is
     * dismissed while the activity is paused, so onPause has already cleared the flag; this call
     * only sets it, and the next onResume calls next() again, which then starts AppActivity.
     */
    private void next(){
        if (mCanJump) {
            Intent intent = new Intent(this, AppActivity.class);
            startActivity(intent);
            finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    /**
     * 广告内容拉取失败
     */
    public void onAdFailed(String msg) {
        Log.d(TAG, "onAdFailed errMsg=" + (null == msg ? "null" : msg));

        // 一定要走到这个跳转
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        next();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // On the first resume the flag is still false, so nothing jumps and the flag is armed for
        // onAdDismissed. On a later resume after the ad was dismissed in the background, the flag
        // is already true and next() jumps at once.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Clearing the flag means an onAdDismissed that arrives in the background only arms it,
        // which defers the jump to the next onResume.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (null != mLandSplashAd) {
            mLandSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave the splash before the jump to
        // AppActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // disallow clicking back key and home key
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
    }

    private boolean hasNecessaryPMSGranted() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

}
