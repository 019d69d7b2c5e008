/*
 * Runs the purchase screen as a state machine. onCreate takes the shared server info and enters
 * state 0. setState either starts a server purchase through GLOFTHelper and closes, or picks a
 * layout that LayoutSwitchTask draws. Field text is copied into FormValidator by collectFormInput
 * and back by loadFormFields, and the e-mail is checked on a BillingLoginTask thread. The web page
 * reports back through MyJavaScriptInterface, whose id, tx and error values feed the WAP getters.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftGZHP.R;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-app purchase's screen for the selected item: the web (WAP) purchase page for the WAP
 * billing types, else the account forms. Layouts are shown by LayoutSwitchTask and moved between
 * by state: 7, 24, 26 and 31 buy through the server with the form's account, 33 checks the
 * e-mail, 8 and 12 show the forms, 50 closes the screen.
 */
public class InAppBillingActivity extends Activity {

    /** The server info of the item being bought. */
    static ServerInfo billingInfo;

    /**
     * Made once in onCreate and reused; each use sets its message and button again.
     */
    AlertDialog.Builder alertBuilder;
    ButtonClickListener buttonClickListener = new ButtonClickListener(this);
    Device device;
    /**
     * Keeps the last e-mail, password and account across layout switches, when the field views
     * themselves are replaced.
     */
    FormValidator formValidator = new FormValidator();
    Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Stays null until the page has reported, so the WAP getters return null before then.
     */
    Map<String, String> webResults;
    ImageView statusIcon;
    WebView webView;
    String itemPrice;
    String detailsText;
    /**
     * checkEmail skips an address equal to this one.
     */
    String checkedEmail;
    boolean accountMode;
    /**
     * Set when a check thread starts; while it is true, checkEmail starts no other check.
     */
    boolean emailCheckPending;
    boolean emailCheckError;
    boolean emailInUse;
    boolean webViewActive;
    boolean webViewFinished;
    int currentLayout;
    int previousLayout;
    int state;
    int previousState;

    private final List<Button> buttons = new ArrayList<>();

    /** Leaving the e-mail field, or pressing done in it, checks the e-mail with the server. */
    View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        // Only losing focus starts a check; gaining focus does nothing.
        if (!hasFocus)
            checkEmail();
    };
    TextView.OnEditorActionListener editorActionListener = (view, action, event) -> {
        checkEmail();
        // Returning false leaves the event unconsumed, so the editor's default action still runs.
        return false;
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        billingInfo = GLOFTHelper.getServerInfo();
        device = new Device(billingInfo);
        alertBuilder = new AlertDialog.Builder(this);
        // State 0 matches no case, so it falls to the default branch and shows the layout for the
        // billing type.
        setState(0);
    }

    List<Button> getButtons() {
        return buttons;
    }

    void setState(int newState) {
        // previousState records the state being left, even when newState is the same.
        previousState = state;
        state = newState;
        switch (newState) {
        case 7:
        case 24:
        case 26:
        case 31:
            // Stores the form's e-mail and password in XPlayer before the purchase starts. The
            // screen then closes at once and does not wait for the purchase's result.
            XPlayer.setUserCreds(formValidator.email, formValidator.password);
            GLOFTHelper.GetInstance().purchaseHttp(InAppBilling.itemId);
            finish();
            break;
        case 33:
            checkEmail();
            break;
        case 8:
            showLayout(0x7f030044);
            break;
        case 12:
            showLayout(0x7f030046);
            break;
        case 50:
            finish();
            break;
        default:
            // Types starting with "wap", such as "wap_paypal" or "wap_other", get the web-page
            // layout; any other type, such as "sms", gets the account form.
            showLayout(billingInfo.getBillingType().startsWith("wap") ? 0x7f03004d : 0x7f030043);
            break;
        }
    }

    /** A result of the web purchase moves the screen to that state. */
    void notifyResult(int result) {
        // The result is used directly as a state, so 50 closes the screen and 7 buys through the
        // server.
        setState(result);
    }

    void showLayout(int layoutId) {
        // Old buttons are dropped first. The switch is posted to the UI thread, so setState may be
        // called from any thread.
        buttons.clear();
        runOnUiThread(new LayoutSwitchTask(this, layoutId, this));
    }

    /** Shows the account field only when the form asks for an account. */
    void refreshLayout() {
        // GONE rather than INVISIBLE, so the hidden field takes no space.
        setViewVisibility(R.id.form_card, accountMode ? View.VISIBLE : View.GONE);
    }

    void handleOptionButton(int id) {
        // Every option button toggles the mode; the id passed in is not looked at.
        accountMode = !accountMode;
        refreshLayout();
    }

    void onPageLoaded() {
        webViewFinished = true;
    }

    private void checkEmail() {
        collectFormInput();
        // Checks only a well-formed address that differs from checkedEmail, and only when no check
        // is running. The error and in-use flags are reset before the thread starts.
        if (formValidator.checkEmail() && !formValidator.email.equals(checkedEmail) && !emailCheckPending) {
            emailCheckPending = true;
            emailCheckError = false;
            emailInUse = false;
            new Thread(new BillingLoginTask(this, formValidator.email)).start();
        }
    }

    private String field(int id, String value) {
        View view = findViewById(id);
        return view instanceof EditText ? ((EditText) view).getText().toString().trim() : value;
    }

    void collectFormInput() {
        formValidator.email = field(0x7f0b003b, formValidator.email);
        formValidator.password = field(R.id.form_password, formValidator.password);
        formValidator.account = field(R.id.form_card, formValidator.account);
    }

    /** Keeps what the layout's fields hold before the layout is left. */
    void saveLayoutFields(int layoutId) {
        collectFormInput();
    }

    void loadFormFields() {
        fill(0x7f0b003b, formValidator.email);
        fill(R.id.form_password, formValidator.password);
        fill(R.id.form_card, formValidator.account);
    }

    private void fill(int id, String value) {
        View view = findViewById(id);
        // A null value leaves the field's current text as it is.
        if (view instanceof EditText && value != null)
            ((EditText) view).setText(value);
    }

    void showInputError() {
        alertBuilder.setMessage(R.string.billing_input_error).setPositiveButton(android.R.string.ok, null).create().show();
    }

    void setButtonVisibility(int id, int visibility) {
        setViewVisibility(id, visibility);
    }

    void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        // Views absent from the current layout are ignored.
        if (view != null)
            view.setVisibility(visibility);
    }

    String replacePlaceholder(int id, String token, String value) {
        return GLOFTHelper.getStringFormated(getString(id), token, value);
    }

    String replacePlaceholder(String text, String token, String value) {
        return GLOFTHelper.getStringFormated(text, token, value);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, ...) reads the digest as positive, and %032x pads it with zeros. A
            // digest whose first byte is 0x0a therefore still yields 32 hex digits starting with
            // "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure returns the empty string instead of throwing.
            return "";
        }
    }

    String getWapId() {
        return webResults == null ? null : webResults.get("id");
    }

    String getWapTxId() {
        return webResults == null ? null : webResults.get("tx");
    }

    /** The page's error, or null when it gave none. */
    Bundle getWapErrorBundle() {
        // The regex only stores non-empty values, so any error key present means the page reported
        // an error.
        if (webResults == null || !webResults.containsKey("error"))
            return null;
        Bundle bundle = new Bundle();
        bundle.putString("error", webResults.get("error"));
        return bundle;
    }

    /** The account that the forms ask for. */
    static class FormValidator {
        String email;
        String password;
        String account;

        boolean checkEmail() {
            return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        }

        boolean checkPassword() {
            // Needs at least 4 characters: "abc" fails, "abcd" passes.
            return password != null && password.length() >= 4;
        }

        boolean checkLogin() {
            return checkEmail() && checkPassword();
        }

        boolean checkAccount() {
            return account != null && !account.isEmpty();
        }
    }

    /** What the web purchase page hands back: its body's id, tx and error values. */
    class MyJavaScriptInterface {
        final InAppBillingActivity activity;

        MyJavaScriptInterface(InAppBillingActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void processWebViewResult(String html) {
            Map<String, String> results = new HashMap<>();
            // The word boundary stops keys embedded in longer words, such as "txid=", from
            // matching. A value ends at &, < or whitespace. For "id=42&tx=A7<br>" this gives id 42
            // and tx A7, and a key seen twice keeps its last value.
            Matcher matcher = Pattern.compile("\\b(id|tx|error)=([^&<\\s]+)").matcher(html != null ? html : "");
            while (matcher.find())
                results.put(matcher.group(1), matcher.group(2));
            // The map is replaced whole, not merged, so values from an earlier page are dropped.
            activity.webResults = results;
            // JavascriptInterface methods are called off the UI thread, so the follow-up work is
            // posted to it.
            activity.runOnUiThread(new ClearWebHistoryTask(this));
        }
    }
}
