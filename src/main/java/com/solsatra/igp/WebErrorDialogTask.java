/*
 * Hides the web view and shows an error alert with one button, whose text and message come from
 * the activity's resource id arrays indexed by currentLanguage. A tap on the button or a cancel
 * goes to the listeners that receive this task.
 */
package com.solsatra.igp;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class WebErrorDialogTask implements Runnable{
	final WebView webView;
	final IGPFreemiumActivity.WebClient host;
	
	WebErrorDialogTask(IGPFreemiumActivity.WebClient host, WebView webView){
		this.host = host;
		this.webView = webView;
	}
	
	public void run() {
		this.webView.setVisibility(View.INVISIBLE);

        try {
        	AlertDialog dialog = new AlertDialog.Builder(this.host.activity).setPositiveButton(this.host.activity.getString(this.host.activity.buttonTextIds[IGPFreemiumActivity.currentLanguage]), new ErrorDialogButtonListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.host.activity.getString(this.host.activity.errorTextIds[IGPFreemiumActivity.currentLanguage])).create();
            // Touches outside the alert do not dismiss it, but the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch(Exception e) {
        }
    }
}
