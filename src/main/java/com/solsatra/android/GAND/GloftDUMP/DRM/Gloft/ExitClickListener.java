/*
 * Click handler for the DRM dialog's OK button. Any click exits the application through
 * AndroidUtils.ExitApplication(false), whichever button was pressed.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.content.DialogInterface;

import com.solsatra.android.GAND.GloftDUMP.PackageUtils.AndroidUtils;

class ExitClickListener implements DialogInterface.OnClickListener {
    final DrmDialogTask dialogTask;
    
    ExitClickListener( DrmDialogTask tsk ) {
        super();
        dialogTask = tsk;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        AndroidUtils.ExitApplication( false );
    }
    
};
