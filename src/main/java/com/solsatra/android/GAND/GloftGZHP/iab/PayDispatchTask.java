/*
 * Runs the purchase chosen by the pay button on a worker thread, for InAppBilling.itemId.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class PayDispatchTask implements Runnable {

	final DialogPayClickListener owner;
	
	PayDispatchTask(DialogPayClickListener dpcl) {
		owner = dpcl;
	}
	
	public void run() {
		// The item is set first so that prePurchase and getItemValue read the current item.
		owner.owner.helper.billingInfo.selectItem(InAppBilling.itemId);
		// When the flag is "1", prePurchase runs on this thread and completes before the purchase
		// starts.
		if (owner.owner.helper.billingInfo.getPrePurchaseFlag().equals("1"))
		{
			owner.owner.helper.prePurchase();
		}
		if (owner.owner.helper.billingInfo.getBillingType().equals(owner.owner.helper.billingTypeSms)) {
			owner.owner.helper.purchaseSms(InAppBilling.itemId);
		} else if (owner.owner.helper.billingInfo.getBillingType().equals(owner.owner.helper.billingTypeHttp)) {
			owner.owner.helper.purchaseHttp(InAppBilling.itemId);
		} else if (owner.owner.helper.billingInfo.getBillingType().equals(owner.owner.helper.billingTypeMixed)) {
			if (owner.owner.helper.billingInfo.getItemAttribute(InAppBilling.itemId, InAppBilling.getString(0, 102)).equals(
					InAppBilling.getString(0, 57))) {
				owner.owner.helper.purchaseHttp(InAppBilling.itemId);
			} else {
				owner.owner.helper.purchaseMixed(InAppBilling.itemId);
			}
		} else if (owner.owner.helper.billingInfo.getBillingType().equals(owner.owner.helper.billingTypeWap)) {
			owner.owner.helper.purchaseWap(InAppBilling.itemId);
		}
	}
}
