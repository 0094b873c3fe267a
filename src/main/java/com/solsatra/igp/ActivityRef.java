/*
 * Carries a promotion activity to WebResumeTask.
 */
package com.solsatra.igp;

class ActivityRef{
	final IGPFreemiumActivity activity;

	ActivityRef(IGPFreemiumActivity activity){
		this.activity = activity;
	}
}
