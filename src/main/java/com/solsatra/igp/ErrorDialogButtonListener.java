/*
 * Finishes the promotion activity when any button of its load-error dialog is pressed.
 */
package com.solsatra.igp;

import android.content.DialogInterface;

class ErrorDialogButtonListener implements DialogInterface.OnClickListener{
	final WebErrorDialogTask task;

	ErrorDialogButtonListener(WebErrorDialogTask task){
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.task.host.activity.finish();
	}
}
