package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.webkit.WebView;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

/**
 * This runnable uses a webview to read the user agent string, and requires to be run from the main thread
 */
class UserAgentTask implements Runnable {

    final GloftDRM drm;
    
    UserAgentTask(GloftDRM d) {
        super();
        drm = d;
            
    }

    @Override
    public void run() {
        try {
            // A WebView needs the main thread; any failure leaves the fixed GL_EMU_001 value as
            // user agent.
            WebView wb = new WebView( SUtils.getApplicationContext() );
            drm.userAgent = wb.getSettings().getUserAgentString();
        } catch ( Exception ex ) {
            drm.userAgent = "GL_EMU_001";
        }
    }
    
};
