// Stand-in for the old WeChat SDK's WXAPIFactory. There is no WeChat client: isWXAppInstalled()
// answers false unless a test calls setStandInInstalled(true); sendReq(...) then keeps the request,
// which a test reads with lastRequest(). Nothing leaves the process.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private static boolean standInInstalled;
    private static BaseReq lastRequest;

    /** For tests: whether the stand-in WeChat client counts as installed. */
    public static void setStandInInstalled(boolean installed) {
        standInInstalled = installed;
    }

    /** For tests: the last request a stand-in API accepted, or null. */
    public static BaseReq lastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(appId);
    }

    private static class StandInApi implements IWXAPI {
        private String appId;
        private boolean registered;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            if (id != null) {
                appId = id;
            }
            registered = appId != null;
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            return standInInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!standInInstalled || !registered || req == null) {
                return false;
            }
            lastRequest = req;
            return true;
        }
    }
}
