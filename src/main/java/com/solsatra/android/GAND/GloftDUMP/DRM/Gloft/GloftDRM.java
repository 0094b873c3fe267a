/*
 * Requests a licence for this install from LicenceServer, by route name, with the install's HDIDFV
 * id and the user agent. The last answer is held in grantedLicence and only becomes the published
 * drmValue when onDrmVerified is called. The caller must therefore run verifyDrm or
 * verifyDrmBackup first, then onDrmVerified after a success.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.content.Context;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.Device;
import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDUMP.R;
import com.solsatra.stubs.LicenceServer;

/**
 * Asks the licence server for this install's licence and keeps the one it grants.
 */
public class GloftDRM {
    static final String mainRoute = "main";
    static final String backupRoute = "backup";

    /**
     * Set on the main thread by UserAgentTask; null until that task has run.
     */
    String userAgent;
    private String grantedLicence;
    private String drmValue;

    /**
     * The ids come from Device, so c is not kept.
     */
    GloftDRM(Context c) {
        SUtils.runOnUiThread(new UserAgentTask(this));
    }

    boolean verifyDrm() {
        return requestLicence(mainRoute);
    }

    boolean verifyDrmBackup() {
        return requestLicence(backupRoute);
    }

    /**
     * Each call overwrites grantedLicence, so a failed backup request after a granted main one
     * leaves it null. userAgent is passed as it stands, null if UserAgentTask has not run yet.
     */
    private boolean requestLicence(String route) {
        grantedLicence = LicenceServer.requestLicence(route, getDrmId(), userAgent);
        return grantedLicence != null;
    }

    /**
     * Copies whatever the last request left, so calling this after a refusal publishes null.
     * getDrmValue stays null until this runs.
     */
    void onDrmVerified() {
        drmValue = grantedLicence;
    }

    int getDialogMessageResId() {
        return R.string.drm_message;
    }

    String getDrmId() {
        return Device.getHDIDFV();
    }

    String getDrmValue() {
        return drmValue;
    }
}
