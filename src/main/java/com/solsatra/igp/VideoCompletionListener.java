/*
 * Handles a video that plays to its end: it closes the loading dialog if it still shows, returns
 * the activity to its main view and calls the page's completeJs function in the web view.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
	final VideoPlaybackTask parentTask;
	final ProgressDialog dialog;
	
	VideoCompletionListener(VideoPlaybackTask parentTask, ProgressDialog dialog){
		this.parentTask = parentTask;
		this.dialog = dialog;
	}
	
	public void onCompletion(MediaPlayer player) {
        if(this.dialog.isShowing()) {
        	this.dialog.dismiss();
        }

        // Clearing the flag keeps WebResumeTask from resuming the finished video.
        this.parentTask.host.activity.isVideoPlaying = false;
        this.parentTask.host.activity.setContentView(this.parentTask.host.activity.mainView);
        this.parentTask.host.activity.webView.loadUrl("javascript:" + this.parentTask.completeJs + "()");
    }
}
