/*
 * Posted by BillingLoginTask on error code 2, after emailCheckError is set; shows the status icon
 * with image resource 2130837624, the same image ShowLoginIconTask uses.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class ShowRetryIconTask implements Runnable {
	final BillingLoginTask loginTask;

	ShowRetryIconTask(BillingLoginTask blt) {
		this.loginTask = blt;
	}

	@Override
	public void run() {
		this.loginTask.activity.statusIcon.setImageResource(2130837624);
		this.loginTask.activity.statusIcon.setVisibility(View.VISIBLE);
	}
}
