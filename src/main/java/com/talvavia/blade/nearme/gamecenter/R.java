package com.talvavia.blade.nearme.gamecenter;

public final class R {
    public static final class style {
        public static final int SplashTheme = 2131165184;
        public static final int Theme_Dialog_Custom = 2131165185;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int done = 2131099649;
        public static final int go = 2131099650;
        public static final int next = 2131099651;
        public static final int plugin_accountSwitch = 2131099652;
        public static final int plugin_achievement = 2131099653;
        public static final int plugin_antiAddictionQuery = 2131099654;
        public static final int plugin_cancel = 2131099655;
        public static final int plugin_center = 2131099656;
        public static final int plugin_data = 2131099657;
        public static final int plugin_exit = 2131099658;
        public static final int plugin_hideTool = 2131099659;
        public static final int plugin_login = 2131099660;
        public static final int plugin_login_account = 2131099661;
        public static final int plugin_login_password = 2131099662;
        public static final int plugin_login_title = 2131099663;
        public static final int plugin_logout = 2131099664;
        public static final int plugin_pause = 2131099665;
        public static final int plugin_pay = 2131099666;
        public static final int plugin_pay_content = 2131099667;
        public static final int plugin_rank = 2131099668;
        public static final int plugin_realNameRegister = 2131099669;
        public static final int plugin_showTool = 2131099670;
        public static final int plugin_submitLoginGameRole = 2131099671;
        public static final int plugin_sure = 2131099672;
        public static final int plugin_tips = 2131099673;
        public static final int plugin_waiting = 2131099674;
        public static final int search = 2131099675;
        public static final int send = 2131099676;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131034112;
        public static final int plugin_btn_close = 2131034113;
        public static final int plugin_ui_ad = 2131034114;
    }

    public static final class layout {
        public static final int activity_splash = 2130968576;
        public static final int plugin_ads = 2130968577;
        public static final int plugin_login = 2130968578;
    }

    public static final class id {
        public static final int password = 2130903040;
        public static final int plugin_image_ad = 2130903041;
        public static final int plugin_image_close = 2130903042;
        public static final int tips = 2130903043;
        public static final int txt_password = 2130903044;
        public static final int txt_username = 2130903045;
        public static final int username = 2130903046;
    }

    public static final class drawable {
        public static final int background_splash = 2130837504;
        public static final int plugin_splash = 2130837505;
    }

    public static final class color {
        public static final int black = 2130771968;
        public static final int white = 2130771969;
    }
}
