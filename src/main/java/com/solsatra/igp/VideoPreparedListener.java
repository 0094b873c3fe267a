/*
 * Starts playback once the video is prepared, first dismissing the loading dialog from
 * VideoPlaybackTask if the user has not already cancelled it.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
	final VideoPlaybackTask parentTask;
	final ProgressDialog dialog;
	
	VideoPreparedListener(VideoPlaybackTask parentTask, ProgressDialog dialog){
		this.parentTask = parentTask;
		this.dialog = dialog;
	}
	
	public void onPrepared(MediaPlayer player) {
        if(this.dialog.isShowing()) {
        	this.dialog.dismiss();
        }

        this.parentTask.host.activity.videoView.start();
    }
}
