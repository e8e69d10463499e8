/* Stand-in for the CC (bokecc) live SDK's DWLiveEngine, a live-video service not rebuilt here: keeps the
   application context the SDK was started with. */
package com.bokecc.sdk.mobile.live;

import android.app.Application;
import android.content.Context;

public final class DWLiveEngine {
    private static Context context;

    private DWLiveEngine() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
