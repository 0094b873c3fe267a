// Stand-in for the licence server, which cannot be had here: it refuses every request.
package com.solsatra.stubs;

public class LicenceServer {

    /**
     * Returns the licence granted to drmId, or null when refused; this stand-in always refuses.
     */
    public static String requestLicence(String route, String drmId, String userAgent) {
        return null;
    }
}
