/*
 * Finishes the promotion activity when its load-error dialog is cancelled, so back has the same
 * effect as the button.
 */
package com.solsatra.igp;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnCancelListener{
	final WebErrorDialogTask task;

	ErrorDialogCancelListener(WebErrorDialogTask task){
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		this.task.host.activity.finish();
	}
}
