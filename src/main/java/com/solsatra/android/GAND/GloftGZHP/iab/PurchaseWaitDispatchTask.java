/*
 * Runs the purchase for the current item. It first selects the item on the ServerInfo and applies
 * server settings when the server flag is "1". It then tries the dialog's billing types in a fixed
 * order and starts the purchase flow of the first type that selectBillingType accepts. If none is
 * accepted, nothing starts.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class PurchaseWaitDispatchTask
    implements Runnable
{
    final PurchaseWaitDialog dialog;

    PurchaseWaitDispatchTask(PurchaseWaitDialog purchasewaitdialog)
    {
        super();
        dialog = purchasewaitdialog;
    }

    @Override
    public void run()
    {
        GLOFTHelper.getServerInfo().selectItem(GLOFTHelper.GetItemId());
        if(GLOFTHelper.getServerInfo().getServerFlag().equals("1"))
            GLOFTHelper.GetInstance().applyServerSettings();
        // Start the purchase flow that belongs to the selected billing type
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.directType))
            GLOFTHelper.GetInstance().purchaseDirect(GLOFTHelper.GetItemId());
        else
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.standardType))
            GLOFTHelper.GetInstance().purchaseItem(GLOFTHelper.GetItemId());
        else
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.conditionalType))
        {
            // For the conditional type, an item attribute decides the route: a matching value uses
            // the standard purchase, and anything else uses the fallback.
            if(GLOFTHelper.getServerInfo().getItemAttribute(GLOFTHelper.GetItemId(), InAppBilling.getString(0, 102)).equals(InAppBilling.getString(0, 57)))
                GLOFTHelper.GetInstance().purchaseItem(GLOFTHelper.GetItemId());
            else
                GLOFTHelper.GetInstance().purchaseFallback(GLOFTHelper.GetItemId());
        } else
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.wapOtherType))
            GLOFTHelper.GetInstance().purchaseWapOther(GLOFTHelper.GetItemId());
        else
        if(GLOFTHelper.getServerInfo().selectBillingType(dialog.extraType))
            GLOFTHelper.GetInstance().purchaseExtra(GLOFTHelper.GetItemId());
    }
}
