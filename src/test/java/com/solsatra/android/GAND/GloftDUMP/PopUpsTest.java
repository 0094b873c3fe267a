/*
 * Drives the popups as the engine would. show, close and exit are called on TestUtil's engine
 * thread, and the outcomes are read from the component, its WebView and the "PopUps" log. setUp
 * gives the component bounds of 10, 20, 300 and 200 and creates an empty popup.html so that the
 * file exists. Robolectric never finishes a page load, so tests call onPageFinished themselves to
 * make a shown popup visible.
 */
package com.solsatra.android.GAND.GloftDUMP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.PopUpsError;
import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.ViewState;
import com.solsatra.ingamebrowser.InGameBrowser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;
    PopUpsViewComponent component;
    String page;

    @Before
    public void setUp() throws Exception {
        activity = TestUtil.launch();
        component = PopUpsManager.GetInstance().getComponent();
        // The width 300 and height 200 set here reappear in the URL of the loaded page.
        component.setBounds(10, 20, 300, 200);
        File file = folder.newFile("popup.html");
        page = file.getPath();
    }

    int show(String file, String query) {
        // Starts at -1 so a show that never set the result cannot pass for any PopUpsError value.
        // The atomic also makes the engine thread's write visible here.
        AtomicInteger result = new AtomicInteger(-1);
        TestUtil.onEngineThread(() -> result.set(PopUpsBridgeClass.show(file, query)));
        return result.get();
    }

    /** Shows the page and plays its load finishing; returns the view it was shown in. */
    WebView showAndFinish() {
        show(page, "lang=en");
        WebView view = component.webView;
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        return view;
    }

    static boolean logged(String message) {
        // Matches on the start of the message, so callers can check only a prefix.
        return ShadowLog.getLogsForTag(PopUpsBridgeClass.TAG).stream().anyMatch(l -> l.msg.startsWith(message));
    }

    @Test
    public void showLoadsTheFileAndShowsItWhenFinished() {
        assertEquals(PopUpsError.E_SUCCESSFUL.getValue(), show(page, "lang=en"));
        WebView view = component.webView;
        // The query starts with OS, width and height and ends with the caller's string.
        assertEquals("file:///" + page + "?OS=android&width=300&height=200&lang=en", shadowOf(view).getLastLoadedUrl());
        // The page stays hidden until its load finishes.
        assertEquals(View.GONE, view.getVisibility());

        shadowOf(view).getWebViewClient().onPageFinished(view, "");
        assertEquals(View.VISIBLE, view.getVisibility());
        // Visible is reported to the engine as state 0.
        assertTrue(logged("OnViewState " + ViewState.E_VS_VISIBLE.getValue()));
        assertEquals(ViewState.E_VS_VISIBLE.getValue(), component.getViewState());
    }

    @Test
    public void missingFileIsNotValidAndStaysHidden() {
        // A path that does not exist returns E_FILE_NOT_VALID, which is 2, and reports the same
        // value as an error.
        assertEquals(PopUpsError.E_FILE_NOT_VALID.getValue(), show(page + ".missing", ""));
        assertTrue(logged("OnErrorMessage " + PopUpsError.E_FILE_NOT_VALID.getValue()));
        assertEquals(View.GONE, component.webView.getVisibility());
        assertEquals(ViewState.E_VS_INVISIBLE.getValue(), component.getViewState());
    }

    @Test
    public void closeAndExitHide() {
        // With nothing shown, exit returns false and logs no exit tracking.
        assertFalse(PopUpsManager.GetInstance().exitPopUps());
        assertFalse(logged("OnAssetTracking exit:"));

        showAndFinish();
        TestUtil.onEngineThread(PopUpsBridgeClass::close);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, component.webView.getVisibility());
        assertTrue(logged("OnViewState " + ViewState.E_VS_INVISIBLE.getValue()));

        // A German default locale would write a decimal comma, so the dot in the expected event
        // proves the formatting ignores the locale.
        Locale.setDefault(Locale.GERMANY);
        WebView shown = showAndFinish();
        TestUtil.onEngineThread(PopUpsBridgeClass::exit);
        // Exit swaps in a fresh WebView, so the test waits for the swap and then reads the old
        // view's last URL.
        TestUtil.idleUntil(() -> component.webView != shown);
        // Exit sends controller event 16 with value 0 to the page before hiding.
        assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(shown).getLastLoadedUrl());
        assertEquals(View.GONE, component.webView.getVisibility());
        assertEquals(ViewState.E_VS_INVISIBLE.getValue(), component.getViewState());
    }

    @Test
    public void boundsScriptsAndColourReachTheView() {
        WebView view = showAndFinish();
        component.setBounds(5, 6, 100, 50);
        // The view sits in the component's container, and that container is two levels below the
        // activity's content view, inside the layout MainActivity set.
        assertSame(component.container, view.getParent());
        assertSame(activity.findViewById(android.R.id.content), ((View) component.container.getParent()).getParent());
        // The bounds become the container's left and top padding and the view's width and height.
        assertEquals(5, component.container.getPaddingLeft());
        assertEquals(6, component.container.getPaddingTop());
        assertEquals(100, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);

        component.runJavaScript("start()");
        // Scripts are posted, so the looper is idled before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:start()", shadowOf(view).getLastLoadedUrl());
        component.sendControllerEvent(3, 1.5);
        shadowOf(Looper.getMainLooper()).idle();
        // The value is written with six decimals, so 1.5 becomes 1.500000.
        assertEquals("javascript:onControllerEvent(3, 1.500000)", shadowOf(view).getLastLoadedUrl());
        Locale.setDefault(Locale.GERMANY);
        component.sendControllerEvent(3, 1.5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onControllerEvent(3, 1.500000)", shadowOf(view).getLastLoadedUrl());
        component.setBackgroundColor(255, 1, 2, 3);
        assertEquals(Color.argb(255, 1, 2, 3), shadowOf(view).getBackgroundColor());
    }

    Intent followLink(String url) {
        WebView view = showAndFinish();
        // Every link is handled by the popup itself, which also hides it; the helper returns the
        // activity the link started, or null.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, component.webView.getVisibility());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenOutsideOrInTheBrowserOrOnlyHide() {
        Intent intent = followLink("xpromo:market://details?id=game");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The xpromo: prefix is stripped and the rest is opened with ACTION_VIEW.
        assertEquals("market://details?id=game", intent.getDataString());
        assertEquals("https://example.com/a", followLink("https://example.com/a").getDataString());

        intent = followLink("browser:https://example.com/news");
        // A browser: link opens InGameBrowser with the prefix stripped; the browser is then built
        // to check that it loads that address.
        assertEquals(InGameBrowser.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/news", intent.getDataString());
        InGameBrowser browser = Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
        WebView browserView = (WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(browserView).getLastLoadedUrl());

        component.setSurveyParams("&user=7");
        // A survey: link has the survey parameters appended to its address before it is opened.
        assertEquals("https://example.com/survey?s=1&user=7", followLink("survey:https://example.com/survey?s=1").getDataString());

        // goto: and exit: links only hide the popup and start nothing.
        assertNull(followLink("goto:shop"));
        assertNull(followLink("exit:"));
    }

    @Test
    public void loadErrorHidesAndConsoleIsLogged() {
        WebView view = showAndFinish();
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage("hello", "popup.html", 3, ConsoleMessage.MessageLevel.LOG));
        // Console messages are logged in the form message, then " -- From line " and the line
        // number.
        assertTrue(logged("hello -- From line 3"));

        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "file:///x");
        shadowOf(Looper.getMainLooper()).idle();
        // A load error is reported as E_UNDEFINED, 0, and the failed view is replaced by a hidden
        // one.
        assertTrue(logged("OnErrorMessage " + PopUpsError.E_UNDEFINED.getValue()));
        assertNotSame(view, component.webView);
        assertEquals(View.GONE, component.webView.getVisibility());
    }

    @Test
    public void progressSpinnerShowsAndHides() {
        // Called on the main thread, so the dialog is already shown when the next line reads it.
        PopUpsManager.GetInstance().showProgressDialog(true, "Please wait");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please wait", shadowOf(dialog).getMessage().toString());
        PopUpsManager.GetInstance().showProgressDialog(false, null);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    @Test
    public void alertShowsBeforeTheCallerGoesOnAndItsButtonClears() {
        // The launch's DRM dialog is already showing, so the alert under test must be a different
        // dialog.
        AlertDialog drmDialog = TestUtil.latestAlert();
        TestUtil.onEngineThread(() -> {
            try {
                AndroidLayerUtils.showAlert("News", "A new level", "Great");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        AlertDialog alert = TestUtil.latestAlert();
        assertNotSame(drmDialog, alert);
        assertTrue(alert.isShowing());
        // While the alert shows, activeDialog refers to it; clicking its button clears the field
        // and dismisses the dialog.
        assertSame(alert, AndroidLayerUtils.activeDialog);
        assertEquals("News", shadowOf(alert).getTitle().toString());
        assertEquals("A new level", shadowOf(alert).getMessage().toString());
        assertEquals("Great", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AndroidLayerUtils.activeDialog);
        assertFalse(alert.isShowing());
    }

    @Test
    public void exitDialogOkEndsTheProcess() {
        AlertDialog drmDialog = TestUtil.latestAlert();
        AndroidLayerUtils.showExitDialog();
        // showExitDialog only posts, so the test waits until a new alert has replaced the DRM
        // dialog as the latest.
        TestUtil.idleUntil(() -> TestUtil.latestAlert() != drmDialog);
        TestUtil.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK on the exit dialog kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
