package com.solsatra.igp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.solsatra.android.GAND.GloftDUMP.R;
import com.solsatra.android.GAND.GloftDUMP.TestUtil;
import com.solsatra.stubs.RewardsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest {
    static final String PAGE = "https://promo.example/igp.html";

    static ActivityController<IGPFreemiumActivity> open(int language) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class)
                .setData(Uri.parse(PAGE)).putExtra(IGPFreemiumActivity.EXTRA_LANGUAGE, language);
        return Robolectric.buildActivity(IGPFreemiumActivity.class, intent);
    }

    static View content(IGPFreemiumActivity a) {
        return shadowOf(a).getContentView();
    }

    @Test
    public void pageLoadsWithSpinnerAndLoadErrorClosesTheScreen() {
        ActivityController<IGPFreemiumActivity> controller = open(1).create();
        IGPFreemiumActivity a = controller.get();
        assertEquals(PAGE, shadowOf(a.webView).getLastLoadedUrl());
        controller.start().resume().visible();
        assertTrue(shadowOf(a.webView).getJavascriptInterface("IGP") instanceof IGPFreemiumActivity.JsInterface);
        assertSame(a.mainView, content(a));

        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onPageStarted(a.webView, PAGE, null);
        Dialog spinner = a.progressDialog;
        assertTrue(spinner.isShowing());
        assertEquals(a.getString(R.string.igp_loading_fr), shadowOf(a.progressDialog).getMessage().toString());
        client.onPageFinished(a.webView, PAGE);
        assertFalse(spinner.isShowing());
        assertNull(a.progressDialog);

        client.onReceivedError(a.webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", PAGE);
        assertEquals(View.INVISIBLE, a.webView.getVisibility());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.igp_error_fr), shadowOf(error).getMessage().toString());
        assertEquals(a.getString(R.string.igp_button_fr), error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    static void play(IGPFreemiumActivity a, String errorJs) {
        ((IGPFreemiumActivity.JsInterface) shadowOf(a.webView).getJavascriptInterface("IGP"))
                .playVideo("file:///sdcard/promo.mp4", errorJs, "onVideoDone");
        assertSame(a.videoLayout, content(a));
        assertTrue(a.isVideoPlaying);
    }

    static void assertPageBack(IGPFreemiumActivity a, String js) {
        assertSame(a.mainView, content(a));
        assertFalse(a.isVideoPlaying);
        assertEquals("javascript:" + js + "()", shadowOf(a.webView).getLastLoadedUrl());
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void videoPlaysAndEveryWayOutRestoresThePage() {
        IGPFreemiumActivity a = open(0).setup().get();
        play(a, "onVideoError");
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertEquals("file:///sdcard/promo.mp4", shadowOf(a.videoView).getVideoURIString());
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        assertFalse(spinner.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(a.videoView).getCurrentVideoState());
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(null);
        assertPageBack(a, "onVideoDone");

        play(a, "onVideoError");
        shadowOf(a.videoView).getOnErrorListener().onError(null, 1, 0);
        assertPageBack(a, "onVideoError");
        assertNull(a.videoView);

        play(a, "onBack");
        a.videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertPageBack(a, "onBack");
        assertNull(a.videoView);

        play(a, "onClose");
        ImageButton close = (ImageButton) a.videoLayout.getChildAt(1);
        close.layout(0, 0, 140, 140);
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertEquals(new PorterDuffColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), close.getColorFilter());
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 10));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), close.getColorFilter());
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 10));
        assertSame(a.videoLayout, content(a));
        close.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        assertPageBack(a, "onClose");
    }

    @Test
    public void resumeResumesThePlayingVideoAndThePage() {
        ActivityController<IGPFreemiumActivity> controller = open(0).setup();
        IGPFreemiumActivity a = controller.get();
        play(a, "onVideoError");
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(a.videoView).getCurrentVideoState());
        assertTrue(shadowOf(a.webView).wasOnPauseCalled());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.RESUME, shadowOf(a.videoView).getCurrentVideoState());
        assertTrue(shadowOf(a.webView).wasOnResumeCalled());
        assertEquals("javascript:onResume()", shadowOf(a.webView).getLastLoadedUrl());
    }

    static List<String> fetchRewards(String gameCode) {
        List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        IGPFreemiumActivity.retrieveRewards(gameCode, 0, new IGPFreemiumActivity.RewardCallback() {
            public void onItem(int id, String type, int amount, int isInstall, String destGameCode, String creation) {
                calls.add("item " + id + " " + type + " " + amount + " " + isInstall + " " + destGameCode + " " + creation);
            }

            public void onMessage(String title, String content) {
                calls.add("message " + title + ": " + content);
            }

            public void onError(int status, String message) {
                calls.add("error " + status + " " + message);
            }
        });
        TestUtil.idleUntil(() -> calls.stream().anyMatch(c -> !c.startsWith("item")));
        return calls;
    }

    @Test
    public void rewardsFromTheServer() throws Exception {
        TestUtil.launch();
        HttpServer server = RewardsServer.start(0, new File(getClass().getResource("/rewards.json").toURI()));
        try {
            IGPFreemiumActivity.rewardsServer = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(List.of("item 1 coins 100 0 GAME 2026-12-01", "item 2 gems 5 1 GAME 2026-12-02",
                    "message Rewards: Thanks for playing"), fetchRewards("GAME"));
            assertEquals(List.of("error 0 No items retrieved."), fetchRewards("EMPTY"));
            assertEquals(List.of("error 1 Unknown game code: NONE"), fetchRewards("NONE"));
        } finally {
            server.stop(0);
        }
        List<String> calls = fetchRewards("GAME");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("error -1 "));
    }
}
