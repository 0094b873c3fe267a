/*
 * On the UI thread, shows a dialog that neither back nor a tap outside can close. Its only button
 * ends the process through KillProcessClickListener.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

final class ExitDialogRunnable implements Runnable
{

    @Override
    public void run()
    {     
        AlertDialog dialog = new AlertDialog.Builder(SUtils.getActivity()).setTitle("title").setMessage("message")
                .setCancelable(false)
                .setPositiveButton("OK", new KillProcessClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();     
    }
}
