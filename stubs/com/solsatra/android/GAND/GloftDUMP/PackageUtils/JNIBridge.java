// Stand-in for the native game engine, which is not part of this project: it logs what it is told.
package com.solsatra.android.GAND.GloftDUMP.PackageUtils;

import android.util.Log;

public class JNIBridge {

    public static void NativeOnPause() {
        Log.i("JNIBridge", "NativeOnPause");
    }
}
