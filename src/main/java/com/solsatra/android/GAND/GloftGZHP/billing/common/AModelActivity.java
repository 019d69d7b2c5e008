/*
 * AndroidBilling implements these callbacks. It sends every one except onCancelResult into its
 * single result handling, and it compares the second argument with string resource ids.
 */
package com.solsatra.android.GAND.GloftGZHP.billing.common;

/** The screen an AModel reports to: each call gives whether the screen was waiting, and the result. */
public interface AModelActivity {
    void onRequestResult(boolean running, int messageId);

    void onValidateResult(boolean running, int messageId);

    void onPurchaseResult(boolean running, int errorCode);

    void onConfirmResult(boolean running, int errorCode);

    /**
     * AndroidBilling closes its screen here, whatever the arguments.
     */
    void onCancelResult(boolean running, int errorCode);

    void onRestoreResult(boolean running, int errorCode);

    void onQueryResult(boolean running, int errorCode);

    void onStateOneResult(boolean running, int messageId);

    void onStateThreeResult(boolean running, int errorCode);

    void onStateFourResult(boolean running, int errorCode);

    void onStateFiveResult(boolean running, int errorCode);

    void onStateSixResult(boolean running, int errorCode);

    void onStateSevenResult(boolean running, int errorCode);

    void onStateEightResult(boolean running, int errorCode);
}
