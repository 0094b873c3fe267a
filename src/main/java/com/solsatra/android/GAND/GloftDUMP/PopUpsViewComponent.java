/*
 * Hosts a popup HTML page in a WebView placed inside a RelativeLayout, which is added to the
 * manager's parent layout, padded by the bounds' left/top and sized to their width/height.
 * showComponent tears down any old view, builds a fresh one and loads a local file with OS, width,
 * height and an optional custom query appended. hideComponent reuses showComponent with
 * show=false, which leaves a new, empty, hidden view. The nested WebViewClient routes page events
 * to the handle* methods, which keep the flags that getViewState reads. Small runnables carry view
 * work onto the UI thread and read the package-private fields directly.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.TopLayer;
import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.PopUpsError;
import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.ViewState;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.io.File;
import java.util.Locale;

public class PopUpsViewComponent
{

    /**
     * Forwards each page callback to the outer component. It holds two per-page flags:
     * errorOccurred, set on a load error and cleared when a page starts, and closing, which makes
     * handlePageFinished ignore the page.
     */
    private class PopUpWebViewClient extends WebViewClient
    {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Keeps the default WebViewClient handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
        
        PopUpWebViewClient()
        {
            errorOccurred = false;
            closing = false;
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return handleUrlLoading(this, view, url);
            
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            
            handleLoadError(this, view, errorCode, description, failingUrl);
        }

        public void onPageFinished(WebView view, String url)
        {
            
            handlePageFinished(this, view, url);
            
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            
            handlePageStarted(this, view, url, favicon);
        }

        public boolean errorOccurred;
        public boolean closing;
    }


    /**
     * Popup rectangle in pixels: left and top become the container's padding, and width and height
     * become the web view's layout size.
     */
    class Bounds
    {

        public int left;
        public int top;
        public int width;
        public int height;
        

        public Bounds(int left, int top, int width, int height)
        {
            
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            
        }
    }


    /**
     * Starts hidden with no view. bounds stays null until setBounds, so setBounds must come before
     * showComponent, since createContainer and createLayoutParams read it.
     */
    public PopUpsViewComponent(PopUpsManager manager)
    {
        visible = false;
        controlVisible = false;
        pageNavigating = false;
        pageLoaded = false;
        loadFailed = false;
        loadDone = false;
        enabled = true;
        surveyParams = "";
        this.manager = manager;
    }

    /**
     * Replaces the bounds and posts a rebuild to the UI thread; that rebuild does nothing until a
     * container exists.
     */
    public void setBounds(int left, int top, int width, int height)
    {
        bounds = new Bounds(left, top, width, height);
        manager.getActivity().runOnUiThread(new ContainerRefreshRunnable(this));
    }

    /**
     * Queues the script on the web view's own message queue; with no view the script is dropped.
     */
    public void runJavaScript(String script)
    {
        if (webView != null)
        {
            webView.post(new LoadUrlRunnable(this, "javascript:" + script));
        }
    }

    public void setSurveyParams(String params)
    {
        surveyParams = params;
    }

    /**
     * Needs an existing web view. The colour replaces the transparent background from
     * configureWebView only until the next rebuild creates a new view.
     */
    public void setBackgroundColor(int alpha, int red, int green, int blue)
    {
        webView.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * Locale.US keeps %f using a decimal point, so event 3 with value 0.5 becomes
     * onControllerEvent(3, 0.500000).
     */
    public void sendControllerEvent(int event, double value)
    {
        runJavaScript(String.format(Locale.US, "onControllerEvent(%d, %f)", event, value));
    }

    /**
     * Detaches the container from the parent layout and destroys the web view. Unlike dispose, the
     * view is not removed from the container first; the container is dropped as a whole.
     */
    private void releaseView()
    {
                
        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            manager.getParentLayout().removeView(container);
            container = null;
            webView.destroy();
            webView = null;
        }
        if (webViewClient != null)
        {
            webViewClient = null;
        }
    }

    /**
     * The ALIGN_PARENT rules pin the view to the container's top-left corner, so only the
     * container's padding sets the popup's offset.
     */
    private RelativeLayout.LayoutParams createLayoutParams()
    {
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return layoutParams;
    }

    /**
     * The order matters: the client must exist before configureWebView hands it to the view, and
     * the container must exist before the view is added to it.
     */
    private void createWebView()
    {
                
        createContainer();
        webViewClient = new PopUpWebViewClient();
        webView = new WebView(manager.getActivity());
        configureWebView(webView);
        layoutParams = createLayoutParams();
        container.addView(webView, layoutParams);
        TopLayer.Present(container);
        webView.bringToFront();
        PopUpsBridgeClass.Log(1, "Creating web view", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 154);
        
    }
    
    private void createContainer()
    {
        container = new RelativeLayout(manager.getActivity());
        // setPaddingRelative treats the first value as start padding, so in a right-to-left layout
        // bounds.left pads the right side.
        container.setPaddingRelative(bounds.left, bounds.top, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        manager.getParentLayout().addView(container, layoutParams);
    }

    /**
     * Returns E_SUCCESSFUL only when the file exists and its URL is loaded, and E_FILE_NOT_VALID
     * for a missing file. Otherwise E_UNDEFINED stays, which covers every hide request, including
     * a hide when no view exists.
     */
    public PopUpsError showComponent(boolean show, String file, String customQueryString)
    {
        
        // visible is recorded before the no-view check, so even a hide that does nothing else
        // marks the component hidden.
        visible = show;
        PopUpsError error = PopUpsError.E_UNDEFINED;
        PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() start", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 167);
        // Hiding when no view exists only logs; nothing is built and no visibility change is
        // posted.
        if (!show && webView == null)
        {
            PopUpsBridgeClass.Log(2, "PopUpsViewComponent.ShowComponent() error: (false == bShow && null == webView) is true", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 171);
        } else
        {
            if (show)
            {
                PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() creating view", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 178);
                // The previous view is torn down so each show starts with a fresh page and a fresh
                // client.
                releaseView();
                createWebView();                
                if (new File(file).exists())
                {
                    if (webView != null)
                    {
                        PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() loading file", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 184);
                        if (manager != null)
                        {
                            String url = "file:///" + file + "?OS=android" + "&width=" + bounds.width + "&height=" + bounds.height;
                            if(customQueryString != null && !customQueryString.isEmpty())
                            {
                                PopUpsBridgeClass.Log(1, "PopUpsViewComponent.ShowComponent() customQueryString: " + customQueryString, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 188);
                                url = url + "&" + customQueryString;
                            } else {
                                PopUpsBridgeClass.Log(2, "PopUpsViewComponent.ShowComponent() customQueryString invalid", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 191);
                            }
                            webView.loadUrl(url);
                            error = PopUpsError.E_SUCCESSFUL;
                        }
                    } else
                    {
                        error = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
                    }
                } else
                {
                    PopUpsBridgeClass.Log(3, "PopUpsViewComponent.ShowComponent() error: E_FILE_NOT_VALID", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 202);
                    PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_FILE_NOT_VALID.getValue());
                    // Falls through to the hide path below, so a missing file leaves a new, hidden
                    // view, and getViewState reports it hidden.
                    show = false;
                    visible = false;
                    error = PopUpsError.E_FILE_NOT_VALID;
                }
            }
            // On the hide path, a fresh hidden view replaces the old one, which also discards the
            // loaded page.
            if (!show)
            {
                releaseView();
                createWebView();
            }
            // VisibilityRunnable runs later on the UI thread, so the visibility change takes
            // effect after this method has returned.
            manager.getActivity().runOnUiThread(new VisibilityRunnable(this, show));
        }
        return error;
    }

    /**
     * The view starts GONE and becomes visible only after a page finishes or through
     * VisibilityRunnable.
     */
    private void configureWebView(WebView view)
    {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAppCacheEnabled(false);
        view.getSettings().setSupportZoom(false);
        view.getSettings().setDefaultTextEncodingName("utf-8");
        view.getSettings().setLightTouchEnabled(true);
        view.getSettings().setLoadsImagesAutomatically(true);
        // webViewClient must already be assigned by createWebView; otherwise page events would not
        // reach this component's handlers.
        view.setWebViewClient(webViewClient);
        view.setWebChromeClient(new ConsoleLogChromeClient(this));
        view.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        // Transparent, so whatever lies beneath shows through where the page draws nothing.
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setVisibility(View.GONE);
        // setLayerType exists from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Returns VISIBLE only while a view exists and showing was requested. UNDEFINED is reached
     * only when a page has loaded, no navigation is under way, and either there is no view or the
     * control is visible. Every other case returns INVISIBLE.
     */
    public int getViewState()
    {
        // Every branch below overwrites this starting value.
        int result = 0;
        if (webView != null && visible)
        {
            result = ViewState.E_VS_VISIBLE.getValue();
        } else
        {        
            // Example: after hideComponent, with a page loaded earlier, the state is visible
            // false, a new view, controlVisible false and pageLoaded true, which gives INVISIBLE
            // here.
            if (webView != null && !controlVisible && pageLoaded)
            {
                result = ViewState.E_VS_INVISIBLE.getValue();
            }  else
            {
                if (pageNavigating)
                {
                    result = ViewState.E_VS_INVISIBLE.getValue();
                }  else
                {
                    if (!pageLoaded)
                    {
                        result = ViewState.E_VS_INVISIBLE.getValue();
                    } else
                    {
                        // Example: after dispose, with webView null, pageLoaded still true and no
                        // navigation, the result is UNDEFINED.
                        result = ViewState.E_VS_UNDEFINED.getValue();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Final teardown. It removes the container from the parent layout and the web view from the
     * container, destroys the view and drops both references. With no view it only clears the
     * client.
     */
    public void dispose()
    {
        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            manager.getParentLayout().removeView(container);
            container.removeView(webView);
            webView.destroy();
            webView = null;
            container = null;
        }
        if (webViewClient != null)
        {
            webViewClient = null;
        }
    }

    /**
     * Returns true only when the exit event was queued. Setting closing first makes
     * handlePageFinished ignore the current page until a new page starts.
     */
    public Boolean requestExit()
    {
        Boolean result = false;
        if (webView != null && visible)
        {
            PopUpsBridgeClass.OnAssetTracking("exit:");
            webViewClient.closing = true;
            // Posted to the view's queue, so the page receives event 16 and the component hides
            // only after this method returns.
            webView.post(new ExitEventRunnable(this));
            result = true;
        }
        return result;
    }

    /**
     * Rebuilds an empty hidden view through showComponent, makes the new container not clickable,
     * and reports E_VS_INVISIBLE to the bridge even if nothing was showing.
     */
    public void hideComponent()
    {
        showComponent(false, "", "");
        try
        {
            if (container != null)
            {
                container.setClickable(false);
            }
        }
        catch (Exception e)
        {
            PopUpsBridgeClass.Log(3, "HideComponent error: " + e.getMessage(), "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 320);
        }
        PopUpsBridgeClass.OnViewState(ViewState.E_VS_INVISIBLE.getValue());
    }
    


    // Dispatches the URL by its prefix; browser and survey links open in the in-game browser.
    private boolean handleUrlLoading(PopUpWebViewClient client, WebView view, String url)
    {
                
        String redirectUrl = "";
        PopUpsBridgeClass.OnAssetTracking(url);
        // Every navigation is reported for tracking and hides the popup before dispatch, so any
        // link, including goto:, closes it.
        hideComponent();
        if (url.startsWith("goto:"))
        {
            PopUpsBridgeClass.Log(1, "goto: prefix detected with url " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 330);
        } else
        if (url.startsWith("exit:") || url.startsWith("autoexit:"))
        {
            PopUpsBridgeClass.Log(1, "exit: prefix detected with url " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 333);
            client.closing = true;
        } else
        if (url.startsWith("xpromo:"))
        {
            PopUpsBridgeClass.Log(1, "xpromo: prefix detected with url " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 336);
            // replace removes every occurrence of the prefix, not only the leading one; xpromo:abc
            // is opened as abc.
            manager.openUrl(url.replace("xpromo:", ""));
        } else
        if (url.startsWith("http:") || url.startsWith("https:"))
        {
            PopUpsBridgeClass.Log(1, "http: prefix detected with url " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 339);
            manager.openUrl(url);
        } else
        if (url.startsWith("browser:"))
        {
            redirectUrl = url.replace("browser:", "");
        } else
        if (url.startsWith("survey:"))
        {
            // Survey params are appended as they are, so survey:abc? with params id=1 opens
            // abc?id=1.
            redirectUrl = url.replace("survey:", "") + surveyParams;
        } else
        {
            // An unrecognised scheme only marks the client as closing and opens nothing.
            client.closing = true;
        }
        if (redirectUrl != "")
        {
            PopUpsBridgeClass.Log(1, "Redirect url: " + redirectUrl, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 355);
            InGameBrowser.showInGameBrowserWithUrl(redirectUrl);
        }
        // Returning true stops the WebView from loading any of these URLs itself.
        return true;
    }

    /**
     * Marks the load as failed, clears pageLoaded and loadDone, reports E_UNDEFINED to the bridge,
     * and hides the popup only if it is currently shown.
     */
    private void handleLoadError(PopUpWebViewClient client, WebView view, int errorCode, String message, String failingUrl)
    {
               
        client.errorOccurred = true;
        this.pageLoaded = false;
        loadDone = false;
        loadFailed = true;
        PopUpsBridgeClass.Log(3, "failed loading url" + failingUrl, 
                "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 367);
        PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getValue());
        if (controlVisible)
        {
            hideComponent();
        }
        
    }

    /**
     * Skipped entirely while closing. Otherwise applies the requested visibility: GONE when
     * hidden, VISIBLE when shown.
     */
    private void handlePageFinished(PopUpWebViewClient client, WebView view, String url)
    {
                
        if (!client.closing)
        {
            // Reports E_VS_VISIBLE to the bridge even when the page is then kept GONE below.
            PopUpsBridgeClass.OnViewState(ViewState.E_VS_VISIBLE.getValue());
            PopUpsBridgeClass.Log(1, "Page finished loading " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 379);
            
            int visibility;
            if (!visible)
            {
                PopUpsBridgeClass.Log(2, "Control not visible", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 384);
                controlVisible = false;
                visibility = View.GONE;
            } else
            {
                PopUpsBridgeClass.Log(1, "Control visible", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 388);
                controlVisible = true;
                visibility = View.VISIBLE;
            }
            // Once pageLoaded is set, later VisibilityRunnables apply the requested visibility
            // instead of forcing GONE.
            pageLoaded = true;
            pageNavigating = false;
            PopUpsBridgeClass.Log(1, "Setting visibility " + visibility + " expected 0", "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 394);
            view.setVisibility(visibility);
            loadDone = true;
            loadFailed = false;
        }
    }

    /**
     * Each new navigation clears the client's error and closing flags, so a page started after
     * requestExit is handled normally again. pageNavigating stays true until that page finishes.
     */
    private void handlePageStarted(PopUpWebViewClient client, WebView view, String url, Bitmap favicon)
    {
                
        PopUpsBridgeClass.Log(1, "navigating to " + url, "c:\\building\\dhphd\\build_android\\sources\\trident\\libs\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java", 401);
        client.errorOccurred = false;
        client.closing = false;
        pageNavigating = true;
    }



    PopUpsManager manager;
    private PopUpWebViewClient webViewClient;
    WebView webView;
    RelativeLayout container;
    RelativeLayout.LayoutParams layoutParams;
    Bounds bounds;
    /**
     * The requested state, set by showComponent.
     */
    private boolean visible;
    /**
     * The state actually applied to the view by VisibilityRunnable or handlePageFinished.
     */
    boolean controlVisible;
    private boolean pageNavigating;
    /**
     * True from a finished page until a load error. Rebuilding the view does not reset it.
     */
    boolean pageLoaded;
    private boolean loadFailed;
    private boolean loadDone;
    private final boolean enabled;
    /**
     * Appended to survey: links; it starts empty.
     */
    String surveyParams;
    
}
