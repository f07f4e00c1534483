/*
 * Lazily created shared holder for one progress dialog. showProgress replaces mDialog with a new
 * indeterminate dialog, and hideProgress dismisses it if it is showing, then clears the reference.
 */
package com.mobile.androidapprecharge;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgress {

    private static CustomProgress customProgress;
    private ProgressDialog mDialog;

    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        mDialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public void hideProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so a repeated hide does nothing.
        mDialog = null;
    }
}
