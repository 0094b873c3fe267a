/*
 * Ends the game by finishing its activity when one is registered, then killing the process.
 */
package com.solsatra.android.GAND.GloftDUMP.PackageUtils;

import android.app.Activity;
import android.os.Process;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

public class AndroidUtils {

    /**
     * Finishes the game's activity and kills the process. The callers pass false for restart, and
     * nothing restarts the game.
     */
    public static void ExitApplication(boolean restart) {
        Activity activity = SUtils.getActivity();
        if (activity != null) {
            activity.finish();
        }
        // Runs even when no activity is registered, and kills at once, so lifecycle callbacks
        // after finish may never run.
        Process.killProcess(Process.myPid());
    }
}
