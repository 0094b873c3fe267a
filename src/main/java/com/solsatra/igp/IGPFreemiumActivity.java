/*
 * Shows a promotion web page in a JavaScript-enabled WebView and offers it playVideo under the
 * name "IGP". WebClient shows a loading dialog in the chosen language while a page loads and hides
 * it when the load finishes; a load error shows an error dialog. The static currentLanguage, set
 * in onCreate, selects the entry of each text-id array. retrieveRewards and getHttpResponse are
 * static helpers for the game; their network work must stay off the main thread.
 */
package com.solsatra.igp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftDUMP.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The promotion screen. The game starts it with the page's address as the intent's data and the
 * language index in the extra "currentLanguage".
 */
public class IGPFreemiumActivity extends Activity{

	/**
	 * The page's calls into the screen, under the name "IGP".
	 */
	public static class JsInterface{
		final IGPFreemiumActivity activity;
		final Context context;

		JsInterface(IGPFreemiumActivity activity, Context context){
			this.activity = activity;
			this.context = context;
		}

		/**
		 * Plays the video full screen; the page's errorJs or completeJs function is called when it
		 * ends.
		 */
		@JavascriptInterface
		public void playVideo(String videoUri, String errorJs, String completeJs){
			// Bridge calls arrive on a WebView background thread, so the bitmap is decoded here
			// and only the playback is moved to the UI thread.
			Bitmap closeButton = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.igp_close);
			this.activity.runOnUiThread(new VideoPlaybackTask(this, videoUri, errorJs, completeJs, closeButton));
		}
	}

	static class WebClient extends WebViewClient{
		final IGPFreemiumActivity activity;

		WebClient(IGPFreemiumActivity activity){
			this.activity = activity;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon){
			// currentLanguage indexes a two-entry array, so a language extra other than 0 or 1
			// throws here when the page starts loading.
			this.activity.showProgressDialog(this.activity.getString(this.activity.loadingTextIds[currentLanguage]));
		}

		public void onPageFinished(WebView view, String url){
			this.activity.hideProgressDialog();
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			// WebView callbacks come on the main thread, where Activity.runOnUiThread runs the
			// task at once.
			this.activity.runOnUiThread(new WebErrorDialogTask(this, view));
		}
	}

	/**
	 * The game's answer to its rewards request.
	 */
	public interface RewardCallback{
		void onItem(int id, String type, int amount, int isInstall, String destGameCode, String creation);
		void onMessage(String title, String content);
		void onError(int status, String message);
	}

	public static final String EXTRA_LANGUAGE = "currentLanguage";
	/**
	 * Static, so it keeps the last opened screen's value, and the static WebClient reads it from
	 * there.
	 */
	public static int currentLanguage = 0;
	/**
	 * Index 0 is English and 1 French; the three id arrays below follow the same order.
	 */
	public static final String[] languageCodes = {"en", "fr"};
	/**
	 * The rewards server's address, which the game may point elsewhere.
	 */
	public static String rewardsServer = "https://rewards.example";

	final int[] loadingTextIds = {R.string.igp_loading_en, R.string.igp_loading_fr};
	final int[] buttonTextIds = {R.string.igp_button_en, R.string.igp_button_fr};
	final int[] errorTextIds = {R.string.igp_error_en, R.string.igp_error_fr};

	ProgressDialog progressDialog;
	boolean isVideoPlaying;
	RelativeLayout mainView;
	WebView webView;
	VideoView videoView;
	RelativeLayout videoLayout;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which is English.
		currentLanguage = getIntent().getIntExtra(EXTRA_LANGUAGE, 0);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface(this, this), "IGP");
		webView.setWebViewClient(new WebClient(this));
		mainView = new RelativeLayout(this);
		mainView.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(mainView);
		webView.loadUrl(getIntent().getDataString());
	}

	protected void onResume(){
		super.onResume();
		// SUtils.runOnUiThread posts, so the resume task runs after onResume has returned.
		SUtils.runOnUiThread(new WebResumeTask(new ActivityRef(this)));
	}

	protected void onPause(){
		super.onPause();
		if(isVideoPlaying && videoView != null){
			videoView.pause();
		}
		webView.onPause();
		// pauseTimers applies to every WebView in the process, not only this one.
		webView.pauseTimers();
	}

	void showProgressDialog(String message){
		runOnUiThread(new ProgressShowTask(this, message));
	}

	/**
	 * Runs at once on the UI thread, so ProgressShowTask's new dialog is not dismissed after it.
	 */
	void hideProgressDialog(){
		runOnUiThread(new ProgressDismissTask(this));
	}

	/**
	 * Fetches the player's rewards on a background thread and answers through the callback.
	 */
	public static void retrieveRewards(String gameCode, int langIndex, RewardCallback callback){
		new Thread(new RewardFetchTask(gameCode, langIndex, callback)).start();
	}

	/**
	 * An HTTP GET; returns the body, or null on any failure.
	 */
	public static String getHttpResponse(String url){
		try{
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			try{
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads in chunks of up to 4096 bytes; a 10000-byte body might arrive as 4096,
				// 4096 and 1808.
				for(int n; (n = in.read(buffer)) != -1; ){
					body.write(buffer, 0, n);
				}
				in.close();
				// Decoded as UTF-8 whatever charset the server declares.
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch(Exception e){
			// An error status also lands here, because HttpURLConnection.getInputStream throws for
			// 4xx and 5xx, so callers cannot tell a failure from an unreachable server.
			return null;
		}
	}
}
