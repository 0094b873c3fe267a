/*
 * Brings the activity back after a pause. A video resumes only while isVideoPlaying is set and a
 * videoView exists; the web view, if present, resumes, restarts its timers and calls the page's
 * onResume function.
 */
package com.solsatra.igp;

class WebResumeTask implements Runnable{
	final ActivityRef activityRef;
	
	WebResumeTask(ActivityRef activityRef){
		this.activityRef = activityRef;		
	}
	
	public void run() {
		if (this.activityRef.activity.isVideoPlaying && this.activityRef.activity.videoView != null) {
            try {
            	this.activityRef.activity.videoView.resume();
            } catch (Exception e) {}
        }

        if (this.activityRef.activity.webView != null) {
        	this.activityRef.activity.webView.onResume();
        	this.activityRef.activity.webView.resumeTimers();
        	this.activityRef.activity.webView.loadUrl("javascript:onResume()");
        }
	}
}
