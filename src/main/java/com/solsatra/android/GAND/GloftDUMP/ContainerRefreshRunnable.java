/*
 * On the UI thread, rebuilds the popup's container after setBounds changes the bounds. It detaches
 * the web view, replaces the RelativeLayout with one padded to the new left/top offset, and
 * re-adds the web view sized to the new width and height.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.TopLayer;

class ContainerRefreshRunnable implements Runnable
{
    
        
    public void run()
    {
        // Before createWebView has made a container, nothing happens here; the new bounds are read
        // when the view is next created.
        if (component.container != null)
        {
            component.manager.getParentLayout().removeView(component.container);                                
            // The web view must leave the old container first, because a View that still has a
            // parent cannot be added to another.
            component.container.removeView(component.webView);  
            component.container = null;        
            component.container = new RelativeLayout(component.manager.getActivity());                   
            component.container.setPadding(component.bounds.left, component.bounds.top, 0, 0);                
            RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
                    RelativeLayout.LayoutParams.MATCH_PARENT);        
            component.manager.getParentLayout().addView(component.container, containerLayout);                 
            // Reuses the params from createLayoutParams, so the ALIGN_PARENT rules stay and only
            // the size changes.
            component.layoutParams.width = component.bounds.width;
            component.layoutParams.height = component.bounds.height;
            component.container.addView(component.webView, component.layoutParams);
            // Repeats the last steps of createWebView so the rebuilt popup is drawn above the rest
            // of the layout.
            TopLayer.Present(component.container); 
            component.webView.bringToFront(); 
        }
    }

    ContainerRefreshRunnable(PopUpsViewComponent component)
    {
       
        this.component = component;
        
    }

    final PopUpsViewComponent component;

}
