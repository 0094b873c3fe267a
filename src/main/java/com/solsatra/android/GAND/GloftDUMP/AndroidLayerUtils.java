/*
 * Shows the game's dialogs on the main thread for callers on the game's own thread. showAlert
 * blocks its caller until it is woken, while showExitDialog only posts its runnable and returns at
 * once.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

/**
 * The game's alert and exit dialogs, called from the game's own thread.
 */
public class AndroidLayerUtils
{
    static AlertDialog activeDialog;

    /**
     * Returns once the alert shows.
     */
    public static void showAlert(String title, String message, String positiveText) throws InterruptedException
    {
        AlertDialogRunnable alert = new AlertDialogRunnable(title, message, positiveText);
        // SUtils.runOnUiThread always posts, and the monitor is held until wait releases it. So a
        // notify on this alert, made under the same monitor, cannot happen before the wait and be
        // lost.
        synchronized (alert)
        {
            SUtils.runOnUiThread(alert);
            alert.wait();
        }
    }

    public static void showExitDialog()
    {
        SUtils.runOnUiThread(new ExitDialogRunnable());
    }
}
