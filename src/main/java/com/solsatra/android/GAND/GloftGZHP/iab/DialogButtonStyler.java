/*
 * Styles the purchase dialog's three buttons once it is shown and attaches pay, cancel and retry
 * handlers to them.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class DialogButtonStyler implements DialogInterface.OnShowListener {

	final AlertDialog dialog;
	final GLOFTHelper helper;

	DialogButtonStyler(GLOFTHelper ih, AlertDialog ad) {
		helper = ih;
		dialog = ad;
	}

	/**
	 * Buttons exist only after show, so this work happens here. All three buttons must be set on
	 * the dialog, since getButton returns null for a missing one and each is used.
	 */
	public void onShow(DialogInterface dialogInterface) {
		final Button positive = dialog.getButton(dialog.BUTTON_POSITIVE);
		Button negative = dialog.getButton(dialog.BUTTON_NEGATIVE);
		Button neutral = dialog.getButton(dialog.BUTTON_NEUTRAL);
		// Layout types "2" and "5" get the background drawable and black text on every button.
		if (helper.billingInfo.getLayoutType().equals("2")
				|| helper.billingInfo.getLayoutType().equals("5")) {
			positive.setBackgroundResource(com.solsatra.android.GAND.GloftGZHP.R.drawable.background);
			negative.setBackgroundResource(com.solsatra.android.GAND.GloftGZHP.R.drawable.background);
			neutral.setBackgroundResource(com.solsatra.android.GAND.GloftGZHP.R.drawable.background);
			positive.setTextColor(Color.BLACK);
			negative.setTextColor(Color.BLACK);
			neutral.setTextColor(Color.BLACK);
		}

		// Setting View listeners replaces the dialog's own click handling, so buttons no longer
		// dismiss automatically; pay and cancel dismiss themselves, retry does not.
		View.OnClickListener lister = new DialogPayClickListener(this);
		positive.setOnClickListener(lister);
		negative.setOnClickListener(new DialogCancelButtonListener(this));
		neutral.setOnClickListener(new DialogRetryButtonListener(this));
	}
	
}
