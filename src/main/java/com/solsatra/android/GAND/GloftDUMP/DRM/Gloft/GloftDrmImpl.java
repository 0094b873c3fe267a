/*
 * Static entry points around one shared GloftDRM instance in drm, which each accessor creates if
 * it is still null. nativeGloftSysCheck starts DrmCheckTask on a new thread, and IsDRMChecked
 * returns the flag that task writes, so it reads false until the check succeeds. getDrmIdBytes and
 * getDrmString query the same instance; if the query throws, they return the device id bytes or
 * null instead. The class also starts launch tracking and offers a runtime permission check.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDUMP.GLUtils.Tracking;

/**
 * This class triggers the launch tracking, and performs
 * the DRM verification
 */
public class GloftDrmImpl {
    static boolean          drmChecked;
    /**
     * nativeGloftSysCheck creates this with the activity, while the other accessors use the
     * application context, so whichever runs first decides which context the instance holds.
     */
    static GloftDRM         drm;

    static {
        drmChecked = false;
    }

    public static void launchTracking() {
        final TelephonyManager t = (TelephonyManager)SUtils.getApplicationContext().getSystemService("phone");
        Tracking.init();
        Tracking.onLaunchGame();
    }    
    
    public static byte[] getDrmIdBytes() {
        if ( drm == null )
            drm = new GloftDRM( SUtils.getApplicationContext() );
        
        // Device id bytes are the value returned if getDrmId throws.
        byte[] ret = Device.getIdBytes();
        try {
            ret = drm.getDrmId().getBytes();
        } catch ( Exception ex ) { }
        
        return ret;
    }

    public static Activity currentActivity() {
        if ( SUtils.getActivity() == null ) { }
        return SUtils.getActivity();
    }
    
    /**
     * This function is used to request a DRM verification for the application.
     */
    public static void nativeGloftSysCheck() {
        if ( drm == null )
            drm = new GloftDRM( SUtils.getActivity() );
            
        // The check runs off the calling thread, so callers must poll IsDRMChecked for the
        // outcome.
        Thread th = new Thread( new DrmCheckTask() );
        th.start();
    }

    /**
     * This function returns the result of the drm check.
     */
    public static boolean IsDRMChecked() {
        return drmChecked;
    }

    public static boolean isPermissionEnabled(String perm ) {        
        // Before API 23, permissions are granted at install time, so true is returned without a
        // runtime check.
        if ( Build.VERSION.SDK_INT < 23 )
            return true;
        
        return SUtils.getApplicationContext().checkSelfPermission( perm) == PackageManager.PERMISSION_GRANTED;
    }
    

    public static String getDrmString( ) {
        if ( drm == null ) {
            drm = new GloftDRM( SUtils.getApplicationContext() );
        }
        
        String ret = null;
        try {
            ret = drm.getDrmValue();
        } catch ( Exception ex  ) { }
        
        return ret;
    }

    
}
