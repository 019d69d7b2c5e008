/*
 * Starts a WAP purchase for the current item. It tries the "wap_other" billing type first and then
 * the dialog's wapType. If neither can be selected, nothing happens.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class PurchaseWaitWapTask
    implements Runnable
{
    final PurchaseWaitDialog dialog;

    PurchaseWaitWapTask(PurchaseWaitDialog purchasewaitdialog)
    {
        super();
        dialog = purchasewaitdialog;
    }

    @Override
    public void run()
    {
        if(GLOFTHelper.getServerInfo().selectBillingType("wap_other"))
            GLOFTHelper.GetInstance().purchaseWapOther(GLOFTHelper.GetItemId());
        else
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.wapType))
            GLOFTHelper.GetInstance().purchaseWap(GLOFTHelper.GetItemId());
    }
}
