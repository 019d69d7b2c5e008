/*
 * Swaps the billing activity's content to one layout and fills it in. For some pairs of layout and
 * screenMode it only records the layout in pendingLayout. Otherwise it calls setContentView,
 * updates currentLayout and previousLayout, fills the new layout's texts and visibility, and
 * collects its buttons. After that, onLayoutSet runs and each collected button gets
 * billing.buttonListener, which routes clicks into ButtonClickListener. The per-layout code reads
 * billing fields such as gameName, price, currentState and billingManager, and any exception is
 * swallowed, which can leave the screen partly filled.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.graphics.Color;
import android.view.View;
import android.text.Html;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

import java.util.Iterator;

// Referenced classes of package com.solsatra.android.GAND.GloftGZHP.billing:
//            AndroidBilling, BillingWebViewClient, PurchaseWebViewClient

class ScreenUpdater
    implements Runnable
{

    /**
     * Activity whose views, strings, flags and billing manager every step of run works on.
     */
    final AndroidBilling billing;
    /**
     * Layout this instance shows or defers. It is fixed at construction, so each runnable handles
     * exactly one layout.
     */
    final int layoutId;

    ScreenUpdater(AndroidBilling billing, int layoutId)
    {
        this.billing = billing;
        this.layoutId = layoutId;
    }

    /**
     * Joins three string resources with single spaces into the header view. The view must exist in
     * the current layout; if it does not, the NullPointerException is caught by run's outer catch
     * and the remaining steps are skipped.
     */
    private void updateHeader()
    {
        TextView header = (TextView)billing.findViewById(0x7f0b0027);
        String text = billing.getString(0x7f090016) + " " + billing.getString(0x7f090017) + " " + billing.getString(0x7f09000d);
        header.setText(text);
    }

    private void updatePriceText()
    {
        // Puts the game name in one view and the price message in another.
        TextView title = (TextView)billing.findViewById(0x7f0b001d);
        title.setText(billing.gameName);
        TextView priceLine = (TextView)billing.findViewById(0x7f0b001f);
        // The {PRICE} token in the string resource is replaced with billing.price, and the result
        // is parsed as HTML, so markup in the resource renders as styled text.
        String text = billing.getStringReplaced(0x7f090015, "{PRICE}", billing.price);
        priceLine.setText(Html.fromHtml(text));
    }

    @Override
    public void run()
    {
        try
        {
            boolean wapOperator = false;
            // Cleared on every run, so a layout deferred by an earlier run does not remain pending
            // once a new layout is handled.
            billing.pendingLayout = 0;
            // In these screen modes the layout is only remembered, not shown
            if(layoutId == 0x7f030004 && billing.screenMode == 0 || layoutId == 0x7f030004 && billing.screenMode == 2)
            {
                // Layout 0x7f030004 is deferred in screen modes 0 and 2 and is shown only in the
                // other modes. Nothing else happens on this path besides the short sleep.
                billing.pendingLayout = layoutId;
                Thread.sleep(10L);
            } else
            if(layoutId == 0x7f030008 && billing.screenMode == 1 || layoutId == 0x7f030012 && billing.screenMode == 1 || layoutId == 0x7f03000f && billing.screenMode == 1
                    || layoutId == 0x7f030016 && billing.screenMode == 1 || layoutId == 0x7f030017 && billing.screenMode == 1 || layoutId == 0x7f030018 && billing.screenMode == 1
                    || layoutId == 0x7f03001a && billing.screenMode == 1 || layoutId == 0x7f030021 && billing.screenMode == 1 || layoutId == 0x7f03001c && billing.screenMode == 1
                    || layoutId == 0x7f03001d && billing.screenMode == 1 || layoutId == 0x7f030015 && billing.screenMode == 1 || layoutId == 0x7f03001e && billing.screenMode == 1)
            {
                // In screen mode 1, the twelve layouts listed above are deferred the same way, and
                // currentLayout and previousLayout keep their old values.
                billing.pendingLayout = layoutId;
                Thread.sleep(10L);
            } else
            {
                // Every path below acts on the views of the layout set here, so this call must
                // come before any findViewById.
                billing.setContentView(layoutId);
                // previousLayout is not overwritten when leaving layout 0x7f03001b. Example: from
                // layout A, showing 0x7f03001b sets previousLayout to A; the back click then shows
                // A, and because currentLayout was 0x7f03001b, previousLayout stays A instead of
                // becoming 0x7f03001b.
                if(billing.currentLayout != 0x7f03001b)
                    billing.previousLayout = billing.currentLayout;
                billing.currentLayout = layoutId;
                if(billing.screenMode == 0) { }
                // Each case fills one layout's views and adds that layout's buttons to
                // billing.getButtons(); the buttons are wired to the click listener after the
                // switch.
                switch(layoutId)
                {
                case 0x7f030000:
                    ((TextView)billing.findViewById(0x7f0b0022)).setVisibility(View.INVISIBLE);
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030001:
                    // A view with this id that is not a Button makes the cast throw, and the outer
                    // catch then ends the run before any listener is wired.
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b002c));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0030));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030002:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0031));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0032));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030003:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0033));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0034));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0035));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0036));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030004:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0056));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b005f));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b005a));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b005d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b005e));
                    // setupInputFields runs only after setContentView, and the same holds in the
                    // other form layouts.
                    billing.setupInputFields();
                    TextView message = (TextView)billing.findViewById(0x7f0b0037);
                    // The message resource has {GAME_NAME} and then {PRICE} replaced in two steps
                    // before it is parsed as HTML. This layout fills the header but not the price
                    // line.
                    String text = billing.getStringReplaced(0x7f09001e, "{GAME_NAME}", billing.gameName);
                    String pricedText = billing.replaceToken(text, "{PRICE}", billing.price);
                    message.setText(Html.fromHtml(pricedText));
                    updateHeader();
                    break;
                }

                case 0x7f030005:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0060));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0062));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0061));
                    billing.setupInputFields();
                    updatePriceText();
                    updateHeader();
                    // The last XPlayer error code chooses which field labels turn red. Codes not
                    // listed here leave every label in its layout color, and each branch pairs one
                    // or two codes with its labels.
                    if(XPlayer.getLastErrorCode() == 0x186a4)
                    {
                        TextView label = (TextView)billing.findViewById(0x7f0b003a);
                        label.setTextColor(Color.RED);
                    }
                    if(XPlayer.getLastErrorCode() == 0x186a3)
                    {
                        TextView label = (TextView)billing.findViewById(0x7f0b003d);
                        label.setTextColor(Color.RED);
                    }
                    if(XPlayer.getLastErrorCode() == 0x186a5 || XPlayer.getLastErrorCode() == 0x30d45)
                    {
                        TextView label = (TextView)billing.findViewById(0x7f0b0044);
                        label.setTextColor(Color.RED);
                    }
                    if(XPlayer.getLastErrorCode() == 0x186a6 || XPlayer.getLastErrorCode() == 0x30d46)
                    {
                        TextView label = (TextView)billing.findViewById(0x7f0b004c);
                        label.setTextColor(Color.RED);
                        TextView secondLabel = (TextView)billing.findViewById(0x7f0b0051);
                        secondLabel.setTextColor(Color.RED);
                    }
                    break;

                case 0x7f030006:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0063));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0064));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0065));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0066));
                    billing.setupInputFields();
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030007:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0069));
                    break;

                case 0x7f030008:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b006a));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b006e));
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    // The {GAME_NAME} token of the message resource is filled with
                    // billing.gameName.
                    String text = billing.getStringReplaced(0x7f090024, "{GAME_NAME}", billing.gameName);
                    message.setText(text);
                    break;
                }

                case 0x7f030009:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0072));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0073));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0071));
                    break;

                case 0x7f03000a:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0073));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0071));
                    break;

                case 0x7f03000b:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0074));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0075));
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    String text = billing.getStringReplaced(0x7f090028, "{GAME_NAME}", billing.gameName);
                    message.setText(text);
                    break;
                }

                case 0x7f03000c:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0077));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0079));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007a));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007b));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f03000e:
                {
                    // infoText is captured here because layout 0x7f03001b later puts
                    // billing.infoText into its text view.
                    billing.infoText = billing.billingManager.getInfoText();
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0080));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0082));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007f));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007e));
                    String text = billing.getStringReplaced(0x7f090032, "{GAME}", billing.gameName);
                    // The message gets the game name and then the manager's price, not
                    // billing.price.
                    String pricedText = billing.replaceToken(text, "{PRICE}", billing.billingManager.getProductPrice());
                    TextView offer = (TextView)billing.findViewById(0x7f0b007c);
                    offer.setText(billing.billingManager.getProductName());
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    message.setText(pricedText);
                    TextView discount = (TextView)billing.findViewById(0x7f0b0084);
                    // The discount is shown with a leading minus sign.
                    discount.setText("-" + billing.billingManager.getDiscount());
                    break;
                }

                case 0x7f03000f:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0080));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0085));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007f));
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    String text = billing.getStringReplaced(0x7f09002b, "{GAME_NAME}", billing.gameName);
                    message.setText(text);
                    TextView discount = (TextView)billing.findViewById(0x7f0b0084);
                    discount.setText("-" + billing.billingManager.getDiscount());
                    Button priceButton = (Button)billing.findViewById(0x7f0b0085);
                    // The two price buttons show different prices: button 0x7f0b0085 shows the
                    // manager's price, and button 0x7f0b007d shows billing.price.
                    String priceText = billing.getStringReplaced(0x7f090033, "{PRICE}", billing.billingManager.getProductPrice());
                    priceButton.setText(priceText);
                    Button smsButton = (Button)billing.findViewById(0x7f0b007d);
                    String smsText = billing.getStringReplaced(0x7f090030, "{PRICE}", billing.price);
                    smsButton.setText(smsText);
                    break;
                }

                case 0x7f030011:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0080));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007f));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0087));
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    String text = billing.getStringReplaced(0x7f09002b, "{GAME_NAME}", billing.gameName);
                    message.setText(text);
                    TextView offer = (TextView)billing.findViewById(0x7f0b007c);
                    String priceText = billing.getStringReplaced(0x7f090029, "{PRICE}", billing.price);
                    offer.setText(Html.fromHtml(priceText));
                    Button smsButton = (Button)billing.findViewById(0x7f0b007d);
                    // Text priority: the HTML price message is set first, a non-null description
                    // replaces it, and a notice replaces both and also relabels button 0x7f0b007d.
                    if(billing.billingManager.getProductDescription() != null)
                        offer.setText(Html.fromHtml(billing.billingManager.getProductDescription()));
                    if(billing.billingManager.hasNotice())
                    {
                        offer.setText(billing.billingManager.getNotice());
                        smsButton.setText(billing.getString(0x7f090178));
                    }
                    break;
                }

                case 0x7f030012:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0080));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007f));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b007e));
                    TextView message = (TextView)billing.findViewById(0x7f0b006c);
                    String text = billing.getStringReplaced(0x7f09002b, "{GAME_NAME}", billing.gameName);
                    message.setText(text);
                    TextView offer = (TextView)billing.findViewById(0x7f0b007c);
                    String priceText = billing.getStringReplaced(0x7f090029, "{PRICE}", billing.price);
                    offer.setText(Html.fromHtml(priceText));
                    Button smsButton = (Button)billing.findViewById(0x7f0b007d);
                    if(billing.billingManager.getProductDescription() != null)
                        offer.setText(Html.fromHtml("<b>" + billing.billingManager.getProductDescription() + "</b>"));
                    if(billing.billingManager.hasNotice())
                    {
                        offer.setText(billing.billingManager.getNotice());
                        smsButton.setText(billing.getString(0x7f090178));
                    }
                    break;
                }

                case 0x7f030013:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0088));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0089));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008a));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008b));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008c));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030014:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008e));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b008f));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0090));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0091));
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f030015:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0092));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0093));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0094));
                    Button httpButton = (Button)billing.findViewById(0x7f0b0093);
                    String text = billing.getStringReplaced(0x7f090034, "{PRICE}", billing.price);
                    httpButton.setText(text);
                    break;
                }

                case 0x7f030016:
                {
                    boolean wapBilling;
                    try
                    {
                        // An operator or billing type that cannot be read counts as not WAP.
                        wapBilling = billing.device.getOperator().getBillingType().equals("WAP");
                    }
                    catch(Exception e)
                    {
                        wapBilling = false;
                    }
                    if(wapBilling)
                    {
                        TextView offer = (TextView)billing.findViewById(0x7f0b007c);
                        // Under WAP billing, the layout's default text is replaced with a fixed
                        // string.
                        offer.setText(billing.getString(0x7f090000));
                    }
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0096));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0095));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0098));
                    boolean woBilling;
                    try
                    {
                        // An operator or billing type that cannot be read counts as not WO.
                        woBilling = billing.device.getOperator().getBillingType().equals("WO");
                    }
                    catch(Exception e)
                    {
                        woBilling = false;
                    }
                    // selectMethod is only reached when the operator is not WO. When it returns
                    // true, the WO button is added and shown, and button 0x7f0b0096 is removed from
                    // the layout flow.
                    if(!woBilling && billing.billingManager.selectByPaymentType("WO"))
                    {
                        billing.getButtons().add((Button)billing.findViewById(0x7f0b0097));
                        ((Button)billing.findViewById(0x7f0b0097)).setVisibility(View.VISIBLE);
                        ((Button)billing.findViewById(0x7f0b0096)).setVisibility(View.GONE);
                    }
                    break;
                }

                case 0x7f030017:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0098));
                    TextView offer = (TextView)billing.findViewById(0x7f0b007c);
                    if(billing.billingManager.getProfile().getMessage() != null)
                        offer.setText(billing.billingManager.getProfile().formatMessage(billing.device.getLanguage()));
                    break;
                }

                case 0x7f030019:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b009b));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b009c));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b009d));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b009e));
                    billing.setupInputFields();
                    updatePriceText();
                    updateHeader();
                    break;

                case 0x7f03001a:
                    // The message depends on currentState: 37 clears it and 18 sets one string.
                    // WAP billing or showNotice then overrides either with another string.
                    if(billing.currentState == 37)
                        ((TextView)billing.findViewById(0x7f0b009f)).setText("");
                    if(billing.currentState == 18)
                        ((TextView)billing.findViewById(0x7f0b009f)).setText(billing.getString(0x7f090027));
                    try
                    {
                        // Reuses the flag declared at the top of run, which stays false if reading
                        // the billing type throws.
                        wapOperator = billing.device.getOperator().getBillingType().equals("WAP");
                    }
                    catch(Exception e) { }
                    if(wapOperator || billing.showNotice)
                        ((TextView)billing.findViewById(0x7f0b009f)).setText(billing.getString(0x7f090046));
                    break;

                case 0x7f03001b:
                    // Button 0x7f0b00a2 returns to previousLayout. The text view shows whatever
                    // infoText was captured when layout 0x7f03000e was last built.
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a2));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a3));
                    ((TextView)billing.findViewById(0x7f0b00a1)).setText(billing.infoText);
                    break;

                case 0x7f03001c:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a4));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a5));
                    // State 36 replaces the text with a fixed string; other states keep the
                    // layout's text.
                    if(billing.currentState == 36)
                        ((TextView)billing.findViewById(0x7f0b006c)).setText(billing.getString(0x7f090002));
                    break;

                case 0x7f03001d:
                {
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a4));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a5));
                    TextView result = (TextView)billing.findViewById(0x7f0b00a6);
                    // primaryFlow chooses between the manager's two result texts.
                    // ButtonClickListener clears it on the HTTP and non-WAP paths.
                    if(billing.primaryFlow)
                        result.setText(billing.billingManager.getPrimaryResultText());
                    else
                        result.setText(billing.billingManager.getSecondaryResultText());
                    break;
                }

                case 0x7f03001e:
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0092));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a7));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0097));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b0094));
                    // Without the CC method, button 0x7f0b00a7 is hidden. With WO available, that
                    // button is removed and the WO button is shown; when WO is the only method,
                    // button 0x7f0b0092 is removed as well.
                    if(!billing.billingManager.selectByPaymentType("CC"))
                        ((Button)billing.findViewById(0x7f0b00a7)).setVisibility(View.INVISIBLE);
                    if(billing.billingManager.selectByPaymentType("WO"))
                    {
                        if(billing.billingManager.getProductCount() == 1)
                            ((Button)billing.findViewById(0x7f0b0092)).setVisibility(View.GONE);
                        ((Button)billing.findViewById(0x7f0b00a7)).setVisibility(View.GONE);
                        ((Button)billing.findViewById(0x7f0b0097)).setVisibility(View.VISIBLE);
                    }
                    break;

                case 0x7f03001f:
                    billing.webView = (WebView)billing.findViewById(0x7f0b00a8);
                    // JavaScript is enabled before the page loads.
                    billing.webView.getSettings().setJavaScriptEnabled(true);
                    // The query carries the line number, IMEI, HDIDFV and demo code, appended to
                    // the operator's billing URL.
                    billing.webView.loadUrl(billing.device.getOperator().getBillingUrl() + "?msisdn=" + Device.getLineNumber() + "&imei=" + billing.device.getImei()
                            + "&hdidfv=" + Device.getHDIDFV() + "&from=UNLOCK_&igagame=" + Device.getDemoCode());
                    // Links followed inside the page load in this same WebView.
                    billing.webView.setWebViewClient(new BillingWebViewClient(billing));
                    // 130 is View.FOCUS_DOWN.
                    billing.webView.requestFocus(View.FOCUS_DOWN);
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00aa));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a9));
                    ((Button)billing.findViewById(0x7f0b00a9)).setVisibility(View.INVISIBLE);
                    // Only this web layout marks the web flow as started when it is built; layout
                    // 0x7f030020 does not.
                    billing.webFlowStarted = true;
                    break;

                case 0x7f030020:
                    billing.webView = (WebView)billing.findViewById(0x7f0b00a8);
                    billing.webView.getSettings().setJavaScriptEnabled(true);
                    // With non-empty extraHeaders, the URL also carries game, b and operator-code
                    // parameters, and the headers are sent with the request. Otherwise the same
                    // URL form as layout 0x7f03001f is loaded without extra headers.
                    if(billing.extraHeaders != null && billing.extraHeaders.size() != 0)
                    {
                        billing.webView.loadUrl(billing.device.getOperator().getBillingUrl() + "?game=" + Device.getDemoCode() + "&msisdn=" + Device.getLineNumber()
                                + "&imei=" + billing.device.getImei() + "&from=UNLOCK_&igagame=" + Device.getDemoCode() + "&b=ppdwap|"
                                + Device.getDemoCode() + "|" + billing.device.getOperator().getOperatorCode(), billing.extraHeaders);
                    } else
                    {
                        billing.webView.loadUrl(billing.device.getOperator().getBillingUrl() + "?msisdn=" + Device.getLineNumber() + "&imei=" + billing.device.getImei()
                                + "&hdidfv=" + Device.getHDIDFV() + "&from=UNLOCK_&igagame=" + Device.getDemoCode());
                    }
                    // This layout uses PurchaseWebViewClient, which receives billing in both
                    // arguments, instead of BillingWebViewClient.
                    billing.webView.setWebViewClient(new PurchaseWebViewClient(billing, billing));
                    billing.webView.requestFocus(View.FOCUS_DOWN);
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00aa));
                    billing.getButtons().add((Button)billing.findViewById(0x7f0b00a9));
                    ((Button)billing.findViewById(0x7f0b00a9)).setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
                }
                // Runs once for every layout that is actually shown, including layouts with no
                // case above.
                billing.onLayoutSet();
                try
                {
                    // Wiring has its own catch. A null entry, such as a button id missing from the
                    // layout, stops the loop, and the buttons after it get no listener.
                    for(Iterator<Button> iterator = billing.getButtons().iterator(); iterator.hasNext();)
                    {
                        Button button = iterator.next();
                        button.setOnClickListener(billing.buttonListener);
                    }
                }
                catch(Exception e) { }
            }
        }
        catch(Exception exception) { }
    }
}
