/*
 * Key listener for the DRM failure dialog: pressing Back exits the application instead of
 * dismissing the dialog, and any other key falls through to the dialog's default handling.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsatra.android.GAND.GloftDUMP.PackageUtils.AndroidUtils;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final DrmDialogTask dialogTask;
    
    BackKeyListener( DrmDialogTask tsk ) {
        super();
        dialogTask = tsk;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
    {
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            AndroidUtils.ExitApplication( false );
            // Returning true marks the Back press as consumed, so the dialog does not also process
            // it.
            return true;
        }
        return false;
    }
    
};
