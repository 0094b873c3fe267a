/*
 * Builds and shows the modal DRM failure dialog on the UI thread after DrmCheckTask finds both
 * checks failed. The message comes from the resource id that the shared GloftDRM instance
 * supplies, with {GAME_NAME} replaced by the app name. Both the OK button and the Back key exit
 * the application.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.app.AlertDialog;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDUMP.R;

class DrmDialogTask implements Runnable {
    final DrmCheckTask task;
    
    DrmDialogTask( DrmCheckTask tsk ) {
        super();
        task = tsk;
    }
    
    @Override
    public void run() 
    {
        // Any exception, such as SUtils.getActivity() returning null, is swallowed, and then no
        // dialog is shown.
        try {
            String s = SUtils.getActivity().getString( GloftDrmImpl.drm.getDialogMessageResId() );
            s = s.replace( "{GAME_NAME}", SUtils.getActivity().getString( R.string.app_name ) );
            AlertDialog a = new AlertDialog.Builder(SUtils.getActivity()).
                    setOnKeyListener( new BackKeyListener(this) ).
                    setPositiveButton(SUtils.getActivity().getString(R.string.dlg_ok), new ExitClickListener(this)).
                    setMessage( s ).
                    create();
            
            // With cancel and outside-touch dismissal off, the OK button and the Back key are the
            // only ways out, and both exit.
            a.setCancelable( false );
            a.setCanceledOnTouchOutside( false );
            a.show();
        } catch ( Exception ex ) {
            
        }
    }
    
};
