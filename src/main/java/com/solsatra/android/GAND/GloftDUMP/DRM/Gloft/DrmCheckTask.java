/*
 * Runs the DRM check on the worker thread that GloftDrmImpl.nativeGloftSysCheck starts, and writes
 * the result into GloftDrmImpl.drmChecked. If the primary check fails, the backup check is tried.
 * If both fail, native code is paused and the failure dialog is posted to the UI thread.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDUMP.PackageUtils.JNIBridge;

final class DrmCheckTask implements Runnable {

    DrmCheckTask() {
        super();
    }

    @Override
    public void run() {
        // Requires GloftDrmImpl.drm to be set already; nativeGloftSysCheck creates it before
        // starting this task.
        GloftDrmImpl.drmChecked = GloftDrmImpl.drm.verifyDrm();

        if (!GloftDrmImpl.drmChecked) {
            GloftDrmImpl.drmChecked   = GloftDrmImpl.drm.verifyDrmBackup();
            if (!GloftDrmImpl.drmChecked) {
                // pause the app
                if ( SUtils.getActivity() == null ) { }
                JNIBridge.NativeOnPause();
                SUtils.runOnUiThread( new DrmDialogTask( this ) );
            } else {
                // Reached only when the primary check failed and the backup passed; a primary
                // success skips this call.
                GloftDrmImpl.drm.onDrmVerified();
            }
        }
    }
};
