/*
 * Sends the purchase SMS, then repeatedly asks GLOFTHelper.validator to confirm it, reporting the
 * outcome through helper.notifyResult. A send failure or a validation error closes the helper's
 * progress dialog on the UI thread and reports 5. A fixed failure string reports 16, and a reply
 * equal to validator message 2 is retried every 5 seconds up to a limit. Validation always waits
 * on validator.isFinished before XPlayer's last error is read.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

class SmsPurchaseTask implements Runnable {

	final GLOFTHelper helper;
	final String itemCode;
	
	SmsPurchaseTask(GLOFTHelper ih, String itemCode) {
		helper = ih;
		this.itemCode = itemCode;
	}
	
	public void run() {
		boolean success = true;
		try {
			SMS sms = new SMS(GLOFTHelper.smsContext);
			sms.sendUmpmo(GLOFTHelper.GetItemId(), GLOFTHelper.getSMS_TID(), 2);
			// Spins without sleeping until the SMS reports either sent or failed.
			while (sms.isSent() == false && sms.hasFailed() == false) {
			}
			if (sms.hasFailed() == true) {
				((Activity) SUtils.getContext()).runOnUiThread(new DismissSmsDialogTask(this));
				helper.notifyResult(5, itemCode);
			} else {
				// Before validation starts, the item, transaction id and state 4 are recorded in
				// InAppBilling.
				InAppBilling.itemId = GLOFTHelper.purchaseItem;
				InAppBilling.saveLastItem(4);
				InAppBilling.transactionId = (GLOFTHelper.getSMS_TID());
				InAppBilling.save(4);
				int retry = 1;
				do {

					GLOFTHelper.validator.sendVerification(GLOFTHelper.purchaseItem, GLOFTHelper.getSMS_TID());
					while (!GLOFTHelper.validator.isVerificationDone()) {
						try {
							Thread.sleep(50);
						} catch (Exception ex) {
						}
					}
					// Error 0, error -100 or a reply matching validator message 2 counts as not
					// failed; -100 goes straight round for another validation.
					if (XPlayer.getLastErrorCode() == 0 || XPlayer.getLastErrorCode() == -100
							|| XPlayer.getLastErrorCodeString().equals(GLOFTHelper.validator.getResultCode(2) )) {
						if (XPlayer.getLastErrorCode() != -100) {
							if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.validator.getResultCode(2) )) {
								retry++;
								// retry starts at 1, so the seventh count comes after six waiting
								// replies; the 5-second sleep still runs before the loop ends.
								if (retry > 6) {
									((Activity) SUtils.getContext()).runOnUiThread(new DismissSmsRetryDialogTask(this));
									InAppBilling.saveLastItem(8);
									InAppBilling.clear();
									helper.notifyResult(5, itemCode);
									success = false;
								}
								try {
									Thread.sleep(5000);
								} catch (Exception ex) {
								}
							
							} else if (XPlayer.getLastErrorCodeString().equals("T7WxMl1MuYnllpIJnNJtoFD1ENkvNoVcrGXq7CvZ1Oo=")) {
								((Activity) SUtils.getContext()).runOnUiThread(new DismissSmsFailDialogTask(this));
								helper.notifyResult(16, itemCode);
								success = false;
							}
						}
					} else {
						try {
							Thread.sleep(5000);
						} catch (Exception ex) {
						}
						((Activity) SUtils.getContext()).runOnUiThread(new DismissSmsErrorDialogTask(this));
						InAppBilling.saveLastItem(8);
						InAppBilling.clear();
						helper.notifyResult(5, itemCode);
						success = false;
					}

				} while (success == true);
			}
		} catch (Exception ex) {
		}
	}
}
