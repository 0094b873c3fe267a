/*
 * Loads a URL into the component's web view. runJavaScript posts it with a javascript: URL so the
 * script runs in the page already loaded.
 */
package com.solsatra.android.GAND.GloftDUMP;

class LoadUrlRunnable implements Runnable
{

    public void run()
    {
        component.webView.loadUrl(url);            
    }

    LoadUrlRunnable(PopUpsViewComponent component, String url)
    {
       
        this.component = component;
        this.url = url;
        
    }

    final PopUpsViewComponent component;
    final String url;
}
