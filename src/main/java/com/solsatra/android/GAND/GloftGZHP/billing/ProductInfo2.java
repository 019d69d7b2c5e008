package com.solsatra.android.GAND.GloftGZHP.billing;

public class ProductInfo2 {
}
