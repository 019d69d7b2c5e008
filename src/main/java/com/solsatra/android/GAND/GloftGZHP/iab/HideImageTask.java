/*
 * Hides the activity's status icon and frees its space in the layout; it uses whichever icon the
 * current layout assigned to statusIcon.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class HideImageTask implements Runnable {
	final InAppBillingActivity activity;

	HideImageTask(InAppBillingActivity a1) {
		this.activity = a1;
	}

	@Override
	public void run() {
		this.activity.statusIcon.setVisibility(View.GONE);
	}
}
