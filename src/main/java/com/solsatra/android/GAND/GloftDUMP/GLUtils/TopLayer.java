/*
 * Raises a view to the top of its parent's drawing and touch order.
 */
package com.solsatra.android.GAND.GloftDUMP.GLUtils;

import android.view.View;

public class TopLayer {

    /**
     * Brings the view above its siblings in its parent.
     */
    public static void Present(View view) {
        view.bringToFront();
    }
}
