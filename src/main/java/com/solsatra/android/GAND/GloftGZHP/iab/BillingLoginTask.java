/*
 * Runs off the UI thread to send an email check for payload through a new XPlayer, then polls
 * every 50 ms until the register response arrives or the activity's state becomes 50. When an
 * answer arrives, it records the checked email, clears the pending flag and picks a UI task from
 * XPlayer's last error code to post to the UI thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

class BillingLoginTask implements Runnable {
	final InAppBillingActivity activity;
	final String payload;

	BillingLoginTask(InAppBillingActivity activity, String p) {
		this.activity = activity;
		payload = p;
	}

	@Override
	public void run() {
		try {
			XPlayer billingLoginXPlayer = new XPlayer(new Device(InAppBillingActivity.billingInfo));
			// Credentials are set statically on XPlayer, so they must be in place before
			// sendCheckEmail runs.
			XPlayer.setUserCreds(InAppBilling.getString(6, 1),
					InAppBilling.getString(7, 2));
			billingLoginXPlayer.sendCheckEmail(payload);

			long lastDelta = 0L;
			// wait for the server answer unless the activity is being closed
			while (!billingLoginXPlayer.checkRegisterResponse()
					&& activity.state != 50) {
				try {
					Thread.sleep(50L);
				} catch (Exception e) {
				}
				if (System.currentTimeMillis() - lastDelta > 1500L)
					lastDelta = System.currentTimeMillis();
			}
			// Returning here leaves checkedEmail and emailCheckPending as they were.
			if (activity.state == 50) {
				return;
			}

			activity.checkedEmail = payload;
			activity.emailCheckPending = false;

			Runnable onPostExecute = null;
			// Code 0 shows the status icon. Code 2 also sets emailCheckError and shows the icon.
			// Code 1 sets emailInUse and moves the activity to state 8 through HideKeyboardTask.
			if (XPlayer.getLastErrorCode() == 0)
				onPostExecute = new ShowLoginIconTask(this);
			else if (XPlayer.getLastErrorCode() == 2) {
				activity.emailCheckError = true;
				onPostExecute = new ShowRetryIconTask(this);
			} else if (XPlayer.getLastErrorCode() == 1) {
				activity.emailInUse = true;
				onPostExecute = new HideKeyboardTask(this);
			}
			activity.runOnUiThread(onPostExecute);
		} catch (Exception e) {
		}
	}
}
