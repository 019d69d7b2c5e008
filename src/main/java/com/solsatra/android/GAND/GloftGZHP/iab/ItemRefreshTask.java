/*
 * Runnable that asks the helper to refresh the item returned by GLOFTHelper.GetItemId at the
 * moment it runs.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class ItemRefreshTask implements Runnable {
  final GLOFTHelper helper;
  
  ItemRefreshTask(GLOFTHelper helper) {
    this.helper = helper;
  }
  
  public void run() {
    helper.refreshItem(GLOFTHelper.GetItemId());
  }
}
