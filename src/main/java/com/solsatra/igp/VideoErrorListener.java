/*
 * Handles a playback failure much like completion, but it also drops the activity's videoView
 * reference and calls errorJs instead of completeJs.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener{
	final VideoPlaybackTask parentTask;
	final ProgressDialog dialog;
	
	VideoErrorListener(VideoPlaybackTask parentTask, ProgressDialog dialog){
		this.parentTask = parentTask;
		this.dialog = dialog;
	}
	
	public boolean onError(MediaPlayer player, int what, int extra) {
        if(this.dialog.isShowing()) {
        	this.dialog.dismiss();
        }

        this.parentTask.host.activity.isVideoPlaying = false;
        this.parentTask.host.activity.setContentView(this.parentTask.host.activity.mainView);
        this.parentTask.host.activity.videoView = null;
        this.parentTask.host.activity.webView.loadUrl("javascript:" + this.parentTask.errorJs + "()");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
