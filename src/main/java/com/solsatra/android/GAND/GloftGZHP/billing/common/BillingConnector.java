package com.solsatra.android.GAND.GloftGZHP.billing.common;

public class BillingConnector {
}
