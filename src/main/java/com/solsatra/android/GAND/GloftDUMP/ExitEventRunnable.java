/*
 * Posted to the web view by requestExit, it sends controller event 16 with value 0 to the page's
 * onControllerEvent function, then hides the component. With Locale.US the call reads
 * onControllerEvent(16, 0.000000).
 */
package com.solsatra.android.GAND.GloftDUMP;

import java.util.Locale;

class ExitEventRunnable implements Runnable
{
    public void run()
    {
    
        component.webView.loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", 16, 0.0));
        component.hideComponent();
        
    }

    ExitEventRunnable(PopUpsViewComponent component)
    {
       
        this.component = component;
        
    }

    final PopUpsViewComponent component;
   
}
