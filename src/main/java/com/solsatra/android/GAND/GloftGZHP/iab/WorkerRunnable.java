/*
 * Runs on the thread started by StartWorkerListener and picks a purchase method on the helper. It
 * compares the client's billing type with the helper's four stored types in order, and the first
 * that is equal decides the call. If none match, nothing happens.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class WorkerRunnable implements Runnable {

  final StartWorkerListener owner;

  WorkerRunnable(StartWorkerListener owner) {
    this.owner = owner;
  }

  public void run() {
    if (this.owner.helper.client.getBillingType().equals(this.owner.helper.firstBillingType)) {
      // Each branch passes the static InAppBilling.itemId, not an id held by the listener.
      this.owner.helper.purchaseWithFirstType(InAppBilling.itemId);
    } else if (this.owner.helper.client.getBillingType().equals(this.owner.helper.secondBillingType)) {
      this.owner.helper.purchaseWithSecondType(InAppBilling.itemId);
    } else if (this.owner.helper.client.getBillingType().equals(this.owner.helper.thirdBillingType)) {
      this.owner.helper.purchaseWithThirdType(InAppBilling.itemId);
    } else if (this.owner.helper.client.getBillingType().equals(this.owner.helper.fourthBillingType)) {
      this.owner.helper.purchaseWithFourthType(InAppBilling.itemId);
    }
  }
}
