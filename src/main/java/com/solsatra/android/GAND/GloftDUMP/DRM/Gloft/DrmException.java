/*
 * Checked exception for DRM failures, with or without a message.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

public class DrmException extends Exception {

    public DrmException() {
        super();
    }

    public DrmException(String message) {
        super( message );
    }
}
