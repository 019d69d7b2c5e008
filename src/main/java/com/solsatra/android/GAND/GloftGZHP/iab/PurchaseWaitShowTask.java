/*
 * Creates a PurchaseWaitDialog with argument 1 on the app context and shows it. It attaches a
 * PurchaseWaitCancelListener so that a cancel gets reported. Any exception while creating or
 * showing the dialog is ignored.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

class PurchaseWaitShowTask
    implements Runnable
{
    final PurchaseWaitDialog dialog;

    PurchaseWaitShowTask(PurchaseWaitDialog purchasewaitdialog)
    {
        super();
        dialog = purchasewaitdialog;
    }

    @Override
    public void run()
    {
        try
        {
            PurchaseWaitDialog purchasewaitdialog = new PurchaseWaitDialog(SUtils.getContext(), 1);
            purchasewaitdialog.setOnCancelListener(new PurchaseWaitCancelListener(this));
            purchasewaitdialog.show();
        }
        catch(Exception exception) { }
    }
}
