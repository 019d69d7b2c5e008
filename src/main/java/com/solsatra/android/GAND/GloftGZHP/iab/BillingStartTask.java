/*
 * Begins billing for GLOFTHelper.selectedItemId. If the item's default billing key is one of the
 * helper's three blocked types, it raises event 20 instead of buying. An item with exactly one
 * billing option whose profile type is wap_other, wap_paypal or the helper's WAP type goes
 * straight to that WAP purchase. Every other case shows a PurchaseWaitDialog with a
 * BillingStartCancelListener.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

class BillingStartTask
    implements Runnable
{
    final GLOFTHelper helper;

    BillingStartTask(GLOFTHelper gloftHelper)
    {
        super();
        helper = gloftHelper;
    }

    @Override
    public void run()
    {
        try
        {
            String s = InAppBilling.contentCatalog.findItem(GLOFTHelper.selectedItemId).getDefaultKey();
            // The length check means an empty default key never counts as blocked.
            if(s.length() > 0 && (s.equals(helper.blockedType) || s.equals(helper.blockedAltType) || s.equals(helper.blockedExtraType)))
            {
                helper.handleEvent(20, "");
            } else
            {
                // With a single billing option, go straight to the matching WAP flow
                if(InAppBilling.contentCatalog.findItem(GLOFTHelper.selectedItemId).getBillingInfoCount() == 1)
                {
                    if(helper.billingProfile.getBillingType().equals("wap_other"))
                    {
                        helper.purchaseWapOther(InAppBilling.itemId);
                        return;
                    }
                    if(helper.billingProfile.getBillingType().equals("wap_paypal"))
                    {
                        helper.purchaseWapPaypal(InAppBilling.itemId);
                        return;
                    }
                    if(helper.billingProfile.getBillingType().equals(helper.wapBillingType))
                    {
                        helper.purchaseWap(InAppBilling.itemId);
                        return;
                    }
                }
                PurchaseWaitDialog purchasewaitdialog;
                // The dialog gets argument 0 while the manager's state is not -1, and argument 2
                // when it is.
                if(SUtils.getLManager().getState() != -1)
                {
                    purchasewaitdialog = new PurchaseWaitDialog(SUtils.getContext(), 0);
                } else
                {
                    purchasewaitdialog = new PurchaseWaitDialog(SUtils.getContext(), 2);
                }
                purchasewaitdialog.setOnCancelListener(new BillingStartCancelListener(this));
                purchasewaitdialog.show();
            }
        }
        catch(Exception exception) { }
    }
}
