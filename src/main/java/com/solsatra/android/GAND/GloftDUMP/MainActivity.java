/*
 * Sets the game up on launch. It registers itself with SUtils before anything that needs an
 * application context, then installs an empty RelativeLayout as the content. That layout is given
 * to PopUpsManager as the popups' parent, and the tracking and system checks of GloftDrmImpl start
 * last.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDUMP.DRM.Gloft.GloftDrmImpl;
import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

/**
 * The launcher: registers itself, gives the popups their parent layout, then starts the tracking
 * and the DRM check.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because SUtils.getApplicationContext is null until it runs.
        SUtils.setActivity(this);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        // The layout is attached before being handed over, so the popup component is built inside
        // the activity's view tree.
        PopUpsManager.GetInstance().setParentLayout(layout);
        GloftDrmImpl.launchTracking();
        GloftDrmImpl.nativeGloftSysCheck();
    }
}
