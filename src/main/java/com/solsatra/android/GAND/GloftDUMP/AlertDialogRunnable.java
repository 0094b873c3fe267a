/*
 * On the UI thread, builds and shows a non-cancelable alert with a single button and stores it in
 * AndroidLayerUtils.activeDialog. It then wakes a thread waiting on this runnable's monitor.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

final class AlertDialogRunnable implements Runnable
{

    @Override
    public void run()
    {     
        AndroidLayerUtils.activeDialog = new AlertDialog.Builder(SUtils.getActivity()).setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DismissClickListener(this))
                .show();  
        // notify() throws IllegalMonitorStateException unless this object's monitor is held, hence
        // the synchronized block.
        synchronized(this)
        {
            notify();
        }
    }

    AlertDialogRunnable(String title, String message, String positiveText)
    {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
    }

    final String title;
    final String message;
    final String positiveText;
}
