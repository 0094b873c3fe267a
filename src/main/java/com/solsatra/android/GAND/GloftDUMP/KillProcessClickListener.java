/*
 * When the exit dialog's button is pressed, ends the current process with killProcess(myPid()).
 * Nothing after the click runs in this process.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.content.DialogInterface;

class KillProcessClickListener implements DialogInterface.OnClickListener
{


    KillProcessClickListener(ExitDialogRunnable dialog)
    {
       
           this.dialog = dialog;
         
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        android.os.Process.killProcess(android.os.Process.myPid());
        
    }

    final ExitDialogRunnable dialog;
    
}
