/*
 * Lets the back key leave a playing video: it clears the playing flag, restores the main view,
 * stops and drops the videoView and calls the page's errorJs function.
 */
package com.solsatra.igp;

import android.view.KeyEvent;
import android.view.View;

class VideoKeyListener implements View.OnKeyListener{
	final VideoPlaybackTask parentTask;
	
	VideoKeyListener(VideoPlaybackTask parentTask){
		this.parentTask = parentTask;
	}
	
	public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Any key other than back is left unconsumed for default handling.
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.parentTask.host.activity.isVideoPlaying = false;
            this.parentTask.host.activity.setContentView(this.parentTask.host.activity.mainView);
            this.parentTask.host.activity.videoView.stopPlayback();
            this.parentTask.host.activity.videoView = null;
            this.parentTask.host.activity.webView.loadUrl("javascript:" + this.parentTask.errorJs + "()");
            handled = true;
        }

        return handled;
    }
}
