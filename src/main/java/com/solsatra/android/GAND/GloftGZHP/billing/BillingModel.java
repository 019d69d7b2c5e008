/*
 * Connects a billing activity to asynchronous XPlayer requests and an SMS fallback, and reports
 * their results through run(). onShow and onHide start an XPlayer request and record its kind in
 * state, and onCancel sends an SMS. Each later run() call checks whether a result has arrived. It
 * passes that result, with the running flag, to the activity callback chosen by state, then clears
 * running. The SMS instance is static, so all models share it until release() cleans it up and
 * clears it.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Config;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModel;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModelActivity;
import com.solsatra.android.GAND.GloftGZHP.iab.SMS;

public class BillingModel extends AModel implements Config {

    private static SMS sms;
    /** The bundled product's SMS number and keyword, which the licence order is sent with. */
    String smsNumber;
    String smsKeyword;
    /** The licence order's sent and delivery reports, registered on the billing screen while it waits. */
    private BroadcastReceiver sentReport;
    private BroadcastReceiver deliveryReport;

    public BillingModel(AModelActivity activity, Device device) {
        this.device = device;
        this.activity = activity;
        running = false;
    }

    @Override
    public void release() {
        super.release();
        if (sms != null)
            sms.cleanup();
        sms = null;
        stopReports();
    }

    private void stopReports() {
        if (sentReport != null) {
            ((Context) activity).unregisterReceiver(sentReport);
            ((Context) activity).unregisterReceiver(deliveryReport);
        }
        sentReport = null;
        deliveryReport = null;
    }

    @Override
    public void run() {
        // A ready XPlayer result takes priority, and the SMS branch is checked only when there is
        // none. States 0, 1 and 9 report message ids, and states 3 to 7 report error codes. States
        // 2, 8 and any others report nothing but still clear running.
        if (player != null && player.checkBillingResult()) {
            switch (state) {
            case 0:
                activity.onRequestResult(running, XPlayer.getLastErrorMessageId());
                break;

            case 1:
                activity.onValidateResult(running, XPlayer.getLastErrorMessageId());
                break;

            case 3:
                activity.onPurchaseResult(running, XPlayer.getLastErrorCode());
                break;

            case 4:
                activity.onConfirmResult(running, XPlayer.getLastErrorCode());
                break;

            case 5:
                activity.onCancelResult(running, XPlayer.getLastErrorCode());
                break;

            case 6:
                activity.onRestoreResult(running, XPlayer.getLastErrorCode());
                break;

            case 7:
                activity.onQueryResult(running, XPlayer.getLastErrorCode());
                break;

            case 9:
                activity.onValidateResult(running, XPlayer.getLastErrorMessageId());
                break;

            case 2:
            case 8:
            default:
                break;
            }
            running = false;
        } else if (sms != null && sms.hasResult()) {
            // SMS results go to onValidateResult whatever state holds.
            activity.onValidateResult(running, sms.getResultMessageId());
            running = false;
        }
    }

    @Override
    public void onShow() {
        player = new XPlayer(device, this);
        state = 1;
        player.sendRequest(1);
    }

    @Override
    public void onHide() {
        player = new XPlayer(device, this);
        state = 9;
        player.sendRequest(9);
    }

    @Override
    public void onCancel() {
        // The SMS's answer is the one awaited now, not an earlier request's.
        player = null;
        sms = new SMS(activity, device);
        state = 1;
        stopReports();
        sentReport = new SmsSentReceiver(sms);
        deliveryReport = new SmsDeliveryReceiver(sms);
        ((Context) activity).registerReceiver(sentReport, new IntentFilter("SMS_SENT"));
        ((Context) activity).registerReceiver(deliveryReport, new IntentFilter("SMS_DELIVERED"));
        sms.send(smsNumber, smsKeyword);
    }

    @Override
    public void onFinish() {
        // Reports a failed license validation through the static SMS handler, using a fixed
        // message resource.
        SMS.handleValidateLicense(false, 2131296323);
    }
}
