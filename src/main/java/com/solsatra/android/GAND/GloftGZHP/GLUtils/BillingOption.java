package com.solsatra.android.GAND.GloftGZHP.GLUtils;

/** One name/value option of a billing product, read from the billing config. */
public class BillingOption {
    private final String name;
    private final String value;

    public BillingOption(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
