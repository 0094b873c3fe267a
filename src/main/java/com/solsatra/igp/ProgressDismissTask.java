/*
 * Closes the activity's shared progress dialog if one is open and clears the field, so a later
 * show starts fresh; any exception is swallowed.
 */
package com.solsatra.igp;

class ProgressDismissTask implements Runnable{
	final IGPFreemiumActivity activity;
	ProgressDismissTask(IGPFreemiumActivity activity){
		this.activity = activity;
	}
	
	public void run() {
        try {
	        if(this.activity.progressDialog != null) {
	        	this.activity.progressDialog.dismiss();
	        }
	
	        this.activity.progressDialog = null;
	        System.gc();
        } catch(Exception e) {
        }
    }
}
