package com.solsatra.android.GAND.GloftDUMP;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

public class TestUtil {

    /**
     * Idles the main looper until the condition holds, as the work of other threads comes in.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Runs the call on a thread of its own, as the game engine does, and waits for it.
     */
    public static void onEngineThread(Runnable call) {
        Thread thread = new Thread(call);
        thread.start();
        idleUntil(() -> !thread.isAlive());
    }

    /**
     * Starts the launcher and waits for its DRM check to end on the dialog.
     */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    public static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
