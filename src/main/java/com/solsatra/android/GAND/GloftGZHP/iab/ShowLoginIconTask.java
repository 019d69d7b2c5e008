/*
 * Posted by BillingLoginTask on error code 0; sets image resource 2130837624 on the activity's
 * status icon and makes the icon visible.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class ShowLoginIconTask implements Runnable {
	final BillingLoginTask loginTask;

	ShowLoginIconTask(BillingLoginTask blt) {
		this.loginTask = blt;
	}

	@Override
	public void run() {
		this.loginTask.activity.statusIcon.setImageResource(2130837624);
		this.loginTask.activity.statusIcon.setVisibility(View.VISIBLE);
	}
}
