/*
 * Holds the one PopUpsManager, its parent layout and the PopUpsViewComponent built for that
 * layout. Show, close and exit are passed to the component, while URLs and the progress dialog use
 * the registered activity. setParentLayout must run before any component call, because the
 * component is null until then.
 */
package com.solsatra.android.GAND.GloftDUMP;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

/**
 * Holds the popup component and the layout it is shown in.
 */
public class PopUpsManager
{
    public enum PopUpsError
    {
        /**
         * getValue is the ordinal, so the engine sees E_UNDEFINED as 0, E_SUCCESSFUL 1,
         * E_FILE_NOT_VALID 2 and E_FAILED_TO_CREATE_WEBVIEW 3. Reordering the constants changes
         * those numbers.
         */
        E_UNDEFINED, E_SUCCESSFUL, E_FILE_NOT_VALID, E_FAILED_TO_CREATE_WEBVIEW;

        public int getValue()
        {
            return ordinal();
        }
    }

    public enum ViewState
    {
        /**
         * By ordinal, E_VS_VISIBLE is 0, E_VS_INVISIBLE 1 and E_VS_UNDEFINED 2.
         */
        E_VS_VISIBLE, E_VS_INVISIBLE, E_VS_UNDEFINED;

        public int getValue()
        {
            return ordinal();
        }
    }

    /**
     * Created eagerly with the class, so GetInstance never returns null and there is only one
     * manager.
     */
    private static final PopUpsManager instance = new PopUpsManager();

    public static PopUpsManager GetInstance()
    {
        return instance;
    }

    /**
     * Each new parent layout gets a new component, as the old one's views belong to the old layout.
     */
    public void setParentLayout(RelativeLayout layout)
    {
        parentLayout = layout;
        // The context comes from the layout, so it is the activity that owns it.
        context = layout.getContext();
        component = new PopUpsViewComponent(this);
    }

    public RelativeLayout getParentLayout()
    {
        return parentLayout;
    }

    public Activity getActivity()
    {
        return SUtils.getActivity();
    }

    /**
     * The game's handle on the popup for setBounds, runJavaScript and the other component calls.
     */
    public PopUpsViewComponent getComponent()
    {
        return component;
    }

    public PopUpsError showPopUps(boolean show, String file, String customQueryString)
    {
        return component.showComponent(show, file, customQueryString);
    }

    public void closePopUps()
    {
        component.hideComponent();
    }

    public Boolean exitPopUps()
    {
        return component.requestExit();
    }

    /**
     * Opens the address outside the game.
     */
    public void openUrl(String url)
    {
        // Throws ActivityNotFoundException when nothing on the device handles the address's
        // scheme.
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showProgressDialog(boolean showing, String message)
    {
        // Activity.runOnUiThread runs inline when called on the main thread, so there the dialog
        // shows or hides before this returns.
        getActivity().runOnUiThread(new ProgressDialogRunnable(this, showing, message));
    }

    Context context;
    /**
     * Shared with ProgressDialogRunnable, which keeps the dialog here between the show call and
     * the hide call.
     */
    ProgressDialog progressDialog;
    private RelativeLayout parentLayout;
    private PopUpsViewComponent component;
}
