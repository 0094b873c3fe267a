/*
 * Gives the close button drawn over a playing video its pressed look and its close action. A touch
 * that goes down or moves inside the button darkens it with a translucent black filter, and moving
 * outside clears that filter again. Lifting the finger inside the button's bounds leaves the video
 * screen, restores the main view and calls the page's errorJs function in the web view.
 */
package com.solsatra.igp;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ButtonTouchListener implements View.OnTouchListener{
	final VideoPlaybackTask parentTask;
	
	ButtonTouchListener(VideoPlaybackTask parentTask){
		this.parentTask = parentTask;
	}
	
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
        // Coordinates are relative to the view, so the bounds tests below compare them with 0 and
        // the view's own width and height, and a point exactly on an edge counts as inside.
        float x = event.getX();
        float y = event.getY();
        // Any other action returns false, leaving the event unconsumed.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Released inside the button: close the video
                if(!(x < 0f) && 
                	!(x > view.getWidth()) && 
                	!(y < 0f) && 
                	!(y > view.getHeight())) {
                	// Clearing the flag keeps WebResumeTask from resuming this video after a later
                	// pause.
                	this.parentTask.host.activity.isVideoPlaying = false;
                	this.parentTask.host.activity.setContentView(this.parentTask.host.activity.mainView);
                	// Closing early runs errorJs, not completeJs; for example, an errorJs of
                	// "onVideoFail" loads "javascript:onVideoFail()".
                	this.parentTask.host.activity.webView.loadUrl("javascript:" + this.parentTask.errorJs + "()");
                    break;
                }

                ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(!(x < 0f) && 
                	!(x > view.getWidth()) && 
                	!(y < 0f) && 
                	!(y > view.getHeight())) {
                    ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    break;
                }

                ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }
}
