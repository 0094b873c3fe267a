/*
 * Opens a web page inside the game. showInGameBrowserWithUrl starts this activity from the
 * registered game activity, with the address as the intent's data, and onCreate loads that address
 * in a JavaScript-enabled WebView.
 */
package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

/**
 * The in-game browser: a web view on the address in the intent's data, which keeps the page's
 * links inside it.
 */
public class InGameBrowser extends Activity {

    public static void showInGameBrowserWithUrl(String url) {
        Activity activity = SUtils.getActivity();
        // Needs SUtils to hold the game's activity; with none this throws before anything starts.
        activity.startActivity(new Intent(activity, InGameBrowser.class).setData(Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the view load followed links itself instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
