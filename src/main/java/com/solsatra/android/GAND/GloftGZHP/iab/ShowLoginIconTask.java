package com.solsatra.android.GAND.GloftGZHP.iab;

class ShowLoginIconTask implements Runnable {
	final BillingLoginTask loginTask;

	ShowLoginIconTask(BillingLoginTask blt) {
		this.loginTask = blt;
	}

	@Override
	public void run() {
		this.loginTask.activity.statusIcon.setImageResource(2130837624);
		this.loginTask.activity.statusIcon.setVisibility(0);
	}
}
