/*
 * Switches the activity to one layout and sets it up. It records the previous layout and adds that
 * layout's buttons to the activity's button list. It fills in texts such as the header, the item
 * description with its price, and red error labels. For the web layout, it builds a billing URL
 * with a verification hash and loads it. It then refreshes the layout and attaches the shared
 * click listener to each collected button. Any exception ends the run silently and skips the
 * remaining steps.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.graphics.Color;
import android.view.View;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

import java.util.Iterator;

class LayoutSwitchTask implements Runnable {
	final InAppBillingActivity activity;
	final int layoutId;
	/**
	 * Given to the JavaScript interface and to the web client; it is kept apart from activity and
	 * may be a different object.
	 */
	final InAppBillingActivity jsActivity;

	LayoutSwitchTask(InAppBillingActivity a, int id, InAppBillingActivity js) {
		this.activity = a;
		this.layoutId = id;
		this.jsActivity = js;
	}

	/**
	 * Joins three string resources with single spaces into the header title.
	 */
	private void updateHeader() {

		TextView headerTitle = (TextView) this.activity.findViewById(2131427367);

		String headerString = this.activity.getString(2131296407) + " "
				+ this.activity.getString(2131296408) + " "
				+ this.activity.getString(2131296399);

		headerTitle.setText(headerString);
	}

	/**
	 * Copies the price and details text from billingInfo into the activity and shows the item's
	 * name attribute. The details layout later displays detailsText.
	 */
	private void loadPriceInfo() {
		activity.itemPrice = InAppBillingActivity.billingInfo.getPrice();
		activity.detailsText = InAppBillingActivity.billingInfo.getDetailsText();

		TextView langView = (TextView) this.activity.findViewById(2131427357);
		langView.setText(InAppBillingActivity.billingInfo.getItemAttribute(InAppBilling.itemId, "name"));
	}

	@Override
	public void run() {
		try {

			// On API level 11 and above, whichever thread runs this task waits two seconds before
			// switching.
			if (Build.VERSION.SDK_INT >= 11) {
				Thread.sleep(2000L);
			}

			this.activity.setContentView(layoutId);

			// Layout 2130903116 is never saved as previousLayout. For example, going from
			// 2130903111 to 2130903116 leaves previousLayout at 2130903111, so its back button
			// returns there.
			if (this.activity.currentLayout != 2130903116) {
				this.activity.previousLayout = this.activity.currentLayout;
			}

			this.activity.currentLayout = layoutId;

			// Java matches cases by value no matter where default appears; default only covers ids
			// with no case.
			switch (layoutId) {
			default:
				break;
			case 2130903107:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427377));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427378));
				updateHeader();
				break;
			// This case has no statements and falls through, so it gets the same setup as
			// 2130903110.
			case 2130903108:
				
			case 2130903110:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427414));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427423));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427418));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427422));
				this.activity.loadFormFields();

				EditText tempText = (EditText) this.activity
						.findViewById(2131427387);
				// Attaches the activity's focus and editor-action listeners to this one field.
				tempText.setOnFocusChangeListener(this.activity.focusListener);
				tempText.setOnEditorActionListener(this.activity.editorActionListener);

				// statusIcon is assigned here, and ShowLoginIconTask, ShowRetryIconTask and
				// HideImageTask use this same icon.
				this.activity.statusIcon = ((ImageView) this.activity
						.findViewById(2131427615));

				TextView tmpText = (TextView) this.activity
						.findViewById(2131427383);

				String sFormattedMessage = "";
				// A GLOFTHelper is built from billingInfo before the static GetItemDescription
				// call. That description replaces {ITEM} in string resource 2131296448, and the
				// price then replaces {PRICE}.
				new GLOFTHelper(InAppBillingActivity.billingInfo);
				sFormattedMessage = this.activity.replacePlaceholder(
						2131296448,
						"{ITEM}",
						GLOFTHelper.GetItemDescription());

				sFormattedMessage = this.activity.replacePlaceholder(sFormattedMessage,
						"{PRICE}", InAppBillingActivity.billingInfo.getPrice());

				tmpText.setText(sFormattedMessage);
				updateHeader();
				break;
			case 2130903111:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427424));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427426));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427425));
				this.activity.loadFormFields();
				loadPriceInfo();
				updateHeader();
				// highlight the fields the last server error refers to
				int errCode = XPlayer.getLastErrorCode();
				// Each code turns one or two labels red. 100005 and 200005 share one label, and
				// 100006 and 200006 both mark the same two labels.
				if (errCode == 100004)
					((TextView) this.activity.findViewById(2131427386))
							.setTextColor(Color.RED);
				
				if (errCode == 100003)
					((TextView) this.activity.findViewById(2131427389))
							.setTextColor(Color.RED);
				
				if ((errCode == 100005) || (errCode == 200005))
					((TextView) this.activity.findViewById(2131427396))
							.setTextColor(Color.RED);
				
				if ((errCode == 100006) || (errCode == 200006)) {
					((TextView) this.activity.findViewById(2131427404))
							.setTextColor(Color.RED);
					((TextView) this.activity.findViewById(2131427409))
							.setTextColor(Color.RED);
				}
				break;
			case 2130903114:
				
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427464));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427465));

				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427466));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427467));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427468));

				// emailInUse is set by BillingLoginTask on error code 1 and switches this title to
				// another string.
				if (this.activity.emailInUse)
					((TextView) this.activity.findViewById(2131427371))
							.setText(this.activity
									.getString(2131296420));

				TextView tmpText2 = (TextView) this.activity
						.findViewById(2131427383);

				new GLOFTHelper(InAppBillingActivity.billingInfo);
				String sFormattedMessage2 = this.activity.replacePlaceholder(
						2131296448,
						"{ITEM}",
						GLOFTHelper.GetItemDescription());

				sFormattedMessage2 = this.activity.replacePlaceholder(sFormattedMessage2,
						"{PRICE}", InAppBillingActivity.billingInfo.getPrice());

				tmpText2.setText(sFormattedMessage2);

				updateHeader();

				break;

			case 2130903115:

				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427469));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427470));

				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427471));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427472));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427473));

				TextView tmpText3 = (TextView) this.activity
						.findViewById(2131427383);

				// Builds the same item-and-price message as the other form layouts.
				new GLOFTHelper(InAppBillingActivity.billingInfo);
				String sFormattedMessage3 = this.activity.replacePlaceholder(
						2131296448,
						"{ITEM}",
						GLOFTHelper.GetItemDescription());

				sFormattedMessage3 = this.activity.replacePlaceholder(sFormattedMessage3,
						"{PRICE}", InAppBillingActivity.billingInfo.getPrice());

				tmpText3.setText(sFormattedMessage3);

				updateHeader();

				break;
			case 2130903112:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427427));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427428));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427429));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427430));
				this.activity.loadFormFields();
				updateHeader();
				break;
			case 2130903109:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427379));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427380));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427381));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427382));
				
				updateHeader();
				break;
			case 2130903113:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427447));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427449));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427450));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427451));

				TextView tmpText4 = (TextView) this.activity
						.findViewById(2131427383);

				new GLOFTHelper(InAppBillingActivity.billingInfo);
				String sFormattedMessage4 = this.activity.replacePlaceholder(
						2131296448,
						"{ITEM}",
						GLOFTHelper.GetItemDescription());

				sFormattedMessage4 = this.activity.replacePlaceholder(sFormattedMessage4,
						"{PRICE}", InAppBillingActivity.billingInfo.getPrice());

				tmpText4.setText(sFormattedMessage4);

				updateHeader();

				break;
			// Shows detailsText as loadPriceInfo last left it. Without an earlier visit to layout
			// 2130903111, it holds whatever value the activity had.
			case 2130903116:
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427490));
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427491));
				((TextView) this.activity.findViewById(2131427489))
						.setText(this.activity.detailsText);
				break;
			case 2130903106:
				((TextView) this.activity.findViewById(2131427362))
						.setVisibility(View.INVISIBLE);
				updateHeader();
				break;

			case 2130903117:
				this.activity.webView = ((WebView) this.activity
						.findViewById(2131427496));
				// JavaScript must be enabled for the HTMLOUT bridge that InAppWebViewClient calls
				// through a javascript: URL.
				this.activity.webView.getSettings().setJavaScriptEnabled(true);

				this.activity.webView
						.addJavascriptInterface(
								this.activity.new MyJavaScriptInterface(
										this.jsActivity), "HTMLOUT");
				// The wap_other and wap_paypal types, when headers are set, build the same URL
				// ending in &v=1.2, which InAppWebViewClient needs to detect a result. All other
				// cases add imei and hdidfv instead of the v marker. They send the headers when
				// any exist; otherwise the URL loads plainly. verify is the activity's md5 of
				// GAME_ID_, the credential string, the item id and the IMEI, joined by underscores
				// with a fixed suffix.
				if ((InAppBillingActivity.billingInfo.getBillingType().equals("wap_other"))
						&& (this.activity.requestHeaders != null)
						&& (this.activity.requestHeaders.size() != 0)) {
					this.activity.webView
							.loadUrl(
									InAppBillingActivity.billingInfo.getBillingUrl()
											+ "?ggi=GAME_ID&gliveid="
											+ InAppBilling.getString(6, 1)
											+ "&contentid="
											+ InAppBilling.itemId
											+ "&verify="
											+ InAppBillingActivity
													.md5("GAME_ID_"
															+ InAppBilling
																	.getString(6,
																			1)
															+ "_"
															+ InAppBilling.itemId
															+ "_"
															+ this.activity.device
																	.getImei()
															+ "_examplestudio")
											+ "&d=" + SUtils.GetSerialKey()
											+ "&v=1.2", this.activity.requestHeaders);
				} else if ((InAppBillingActivity.billingInfo.getBillingType().equals("wap_paypal"))
						&& (this.activity.requestHeaders != null)
						&& (this.activity.requestHeaders.size() != 0)) {
					this.activity.webView
							.loadUrl(
									InAppBillingActivity.billingInfo.getBillingUrl()
											+ "?ggi=GAME_ID&gliveid="
											+ InAppBilling.getString(6, 1)
											+ "&contentid="
											+ InAppBilling.itemId
											+ "&verify="
											+ InAppBillingActivity
													.md5("GAME_ID_"
															+ InAppBilling
																	.getString(6,
																			1)
															+ "_"
															+ InAppBilling.itemId
															+ "_"
															+ this.activity.device
																	.getImei()
															+ "_examplestudio")
											+ "&d=" + SUtils.GetSerialKey()
											+ "&v=1.2", this.activity.requestHeaders);
				} else if ((this.activity.requestHeaders != null)
						&& (this.activity.requestHeaders.size() != 0)) {
					this.activity.webView.loadUrl(InAppBillingActivity.billingInfo.getBillingUrl()
							+ "?ggi=GAME_ID&gliveid="
							+ InAppBilling.getString(6, 1) + "&contentid="
							+ InAppBilling.itemId + "&imei="
							+ this.activity.device.getImei() + "&hdidfv="
							+ Device.getHDIDFV() + "&verify="
							+ InAppBillingActivity.md5("GAME_ID_"
									+ InAppBilling.getString(6, 1) + "_"
									+ InAppBilling.itemId + "_"
									+ this.activity.device.getImei() + "_examplestudio")
							+ "&d=" + SUtils.GetSerialKey() , this.activity.requestHeaders);
				} else {
					this.activity.webView.loadUrl(InAppBillingActivity.billingInfo.getBillingUrl()
							+ "?ggi=GAME_ID&gliveid="
							+ InAppBilling.getString(6, 1) + "&contentid="
							+ InAppBilling.itemId + "&imei="
							+ this.activity.device.getImei() + "&hdidfv="
							+ Device.getHDIDFV() + "&verify="
							+ InAppBillingActivity.md5("GAME_ID_"
									+ InAppBilling.getString(6, 1) + "_"
									+ InAppBilling.itemId + "_"
									+ this.activity.device.getImei() + "_examplestudio")
							+ "&d=" + SUtils.GetSerialKey());
				}
				((Button) this.activity.findViewById(2131427498)).setVisibility(View.VISIBLE);
				// The client gets both activities, so page callbacks update this activity and
				// report finished pages to jsActivity.
				this.activity.webView.setWebViewClient(new InAppWebViewClient(this.activity, this.jsActivity));

				this.activity.webView.requestFocus(View.FOCUS_DOWN);
				// 2131427498 is the button that InAppWebViewClient shows and hides;
				// ButtonClickListener treats it as a cancel that adds an extra result code.
				// 2131427497 is registered but kept hidden.
				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427498));

				this.activity.getButtons().add(
						(Button) this.activity.findViewById(2131427497));
				((Button) this.activity.findViewById(2131427497))
						.setVisibility(View.INVISIBLE);
				// ClearWebHistoryTask sets this back to false when the web flow ends.
				this.activity.webViewActive = true;
			}

			this.activity.refreshLayout();
			

			// This task only adds to getButtons() and never removes from it, so every button still
			// in the list gets the shared listener again.
			for (Iterator<Button> iterator = this.activity.getButtons().iterator(); iterator
					.hasNext();) {
				Button currentButton = iterator.next();
				currentButton.setOnClickListener(this.activity.buttonClickListener);
			}

		} catch (Exception e) {
		}
	}
}
