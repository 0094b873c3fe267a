/*
 * Applies a requested visibility to the component's web view on the UI thread; showComponent posts
 * it. Until a page has loaded, it forces the view GONE whatever was requested. controlVisible
 * records the outcome, so getViewState and handleLoadError see what is actually on screen.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.view.View;

class VisibilityRunnable implements Runnable
{

    public void run()
    {
                
        // If a show request arrives before any page has finished, the view stays GONE here, and
        // handlePageFinished makes it visible later because visible is set.
        if (component.pageLoaded)
        {
            if (visible)
            {
                PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: true", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 219);
            }
            else
            {
                PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() runOnUiThread: show: false", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 221);
            }
            component.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
            component.controlVisible = visible;       
        } else
        {
            PopUpsBridgeClass.Log(1, "setting visibility ", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 226);
            // showComponent creates a web view before posting this runnable, so webView is set
            // when the runnable is queued.
            component.webView.setVisibility(View.GONE);
            component.controlVisible = false;
        }   
        
    }

    VisibilityRunnable(PopUpsViewComponent component, boolean visible)
    {
    
        this.component = component;
        this.visible = visible;
        
    }

    final PopUpsViewComponent component;
    final boolean visible;
}
