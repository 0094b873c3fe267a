/*
 * Opens a new cancelable progress dialog with the given message and stores it in the activity's
 * shared progressDialog field, the one ProgressDismissTask later closes.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;

class ProgressShowTask implements Runnable{
	final IGPFreemiumActivity activity;
	final String message;
	
	ProgressShowTask(IGPFreemiumActivity activity, String message){
		this.activity = activity;
		this.message = message;
	}
	
	public void run() {
		
        try {
        	// Any dialog already open is hidden first, so the field is not overwritten while an
        	// older dialog still shows.
        	this.activity.hideProgressDialog();
        	this.activity.progressDialog = ProgressDialog.show(this.activity, null, this.message);
            this.activity.progressDialog.setCancelable(true);
        } catch(Exception e) {
        }
    }
}
