package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app purchase's hub. It keeps the item being bought and the server info, starts the
 * purchase task that the selected billing type names (SMS, HTTP, mixed, WAP or card), shows its
 * dialogs, and reports each result to the game through InAppBilling.
 */
public class GLOFTHelper {

    static GLOFTHelper instance;
    static ServerInfo serverInfo = new ServerInfo();
    static XPlayer xplayer = new XPlayer(new Device());
    /** Checks an SMS purchase's transaction with the server. */
    static XPlayer validator = xplayer;
    static Device smsContext = new Device();
    static String listKey;
    static String purchaseItem;
    static String purchaseId;
    static String selectedItemId;
    static boolean isCheckingPurchase;
    /** Waits between the status polls, in milliseconds. */
    static long[] retryDelays = {5000L, 10000L, 20000L, 40000L};
    /** The game's result code for each purchase error. */
    static Map<Integer, Integer> resultCodes = new HashMap<>();
    private static String smsTid;
    private static String wapId;
    private static String wapTxId;
    private static Bundle wapErrorBundle;

    static {
        resultCodes.put(-7, 2);
    }

    final String billingTypeSms = "sms";
    final String billingTypeHttp = "http";
    final String billingTypeMixed = "mixed";
    final String billingTypeWap = "wap";
    final String billingTypeCard = "cc";
    final String wapBillingType = billingTypeWap;
    final String firstBillingType = billingTypeSms;
    final String secondBillingType = billingTypeHttp;
    final String thirdBillingType = billingTypeWap;
    final String fourthBillingType = billingTypeCard;
    final String blockedType = "blocked";
    final String blockedAltType = "disabled";
    final String blockedExtraType = "none";

    /** The server info under the names its callers use. */
    ServerInfo billingInfo;
    ServerInfo billingProfile;
    ServerInfo client;
    ServerInfo itemInfo;
    ProgressDialog progressDialog;
    private String pendingStatus = "";

    GLOFTHelper(ServerInfo info) {
        serverInfo = info;
        billingInfo = billingProfile = client = itemInfo = info;
        instance = this;
    }

    /** A helper over the shop that InAppBilling downloaded, which is the server info's shop. */
    GLOFTHelper(ShopInfo store) {
        this(serverInfo);
    }

    static GLOFTHelper GetInstance() {
        return instance;
    }

    static ServerInfo getServerInfo() {
        return serverInfo;
    }

    static String GetItemId() {
        return purchaseItem;
    }

    static String GetItemDescription() {
        return serverInfo.getItemAttribute(purchaseItem, "description");
    }

    /** The SMS purchase's transaction id, made once for each item bought. */
    static String getSMS_TID() {
        if (smsTid == null)
            smsTid = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        return smsTid;
    }

    static String getStringFormated(int id, String token, String value) {
        return getStringFormated(SUtils.getContext().getString(id), token, value);
    }

    /** The text with the token replaced by the value, or by nothing when the value is null. */
    public static String getStringFormated(String text, String token, String value) {
        return text.replace(token, value != null ? value : "");
    }

    static void setWAPID(String id) {
        wapId = id;
    }

    static void setWAPTxID(String id) {
        wapTxId = id;
    }

    static void setWAPErrorBundle(Bundle bundle) {
        wapErrorBundle = bundle;
    }

    /** A web purchase ended: done when the page gave a transaction and no error. */
    void processWapResult() {
        purchaseId = wapTxId;
        notifyResult(wapErrorBundle == null && wapTxId != null ? 3 : 5, purchaseItem);
    }

    void applyServerSettings() {
        SUtils.getLManager().setServerNumber(serverInfo.getSmsNumber());
    }

    void refreshItem(String itemId) {
        serverInfo.selectItem(itemId);
    }

    private void start(String itemId) {
        purchaseItem = itemId;
        serverInfo.selectItem(itemId);
    }

    void purchaseSms(String itemId) {
        start(itemId);
        smsTid = null;
        new Thread(new SmsPurchaseTask(this, itemId)).start();
    }

    void purchaseMixed(String itemId) {
        start(itemId);
        new Thread(new SmsCodePurchaseTask(this, itemId)).start();
    }

    void purchaseFallback(String itemId) {
        start(itemId);
        new Thread(new SmsRetryPurchaseTask(this, itemId)).start();
    }

    void retryPurchase(String itemId) {
        purchaseFallback(itemId);
    }

    /** Asks the server to bill the item, then polls for its status. */
    void purchaseHttp(String itemId) {
        start(itemId);
        purchaseId = getSMS_TID();
        InAppBilling.itemId = itemId;
        InAppBilling.purchaseId = purchaseId;
        InAppBilling.paymentState = 3;
        InAppBilling.save(3);
        xplayer.sendRequest(3, "purchase", purchaseId);
        new Thread(new PurchaseStatusPoller(this, itemId)).start();
    }

    void purchaseCard(String itemId) {
        start(itemId);
        new Thread(new CredentialsLoginTask(this)).start();
    }

    /** Opens the web purchase page of the selected billing type. */
    void purchaseWap(String itemId) {
        start(itemId);
        Context context = SUtils.getContext();
        context.startActivity(new Intent(context, InAppBillingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void purchaseWapOther(String itemId) {
        purchaseWap(itemId);
    }

    void purchaseWapPaypal(String itemId) {
        purchaseWap(itemId);
    }

    void purchasePaypal(String itemId) {
        purchaseWap(itemId);
    }

    void purchaseDirect(String itemId) {
        purchaseSms(itemId);
    }

    void purchaseItem(String itemId) {
        purchaseHttp(itemId);
    }

    void purchaseExtra(String itemId) {
        purchaseCard(itemId);
    }

    void purchaseWithFirstType(String itemId) {
        purchaseSms(itemId);
    }

    void purchaseWithSecondType(String itemId) {
        purchaseHttp(itemId);
    }

    void purchaseWithThirdType(String itemId) {
        purchaseWap(itemId);
    }

    void purchaseWithFourthType(String itemId) {
        purchaseCard(itemId);
    }

    void handleFirstOption(String itemId) {
        purchaseItem(itemId);
    }

    void handleSecondOption(String itemId) {
        purchaseFallback(itemId);
    }

    void prePurchase() {
        InAppBilling.saveLastItem(1);
    }

    /** Resumes a purchase that was saved before the game closed. */
    void processPending() {
        if (InAppBilling.paymentState == 3)
            new Thread(new PurchaseStatusPoller(this, InAppBilling.itemId)).start();
        else if (InAppBilling.billingState == 2)
            new Thread(new BillingStatusPoller()).start();
    }

    void handlePendingSms(String code) {
        pendingStatus = code;
    }

    String getPendingStatus() {
        return pendingStatus;
    }

    void clearPendingStatus() {
        pendingStatus = "";
    }

    void handleEvent(int type, String itemId) {
        showDialog(type, itemId);
    }

    void showDialog(int type, String itemId) {
        Context context = SUtils.getContext();
        if (context instanceof Activity)
            ((Activity) context).runOnUiThread(new DialogTask(this, itemId, type));
    }

    /** Hands the purchase's result to the game. */
    void notifyResult(int result, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), result);
        bundle.putByteArray(InAppBilling.getString(0, 35), itemId != null ? itemId.getBytes() : null);
        bundle.putByteArray(InAppBilling.getString(0, 38), purchaseId != null ? purchaseId.getBytes() : null);
        InAppBilling.notifyGame(bundle);
    }

    void finishRequest(String message) {
        isCheckingPurchase = false;
        notifyResult(3, purchaseItem);
        InAppBilling.clear();
    }

    /** A dialog whose cancel, by back or outside touch, is reported to the game (DialogCancelListener). */
    private AlertDialog.Builder builder(int title) {
        return new AlertDialog.Builder(SUtils.getContext()).setTitle(title).setOnCancelListener(new DialogCancelListener(this));
    }

    /** The purchase's questions: OK takes the listener, Cancel reports the cancel to the game (DialogCancelClickListener). */
    Dialog createDialog(int title, int message, DialogInterface.OnClickListener listener, boolean cancelable, boolean single) {
        AlertDialog.Builder builder = builder(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener);
        if (!single)
            builder.setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this));
        return builder.create();
    }

    Dialog createMessageDialog(int title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        return builder(title).setMessage(message).setCancelable(cancelable).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this)).create();
    }

    /** An error that a purchase met: OK takes the listener, Retry buys the item again (RetryClickListener). */
    Dialog createErrorDialog(int title, int message, DialogInterface.OnClickListener listener) {
        return builder(title).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(R.string.billing_text_00e5, new RetryClickListener(this)).create();
    }

    Dialog createConfirmDialog(int title, int message, DialogInterface.OnClickListener listener) {
        return createDialog(title, message, listener, false, false);
    }

    Dialog createItemDialog(int title, int message, DialogInterface.OnClickListener listener, String itemId) {
        String text = getStringFormated(message, "{ITEM}", serverInfo.getItemAttribute(itemId, "name"));
        return createMessageDialog(title, text, listener, false);
    }

    Dialog createInfoDialog(int title, String text) {
        return builder(title).setMessage(text).setPositiveButton(android.R.string.ok, null).create();
    }

    Dialog createStatusDialog() {
        progressDialog = new ProgressDialog(SUtils.getContext());
        progressDialog.setMessage(SUtils.getContext().getString(0x7f090002));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    Dialog createFailureDialog() {
        return builder(0x7f0900c7).setMessage(0x7f0900c6).setCancelable(false).setPositiveButton(android.R.string.ok, null).create();
    }
}
