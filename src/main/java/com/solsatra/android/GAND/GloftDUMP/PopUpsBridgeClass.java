/*
 * Exposes the popups to the engine's thread. show hands the work to the UI thread as a FutureTask
 * and blocks on its result; close and exit only post a runnable. The Log and On* calls write to
 * the "PopUps" tag, which is where tests read the reported states and errors.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.util.Log;

import com.solsatra.android.GAND.GloftDUMP.PopUpsManager.PopUpsError;

import java.util.concurrent.FutureTask;

/**
 * The popups' side of the bridge with the game engine. The engine calls show, close and exit from
 * its own thread; the On* calls report to the engine, which is not part of this project, so they
 * are logged.
 */
public class PopUpsBridgeClass
{
    static final String TAG = "PopUps";

    /**
     * Shows the file on the UI thread and waits for the error's value.
     */
    public static int show(String file, String customQueryString)
    {
        // Activity.runOnUiThread runs the task inline when already on the main thread, so get then
        // returns without waiting. From another thread, the caller blocks until the callable
        // finishes.
        FutureTask<PopUpsError> task = new FutureTask<PopUpsError>(new PopUpsShowCallable(file, customQueryString));
        PopUpsManager.GetInstance().getActivity().runOnUiThread(task);
        try
        {
            // The ordinal of the PopUpsError is returned, for example 1 for E_SUCCESSFUL and 2 for
            // E_FILE_NOT_VALID.
            return task.get().getValue();
        }
        catch (Exception e)
        {
            Log.e(TAG, "show failed", e);
            // An exception from the callable, or an interrupt while waiting, becomes E_UNDEFINED,
            // which is 0.
            return PopUpsError.E_UNDEFINED.getValue();
        }
    }

    public static void close()
    {
        PopUpsManager.GetInstance().getActivity().runOnUiThread(new PopUpsCloseRunnable());
    }

    public static void exit()
    {
        PopUpsManager.GetInstance().getActivity().runOnUiThread(new PopUpsExitRunnable());
    }

    /**
     * Level 1 is info, 2 warning and 3 error.
     */
    public static void Log(int level, String message, String file, int line)
    {
        // For example, Log(2, "x", "a.c", 7) writes a warning "x (a.c:7)"; any level other than 2
        // or 3, including 0, is written as info.
        String s = message + " (" + file + ":" + line + ")";
        if (level == 3)
        {
            Log.e(TAG, s);
        } else if (level == 2)
        {
            Log.w(TAG, s);
        } else
        {
            Log.i(TAG, s);
        }
    }

    public static void OnErrorMessage(int error)
    {
        Log.i(TAG, "OnErrorMessage " + error);
    }

    public static void OnViewState(int state)
    {
        Log.i(TAG, "OnViewState " + state);
    }

    public static void OnAssetTracking(String url)
    {
        Log.i(TAG, "OnAssetTracking " + url);
    }
}
