package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

import java.util.ArrayList;

/**
 * The in-app purchase's shared state, as the game reaches it: the item being bought, the payloads
 * handed back to the game, the shop downloaded from the server and the purchase saved across
 * starts. handleOperations runs the game's requests: 0 downloads the shop, 1 buys itemId and 2
 * resumes a saved purchase.
 */
public class InAppBilling {

    static String itemId;
    static String listKey = "";
    static String purchaseData;
    static String purchaseInfo;
    static String purchaseId;
    static String purchaseItem;
    static String resultDetails;
    static String resultInfo;
    static String appPayload;
    static String transactionPayload;
    static String transactionId;
    static String requestToken;
    static String requestInfo;
    static String extraData;
    static String userData;
    static String smsCode;
    static String imageItemId;
    static int billingState;
    static int paymentState;
    static boolean isRequesting;
    static boolean hasImageUrls;
    static GLOFTHelper helper;
    /** The downloaded shop, under the names its callers use. */
    static ShopInfo itemStore = new ShopInfo();
    static ShopInfo contentCatalog = itemStore;
    private static ProgressDialog backgroundDialog;

    /**
     * The code's own strings are kept hidden in tables that this tree does not hold, and they are
     * not decoded here: each (table, index) stands for itself as a key.
     */
    static String getString(int table, int index) {
        return "s" + table + "_" + index;
    }

    static String decodeString(int table, int index) {
        return getString(table, index);
    }

    /** Hands a result bundle to the game's callback, found by reflection. */
    static void notifyGame(Bundle bundle) {
        try {
            Class.forName(getString(5, 187)).getMethod(getString(0, 198), Bundle.class).invoke(null, bundle);
        } catch (Exception e) {
        }
    }

    /** The game's entry: runs the operation (see handleOperations) on the game's UI thread. */
    public static void HandleOperation(int operation) {
        ((Activity) SUtils.getContext()).runOnUiThread(new OperationRunnable(operation));
    }

    static void handleOperations(int operation) {
        if (helper == null)
            helper = new GLOFTHelper(itemStore);
        switch (operation) {
        case 0:
            isRequesting = true;
            Bundle request = new Bundle();
            request.putString("url", XPlayer.getServerUrl() + "/shop?item=" + (itemId != null ? itemId : ""));
            GLOFTHelper.getServerInfo().pendingRequest = request;
            new CallbackAsyncTask(new IABRequestHandler(), new ServerInfoResultCallback(GLOFTHelper.getServerInfo(),
                    requestToken, new DownloadCallback())).execute(request);
            break;
        case 1:
            GLOFTHelper.selectedItemId = itemId;
            GLOFTHelper.purchaseItem = itemId;
            new ItemRefreshTask(helper).run();
            ((Activity) SUtils.getContext()).runOnUiThread(new BillingStartTask(helper));
            break;
        case 2:
            load();
            if (isPending())
                helper.processPending();
            break;
        default:
            break;
        }
    }

    private static SharedPreferences prefs() {
        return SUtils.getContext().getSharedPreferences("iab", Context.MODE_PRIVATE);
    }

    /** Saves the purchase in progress with its state. */
    static void save(int state) {
        prefs().edit().putInt("state", state).putString("item", itemId).putString("tx", transactionId)
                .putString("purchase", purchaseId).putString("code", smsCode).apply();
    }

    static void saveLastItem(int state) {
        prefs().edit().putString("last_item", itemId).putInt("last_state", state).apply();
    }

    static void load() {
        SharedPreferences prefs = prefs();
        paymentState = prefs.getInt("state", 0);
        itemId = prefs.getString("item", itemId);
        transactionId = prefs.getString("tx", null);
        purchaseId = prefs.getString("purchase", null);
        smsCode = prefs.getString("code", null);
    }

    static boolean isPending() {
        return prefs().getInt("state", 0) != 0;
    }

    static void clear() {
        prefs().edit().remove("state").remove("item").remove("tx").remove("purchase").remove("code").apply();
        transactionId = null;
        smsCode = null;
    }

    static int getTotalItems() {
        ArrayList items = itemStore.getItems(listKey);
        return items == null ? 0 : items.size();
    }

    static String getSDFolder() {
        Context context = SUtils.getContext();
        return (context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir()).getPath();
    }

    static boolean IsInternetAvaliable() {
        ConnectivityManager manager = (ConnectivityManager) SUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static void showBackgroundDialog() {
        Context context = SUtils.getContext();
        if (context instanceof Activity && backgroundDialog == null)
            backgroundDialog = ProgressDialog.show(context, null, context.getString(0x7f090002), true);
    }

    static void closeBackgroundDialog() {
        if (backgroundDialog != null)
            backgroundDialog.dismiss();
        backgroundDialog = null;
    }
}
