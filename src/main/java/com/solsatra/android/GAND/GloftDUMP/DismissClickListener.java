package com.solsatra.android.GAND.GloftDUMP;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {   
        
        // Clears the shared reference so nothing keeps the closed dialog. The dialog button
        // dismisses the dialog by itself.
        AndroidLayerUtils.activeDialog = null;        
    }

    DismissClickListener(AlertDialogRunnable alertdialogrunnable)
    {
        
        
        owner = alertdialogrunnable;
        
    }

    final AlertDialogRunnable owner;
}
