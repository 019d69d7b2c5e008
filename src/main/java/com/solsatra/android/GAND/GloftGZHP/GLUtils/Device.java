/*
 * Gathers the phone facts the billing code sends: the IMEI, line number, network and operator from
 * TelephonyManager, the ANDROID_ID through SUtils, the language, and the operator's billing taken
 * from server info. The Android context is one static field shared by every Device. The
 * no-argument constructor fills it from SUtils only while it is still null, and init overwrites
 * it. Most telephony getters return an empty string or a fixed value when there is no context or
 * the read fails; getNetworkOperatorName returns null instead.
 */
package com.solsatra.android.GAND.GloftGZHP.GLUtils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solsatra.android.GAND.GloftGZHP.iab.ServerInfo;

import java.util.Locale;

/** What the billing code needs to know of the phone: its ids, its network and its operator's billing. */
public class Device {
    static final String GAME_CODE = "GZHP";
    /**
     * Shared by all instances; the no-argument constructor sets it only when it is still null, and
     * init always replaces it when given a non-null context.
     */
    private static Context context;
    /**
     * Empty until the ServerInfo constructor or setOperator replaces it.
     */
    private Operator operator = new Operator("", "", "");

    /** The operator's billing: its type (SMS, WAP, WO, HTTP...), its billing page and its code. */
    public static class Operator {
        private final String billingType;
        private final String billingUrl;
        private final String operatorCode;

        public Operator(String billingType, String billingUrl, String operatorCode) {
            this.billingType = billingType;
            this.billingUrl = billingUrl;
            this.operatorCode = operatorCode;
        }

        public String getBillingType() {
            return billingType;
        }

        public String getBillingUrl() {
            return billingUrl;
        }

        public String getOperatorCode() {
            return operatorCode;
        }
    }

    public Device() {
        if (context == null) {
            context = SUtils.getContext();
        }
    }

    /**
     * Does not run Device(), so SUtils's context is never consulted here; a null context leaves
     * the shared one as it was.
     */
    public Device(Context context) {
        init(context);
    }

    /** A device whose operator billing is the server info's selected billing type. */
    public Device(ServerInfo serverInfo) {
        // Runs first so that the shared context is in place; a null serverInfo keeps the empty
        // operator.
        this();
        if (serverInfo != null) {
            // The server's content id becomes the operator code.
            operator = new Operator(serverInfo.getBillingType(), serverInfo.getBillingUrl(), serverInfo.getContentId());
        }
    }

    public void init(Context context) {
        if (context != null) {
            // Keeps the application context when the given context has one, and otherwise the
            // context itself.
            Device.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    private static TelephonyManager telephony() {
        // Null while no context is set; callers either check for it or catch the resulting
        // exception.
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getImei() {
        return getIMEI();
    }

    public String getIMEI() {
        try {
            // A null TelephonyManager or a missing permission (SecurityException) throws here, and
            // the catch sends the call on to the fixed fallback.
            String imei = telephony().getImei();
            if (imei != null) return imei;
        } catch (Exception e) {
        }
        return "000000000000000";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    public String getCountryCode() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getNetworkCountryIso();
    }

    public String getNetworkOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public String getOperatorName() {
        return getNetworkOperatorName();
    }

    public static String getNetworkOperatorName() {
        TelephonyManager tm = telephony();
        // Unlike the other getters, this gives null rather than an empty string when there is no
        // context.
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static String getLineNumber() {
        try {
            String line = telephony().getLine1Number();
            if (line != null) return line;
        } catch (Exception e) {
        }
        return "";
    }

    public static String getHDIDFV() {
        // Empty while SUtils has no context yet.
        String serial = SUtils.GetSerialKey();
        return serial == null ? "" : serial;
    }

    public static String getDemoCode() {
        return GAME_CODE;
    }
}
