/*
 * Selects the dialog's WAP PayPal billing type and starts that purchase for the current item. The
 * purchase starts even if selectBillingType returns false, since its result is not checked.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class PurchaseWaitCloseTask
    implements Runnable
{
    final PurchaseWaitDialog dialog;

    PurchaseWaitCloseTask(PurchaseWaitDialog purchasewaitdialog)
    {
        super();
        dialog = purchasewaitdialog;
    }

    @Override
    public void run()
    {
        GLOFTHelper.getServerInfo().selectBillingType(dialog.wapPaypalType);
        GLOFTHelper.GetInstance().purchaseWapPaypal(GLOFTHelper.GetItemId());
    }
}
