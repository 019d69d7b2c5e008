package com.solsatra.android.GAND.GloftGZHP.billing.common;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

/** The billing code's strings by resource id; a resource's text is handed back as it stands. */
public class StringEncrypter {
    public static String getString(int id) {
        return SUtils.getContext().getString(id);
    }
}
