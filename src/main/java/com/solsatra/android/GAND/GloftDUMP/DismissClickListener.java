/*
 * When the button of the alert built by AlertDialogRunnable is pressed, clears
 * AndroidLayerUtils.activeDialog so the shared field no longer points at the dismissed dialog.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int which)
    {   
        
        AndroidLayerUtils.activeDialog = null;        
    }

    DismissClickListener(AlertDialogRunnable owner)
    {
        
        
        this.owner = owner;
        
    }

    final AlertDialogRunnable owner;
}
