/*
 * Creates and shows one dialog, chosen by dialogType, for itemId, using the helper's dialog
 * factories and listeners built with this task. Most types pass string resource ids to the
 * factories. Types 2 and 7 first fill the {ITEM} and {PRICE} placeholders from the helper's item
 * info. Types with no case, such as 3 and 8, produce no dialog, and any exception while building
 * or showing it is swallowed.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Dialog;

/**
 * Builds and shows the dialog of the given type.
 */
class DialogTask implements Runnable {

	final GLOFTHelper helper;
	final String itemId;
	final int dialogType;
    
  /**
   * Holds the formatted text for types 2 and 7 and stays null for the other types.
   */
  String message;
  
  DialogTask(GLOFTHelper helper, String itemId, int dialogType) {
    this.helper = helper;
    this.itemId = itemId;
    this.dialogType = dialogType;
  }
  
	public void run() {
		try{
			Dialog dialog = null;
			
			// The listeners are created before the switch, whichever type ends up being shown.
			RequestModeOneListener listener = new RequestModeOneListener(this);
			RequestModeTwoListener reqModeTwoListener = new RequestModeTwoListener(this);
			RequestModeZeroListener reqModeZeroListener = new RequestModeZeroListener(this);
			RequestModeThreeListener reqModeThreeListener = new RequestModeThreeListener(this);
			PendingModeZeroListener pendingModeZeroListener = new PendingModeZeroListener(this);
			
			new OwnerActionListener(this);
			new OwnerActionAltListener(this);
			new ClearAndRequestListener(this);
			
			switch(dialogType){
			case 1:
				dialog = helper.createDialog(2131296436, 2131296435, listener, false, false);
				break;
			case 2:
				// Formatting takes two passes: {ITEM} is replaced with the item's name property,
				// then {PRICE} is replaced in that result.
				message = GLOFTHelper.getStringFormated(2131296450, "{ITEM}", helper.itemInfo.getItemAttribute(itemId, "name"));
				message = GLOFTHelper.getStringFormated(message, "{PRICE}", helper.itemInfo.getPrice());
				dialog = helper.createMessageDialog(2131296451, message, listener, false);
				break;
			case 4:
				dialog = helper.createDialog(2131296469, 2131296466, reqModeZeroListener, false, false);
				break;
			case 5:
				// Types 5 and 13 both build an error dialog with the same first resource id and
				// listener, and differ only in the second id.
				dialog = helper.createErrorDialog(2131296455, 2131296456, reqModeTwoListener);
				break;
			case 6:
				dialog = helper.createConfirmDialog(2131296468, 2131296467, pendingModeZeroListener);
				break;
			case 7:
				message = GLOFTHelper.getStringFormated(2131296448, "{ITEM}", helper.itemInfo.getItemAttribute(itemId, "name"));
				message = GLOFTHelper.getStringFormated(message, "{PRICE}", helper.itemInfo.getPrice());
				dialog = helper.createMessageDialog(2131296449, message, listener, false);
				break;
			case 9:
				dialog = helper.createItemDialog(2131296462, 2131296459, reqModeThreeListener, itemId);
				break;
			case 10:
				{
					// The price template has <currency> replaced with an empty string and <price>
					// replaced with the item's price.
					String helpText = GLOFTHelper.getStringFormated(GLOFTHelper.getStringFormated(helper.itemInfo.getPriceTemplate(), "<currency>", ""), "<price>", helper.itemInfo.getPrice());
					dialog = helper.createInfoDialog(2131296489, helpText);
				}
				break;
			case 11:
				dialog = helper.createStatusDialog();
				break;
			case 12:
				dialog = helper.createDialog(2131296462, 2131296460, reqModeThreeListener, false, false);
				break;
			case 13:
				dialog = helper.createErrorDialog(2131296455, 2131296454, reqModeTwoListener);
				break;
			case 20:
				dialog = helper.createFailureDialog();
				break;
			default:
				break;
			}
			
			// A null dialog, whether from the default branch or from a factory returning null, is
			// not shown.
			if(dialog!=null)
				dialog.show();
		}
		catch(Exception e){
		}
	}
}
