package com.solsatra.android.GAND.GloftGZHP.GLUtils;

/** Marks the billing models; the models read their settings through it. */
public interface Config {
}
