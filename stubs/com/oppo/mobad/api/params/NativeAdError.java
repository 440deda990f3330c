// Stand-in for the OPPO ad SDK's native ad error.
package com.oppo.mobad.api.params;

public class NativeAdError {
    private final String msg;

    public NativeAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
