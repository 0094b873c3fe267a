/*
 * Shows or hides a spinner progress dialog kept in manager.progressDialog. Because that single
 * field holds it, at most one such dialog is tracked at a time.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.ProgressDialog;

class ProgressDialogRunnable implements Runnable
{


    ProgressDialogRunnable(PopUpsManager manager, boolean showing, String message)
    {
        this.manager = manager;
        this.showing = showing;
        this.message = message;
    }

    public void run()
    {
        if (showing)
        {
            // An existing dialog is dismissed before a new one replaces it, so repeated show
            // requests do not stack dialogs.
            if (manager.progressDialog != null)
            {
                manager.progressDialog.dismiss();
            }
            manager.progressDialog = new ProgressDialog(manager.context);
            // Not cancelable, so the back key cannot close it; only a hide request removes it.
            manager.progressDialog.setCancelable(false);
            manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            manager.progressDialog.setMessage(message);
            manager.progressDialog.show();
        } else
        if (manager.progressDialog != null)
        {
            manager.progressDialog.dismiss();
            manager.progressDialog = null;
        }
    }

    final PopUpsManager manager;
    final boolean showing;
    final String message;
}
