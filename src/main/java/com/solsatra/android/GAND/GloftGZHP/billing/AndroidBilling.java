/*
 * The billing screen. It reads the product from the bundled billing config, shows the purchase
 * layouts through ScreenUpdater and moves between them by state: setState keeps the state and
 * changeState acts on it. A BillingModel runs the server and SMS requests, and its results come
 * back through AModelActivity. States: 0 asks the server whether the game is bought and, when it is
 * not, offers it with its price (by the operator's web page when it bills by WAP, on the SMS offer when it is
 * sold by SMS); 2 and 37 buy by SMS (the licence order to the config's number, granted by the server's
 * licence SMS), 7, 18, 19, 24, 26, 31 and 33 buy through the server with the form's account, 8, 9
 * and 12 show the account forms, 39, 41 and 46 the web purchase, 36 and 38 a completed purchase,
 * and 48 closes the screen. A completed purchase starts BokuActivity, which tells the server.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.R;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModelActivity;
import com.solsatra.android.GAND.GloftGZHP.iab.GLOFTHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidBilling extends Activity implements AModelActivity {

    AlertDialog.Builder alertBuilder;
    AlertDialog.Builder dialogBuilder;
    BillingConfigParser billingManager;
    ButtonClickListener buttonListener;
    UserProfile form = new UserProfile();
    Map<String, String> extraHeaders = new HashMap<>();
    Device device;
    ProgressDialog progressDialog;
    WebView webView;
    boolean checkingPage;
    boolean extendedForm;
    boolean primaryFlow = true;
    boolean purchaseHandled;
    boolean showNotice;
    boolean webFlowDone;
    boolean webFlowStarted;
    int currentLayout;
    int pendingLayout;
    int previousLayout;
    int rememberedLayout;
    int currentState;
    int previousState;
    int screenMode;
    String dialogTitle;
    String gameName;
    String infoText;
    String price;
    String searchKeyword;

    private final List<Button> buttons = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingModel model;

    /** Polls the model until its request has reported. */
    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            if (model != null && model.running) {
                model.run();
                handler.postDelayed(this, 100L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        device = new Device(this);
        billingManager = new BillingConfigParser();
        billingManager.parseRawResource(this);
        buttonListener = new ButtonClickListener(this);
        gameName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        dialogTitle = gameName;
        alertBuilder = new AlertDialog.Builder(this);
        dialogBuilder = new AlertDialog.Builder(this).setMessage(R.string.billing_text_0000)
                .setPositiveButton(R.string.billing_text_017d, new DialogClickListener(this));
        screenMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        model = new BillingModel(this, device);
        if (billingManager.hasSelection())
            start();
        else
            new Thread(() -> {
                billingManager.parseWebHttpResponse();
                runOnUiThread(this::start);
            }).start();
    }

    /** Starts with the product that the bundled config, or else the billing server's profiles, sells to this SIM. */
    private void start() {
        device.setOperator(new Device.Operator(billingManager.getPaymentType(), billingManager.getPaymentUrl(),
                billingManager.getCarrierCode()));
        price = billingManager.getProductPrice();
        searchKeyword = billingManager.getPaymentCode();
        showNotice = billingManager.hasNotice();
        model.smsNumber = billingManager.getServiceCode();
        model.smsKeyword = billingManager.getPaymentCode();
        setState(billingManager.hasSelection() ? 0 : 48);
    }

    /** A turned screen shows the layout that the former mode held back. */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        screenMode = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        if (pendingLayout != 0)
            showLayout(pendingLayout);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(poller);
        model.release();
        super.onDestroy();
    }

    List<Button> getButtons() {
        return buttons;
    }

    void setState(int state) {
        previousState = currentState;
        currentState = state;
        changeState(state);
    }

    void changeState(int state) {
        switch (state) {
        case 0:
            startRequest(() -> model.onShow());
            break;
        case 2:
        case 37:
            startRequest(() -> model.onCancel());
            break;
        case 7:
        case 18:
        case 19:
        case 24:
        case 26:
        case 31:
        case 33:
            XPlayer.setUserCreds(form.email, form.password);
            startRequest(() -> model.onHide());
            break;
        case 8:
            showLayout(0x7f030006);
            break;
        case 9:
            showLayout(0x7f030019);
            break;
        case 12:
            showLayout(0x7f030005);
            break;
        case 39:
        case 46:
            purchaseHandled = false;
            showLayout(0x7f030020);
            break;
        case 41:
            purchaseHandled = false;
            showLayout(0x7f03001f);
            break;
        case 36:
        case 38:
            setResult(RESULT_OK);
            startActivity(new Intent(this, BokuActivity.class));
            showLayout(0x7f03001c);
            break;
        case 48:
            finish();
            break;
        default:
            showLayout(0x7f030016);
            break;
        }
    }

    private void startRequest(Runnable request) {
        showLayout(0x7f03001a);
        model.running = true;
        request.run();
        handler.postDelayed(poller, 100L);
    }

    /**
     * Bought (by the server's answer or the granted licence SMS) shows the completed screen; else the first check
     * offers the product (by the operator's web page, by SMS, or through the account forms), later ones fail; a
     * failed licence order also tells its message.
     */
    @Override
    public void onValidateResult(boolean running, int messageId) {
        String type = device.getOperator().getBillingType();
        if (XPlayer.getLastErrorCode() == 0 || messageId == R.string.billing_text_0042)
            setState(36);
        else if (currentState == 0)
            showLayout("WAP".equals(type) ? 0x7f030015 : "SMS".equals(type) ? (screenMode == 1 ? 0x7f030011 : 0x7f030012) : 0x7f030003);
        else {
            showLayout(0x7f030009);
            if (messageId == R.string.billing_text_0043)
                new AlertDialog.Builder(this).setMessage(messageId).setPositiveButton(R.string.billing_text_017d, null).show();
        }
    }

    @Override
    public void onRequestResult(boolean running, int messageId) {
        onValidateResult(running, messageId);
    }

    @Override
    public void onPurchaseResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onConfirmResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onCancelResult(boolean running, int errorCode) {
        setState(48);
    }

    @Override
    public void onRestoreResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onQueryResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateOneResult(boolean running, int messageId) {
        onValidateResult(running, messageId);
    }

    @Override
    public void onStateThreeResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateFourResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateFiveResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateSixResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateSevenResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    @Override
    public void onStateEightResult(boolean running, int errorCode) {
        onValidateResult(running, errorCode);
    }

    void showLayout(int layoutId) {
        buttons.clear();
        runOnUiThread(new ScreenUpdater(this, layoutId));
    }

    void rememberLayout(int layoutId) {
        rememberedLayout = layoutId;
    }

    /** Leaving the web layouts ends a started web purchase. */
    void onLayoutSet() {
        if (webFlowStarted && currentLayout != 0x7f03001f && currentLayout != 0x7f030020)
            webFlowDone = true;
    }

    /** A loaded page of the web purchase is checked for its result. */
    void onPageLoaded() {
        checkingPage = true;
        new PurchaseResultCheck(this).run();
        if (checkingPage && searchKeyword != null)
            new PurchaseKeywordCheck(this).run();
    }

    /** Asks the server to send the account's password to the form's e-mail. */
    void handleButton(int id) {
        readInput();
        if (form.isSimpleFormValid())
            new XPlayer(device).sendCheckEmail(form.email);
        else
            showInputError();
    }

    void readInput() {
        form.email = readField(R.id.form_email, form.email);
        form.password = readField(R.id.form_password, form.password);
        form.lastFour = readField(R.id.form_card, form.lastFour);
    }

    private String readField(int id, String value) {
        EditText field = (EditText) findViewById(id);
        return field != null ? field.getText().toString().trim() : value;
    }

    /** Fills the form's fields with what was entered before. */
    void setupInputFields() {
        fillField(R.id.form_email, form.email);
        fillField(R.id.form_password, form.password);
        fillField(R.id.form_card, form.lastFour);
    }

    private void fillField(int id, String value) {
        EditText field = (EditText) findViewById(id);
        if (field != null && value != null)
            field.setText(value);
    }

    void showInputError() {
        alertBuilder.setMessage(R.string.billing_input_error).setPositiveButton(R.string.billing_text_017d, null)
                .create().show();
    }

    void setButtonVisibility(int id, int visibility) {
        setViewVisibility(id, visibility);
    }

    void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null)
            view.setVisibility(visibility);
    }

    String getStringReplaced(int id, String token, String value) {
        return replaceToken(getString(id), token, value);
    }

    String replaceToken(String text, String token, String value) {
        return GLOFTHelper.getStringFormated(text, token, value);
    }
}
