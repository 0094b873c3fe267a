/*
 * Switches the activity from its main view to a full-screen video player and attaches the
 * listeners that end playback. It sets the shared isVideoPlaying flag, builds a RelativeLayout
 * holding a centered VideoView and shows a cancelable loading dialog. The prepared listener
 * dismisses that dialog and starts playback. Completion, error, the back key and the optional
 * close button each restore mainView and call completeJs or errorJs, page functions taking no
 * arguments, in the web view, reaching the activity through host.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

class VideoPlaybackTask implements Runnable{
	final String videoUri;
	final String errorJs;
	final String completeJs;
	/**
	 * When null, no close button is added over the video.
	 */
	final Bitmap buttonImage;
	final IGPFreemiumActivity.JsInterface host;
	
	VideoPlaybackTask(IGPFreemiumActivity.JsInterface host, String videoUri, String errorJs, String completeJs, Bitmap buttonImage){
		this.host = host;
		this.videoUri = videoUri;
		this.errorJs = errorJs;
		this.completeJs = completeJs;
		this.buttonImage = buttonImage;
	}
	
	public void run() {
        this.host.activity.isVideoPlaying = true;
        this.host.activity.videoLayout = new RelativeLayout(this.host.context);
        this.host.activity.setContentView(this.host.activity.videoLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.host.activity.videoView = new VideoView(this.host.context);
        this.host.activity.videoLayout.addView(this.host.activity.videoView, params);
        // The loading text is picked from loadingTextIds by currentLanguage. This one dialog goes
        // to the prepared, error and completion listeners, and each dismisses it only while it
        // still shows.
        ProgressDialog dialog = ProgressDialog.show(this.host.activity, null, this.host.activity.getString(this.host.activity.loadingTextIds[IGPFreemiumActivity.currentLanguage]));
        dialog.setCancelable(true);
        this.host.activity.videoView.setMediaController(null);
        this.host.activity.videoView.setVideoURI(Uri.parse(this.videoUri));
        // Focus lets the VideoView receive the back key that VideoKeyListener handles.
        this.host.activity.videoView.requestFocus();
        this.host.activity.videoView.setOnPreparedListener(new VideoPreparedListener(this, dialog));
        this.host.activity.videoView.setOnErrorListener(new VideoErrorListener(this, dialog));
        this.host.activity.videoView.setOnCompletionListener(new VideoCompletionListener(this, dialog));
        this.host.activity.videoView.setOnKeyListener(new VideoKeyListener(this));
        if(this.buttonImage != null) {
            // Close button, 70dp square, in the top right corner
            ImageButton button = new ImageButton(this.host.context);
            button.setImageBitmap(this.buttonImage);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setScaleType(ImageView.ScaleType.FIT_XY);
            button.setPadding(0, 0, 0, 0);
            // At density 2.0 the 70 dp become 140 px.
            int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, this.host.activity.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.host.activity.videoLayout.addView(button, buttonParams);
            // A touch listener is used instead of a click listener because it supplies both the
            // pressed tint and the close action.
            button.setOnTouchListener(new ButtonTouchListener(this));
        }
    }
}
