/*
 * Launches the game under Robolectric and follows it to the DRM dialog. Both the OK button and the
 * back key must finish the activity, kill the process, and leave the DRM unchecked. ShadowProcess
 * records the kill instead of ending the test run, which is what lets the tests assert it.
 */
package com.solsatra.android.GAND.GloftDUMP;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.solsatra.android.GAND.GloftDUMP.DRM.Gloft.GloftDrmImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starting the game: the licence stand-in refuses, so the launcher ends on the DRM dialog.
 * mvn test -Dtest=LaunchTest prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startShowsDrmDialogAndOkEndsTheApp() {
        MainActivity activity = TestUtil.launch();
        AlertDialog dialog = TestUtil.latestAlert();
        String message = shadowOf(dialog).getMessage().toString();
        String ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
        // Prints the dialog as the screen shows it, for running this test alone.
        System.out.println("Screen of " + activity.getTitle() + ": dialog \"" + message + "\" [" + ok + "]");

        assertTrue(message.startsWith(activity.getString(R.string.app_name) + " could not verify"));
        // The message must have had its placeholder replaced with the app's name.
        assertFalse(message.contains("{GAME_NAME}"));
        assertFalse(GloftDrmImpl.IsDRMChecked());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted, so the main looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backOnDrmDialogEndsTheApp() {
        MainActivity activity = TestUtil.launch();
        // A back press on the dialog ends the game just as the button does, and is checked without
        // idling.
        TestUtil.latestAlert().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(GloftDrmImpl.IsDRMChecked());
    }
}
