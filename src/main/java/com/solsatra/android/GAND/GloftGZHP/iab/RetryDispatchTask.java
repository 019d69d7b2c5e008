/*
 * Restarts the purchase for InAppBilling.itemId on a worker thread, according to billing type.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class RetryDispatchTask implements Runnable {

	final PurchaseRetryListener owner;
	
	RetryDispatchTask(PurchaseRetryListener prl) {
		owner = prl;
	}
	
	/**
	 * Only SMS, HTTP, mixed and WAP are handled, in that order, and there is no prePurchase step.
	 * Any other type, such as card or paypal, does nothing.
	 */
	public void run() {
		if (owner.helper.billingInfo.getBillingType().equals(owner.helper.billingTypeSms)) {
			owner.helper.purchaseSms(InAppBilling.itemId);
		} else if (owner.helper.billingInfo.getBillingType().equals(owner.helper.billingTypeHttp)) {
			owner.helper.purchaseHttp(InAppBilling.itemId);
		} else if (owner.helper.billingInfo.getBillingType().equals(owner.helper.billingTypeMixed)) {
			owner.helper.purchaseMixed(InAppBilling.itemId);
		} else if (owner.helper.billingInfo.getBillingType().equals(owner.helper.billingTypeWap)) {
			owner.helper.purchaseWap(InAppBilling.itemId);
		}
	}
}
