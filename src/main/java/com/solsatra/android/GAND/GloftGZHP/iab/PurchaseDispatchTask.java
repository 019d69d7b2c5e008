/*
 * Runs on a worker thread and starts the purchase flow that matches the helper's billing type,
 * always using InAppBilling.itemId.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class PurchaseDispatchTask implements Runnable {

	final PurchaseConfirmListener listener;
	
	PurchaseDispatchTask(PurchaseConfirmListener pcl) {
		listener = pcl;
	}
	
	/**
	 * Checks the types in order, and the first one that matches wins. "wap_other" goes to
	 * purchaseWap, the same as billingTypeWap, and "wap_paypal" goes to purchasePaypal. A type
	 * that matches none does nothing.
	 */
	public void run() {
		if (listener.helper.billingInfo.getBillingType().equals(listener.helper.billingTypeSms)) {
			listener.helper.purchaseSms(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals(listener.helper.billingTypeWap)) {
			listener.helper.purchaseWap(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals(listener.helper.billingTypeHttp)) {
			listener.helper.purchaseHttp(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals(listener.helper.billingTypeMixed)) {
			listener.helper.purchaseMixed(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals(listener.helper.billingTypeCard)) {
			listener.helper.purchaseCard(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals("wap_other")) {
			listener.helper.purchaseWap(InAppBilling.itemId);
		} else if (listener.helper.billingInfo.getBillingType().equals("wap_paypal")) {
			listener.helper.purchasePaypal(InAppBilling.itemId);
		}
	}
}
