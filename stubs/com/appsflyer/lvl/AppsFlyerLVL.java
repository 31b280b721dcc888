// Stand-in for AppsFlyer's optional LVL module (com.appsflyer:lvl, not served here), which the
// AppsFlyer SDK loads when it starts: only the members the SDK calls. The real module asks Google
// Play's licensing service; there is none on this host, so every check reports that failure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Google Play licensing service is not available"));
    }
}
