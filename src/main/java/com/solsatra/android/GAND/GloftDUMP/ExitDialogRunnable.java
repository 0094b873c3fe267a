package com.solsatra.android.GAND.GloftDUMP;

import android.app.AlertDialog;

/**
 * Cannot be cancelled and ignores touches outside it, so the only way out is OK, which ends the
 * process.
 */
final class ExitDialogRunnable implements Runnable
{

    @Override
    public void run()
    {     
        AlertDialog dialog = new AlertDialog.Builder(UtilsWrapper.getContext()).setTitle("title").setMessage("message")
                .setCancelable(false)
                .setPositiveButton("OK", new KillProcessClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();     
    }
}
