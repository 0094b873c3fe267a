// Stand-in for the maker's tracking service, which is not part of this project: it logs what it is
// told.
package com.solsatra.android.GAND.GloftDUMP.GLUtils;

import android.util.Log;

public class Tracking {

    public static void init() {
        Log.i("Tracking", "init");
    }

    public static void onLaunchGame() {
        Log.i("Tracking", "onLaunchGame");
    }
}
