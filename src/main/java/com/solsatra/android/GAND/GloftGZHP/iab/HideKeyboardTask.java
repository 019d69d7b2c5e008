/*
 * Posted by BillingLoginTask when the email is reported in use. It saves the current layout's
 * fields, moves the activity to state 8 and asks the input method service to hide the soft
 * keyboard.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
	final BillingLoginTask loginTask;

	HideKeyboardTask(BillingLoginTask blt) {
		this.loginTask = blt;
	}

	@Override
	public void run() {
		this.loginTask.activity.saveLayoutFields(this.loginTask.activity.currentLayout);
		this.loginTask.activity.setState(8);
		InputMethodManager imm = (InputMethodManager) this.loginTask.activity
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(null, 0);
	}
}
