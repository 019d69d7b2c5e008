package com.solsatra.android.GAND.GloftGZHP.billing;

/** The web purchase's client: BillingWebViewClient2, which calls the billing screen back on each page. */
class PurchaseWebViewClient extends BillingWebViewClient2 {
    PurchaseWebViewClient(AndroidBilling billing, AndroidBilling callback) {
        super(billing, callback);
    }
}
