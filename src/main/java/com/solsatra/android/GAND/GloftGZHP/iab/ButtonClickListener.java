/*
 * Handles every click on the billing screens by view id. Some ids only change the activity's state
 * or layout. Form-submit ids save and collect the fields, then check them with formValidator
 * before moving on. Cancel-style ids build a Bundle from InAppBilling's item id, extra data and
 * user data and pass it to a static method that is looked up by name through reflection. Fields
 * are saved with saveLayoutFields before validation, so the checks see the latest input.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.lang.reflect.Method;

/**
 * Holds only the owning activity; every action goes through that activity's state, layout and
 * validator methods.
 */
class ButtonClickListener implements View.OnClickListener {

	final InAppBillingActivity activity;
	
	ButtonClickListener(InAppBillingActivity a){
		
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		
			int id = 0;
			// The view is read as a Button first; if that cast throws, it is read as an
			// ImageButton.
			try {
				id = ((Button) view).getId();
			} catch (Exception e) {
				id = ((ImageButton) view).getId();
			}
			
			Bundle params = null;
			
			switch (id) {
			
            case 2131427377:
              this.activity.setState(this.activity.previousState);
              break;
            // The state is set to 50 before the bundle is sent. Each byte array is null when its
            // source string is null.
            case 2131427378:
              this.activity.setState(50);
              params = new Bundle();
              params.putInt(InAppBilling.getString(0, 30), 2);
              // The item id is stored under two different keys.
              params.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 39), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : null);
              params.putInt(InAppBilling.getString(0, 32), 1);
              params.putInt(InAppBilling.getString(0, 31), 1);
              // Any exception from the lookup or the call is caught, so the state change already
              // made stays in effect.
              try {
                // static method looked up by name at runtime
                Method targetMethod = Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] { Bundle.class });
                Bundle result = (Bundle)targetMethod.invoke(null, new Object[] { params });
              }
              catch (Exception e) {}
              break;
            // The current layout's fields are saved before the move to state 8, so the input is
            // kept.
            case 2131427379:
            case 2131427418:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.setState(8);
              break;
            case 2131427380:
              this.activity.setState(12);
              break;
            // The id is passed on, so one activity method serves all five option buttons.
            case 2131427381:
            case 2131427428:
            case 2131427449:
            case 2131427466:
            case 2131427471:
              this.activity.handleOptionButton(id);
              break;
            // Builds the same bundle as the case above, but sets state 50 after the call instead
            // of before it.
            case 2131427382:
            case 2131427423:
            case 2131427426:
            case 2131427430:
            case 2131427451:
            case 2131427468:
            case 2131427473:
            case 2131427491:
            case 2131427498:

              params = new Bundle();
              params.putInt(InAppBilling.getString(0, 30), 2);
              params.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 42), InAppBilling.extraData != null ? InAppBilling.extraData.getBytes() : null);
              params.putByteArray(InAppBilling.getString(0, 39), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : null);
              
              int cancelCode;
              
              // Only this id adds an extra int, taken from GLOFTHelper.resultCodes under key -7.
              if (id == 2131427498) {
                
                cancelCode = GLOFTHelper.resultCodes.get(-7).intValue();
                params.putInt(InAppBilling.getString(0, 82), cancelCode);
              }
              params.putInt(InAppBilling.getString(0, 32), 1);
              params.putInt(InAppBilling.getString(0, 31), 1);
              try {
                Class targetClass = Class.forName(InAppBilling.getString(5, 187));
                Method targetMethod = targetClass.getMethod(InAppBilling.getString(0, 198), new Class[] { Bundle.class });
                Bundle result = (Bundle)targetMethod.invoke(null, new Object[] { params });
              } catch (Exception e) {
              }
              this.activity.setState(50);
              break;
            // collectFormInput runs after the save, so checkLogin sees the gathered input. Success
            // goes to state 7; failure shows the input error and stays on the layout.
            case 2131427414:
            case 2131427424:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.collectFormInput();
              if (this.activity.formValidator.checkLogin())
              {
                this.activity.setState(7);
              }
              else
              {
                this.activity.showInputError();
              }
              break;
            // LayoutSwitchTask never records this layout as previousLayout, so the back button
            // 2131427490 on it returns to the layout shown before it.
            case 2131427422:
            case 2131427425:
            case 2131427429:
            case 2131427450:
            case 2131427467:
            case 2131427472:
              this.activity.showLayout(2130903116);
              break;
            // In accountMode, the email and account checks must both pass to reach state 24.
            // Otherwise checkLogin decides between state 7 and the input error.
            case 2131427427:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.collectFormInput();
              if (this.activity.accountMode)
              {
                if ((!this.activity.formValidator.checkEmail()) || (!this.activity.formValidator.checkAccount()))
                {
                  this.activity.showInputError();
                }
                else
                {
                  this.activity.setState(24);
                }
              }
              else if (this.activity.formValidator.checkLogin())
              {
                this.activity.setState(7);
              }
              else
              {
                this.activity.showInputError();
              }
              break;
            // Checks only the email, without collectFormInput. On success it shows view
            // 2131427448, hides this layout's four buttons and enters state 33; on failure nothing
            // changes on screen.
            case 2131427447:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              if (this.activity.formValidator.checkEmail())
              {
                this.activity.setViewVisibility(2131427448, View.VISIBLE);
                this.activity.setButtonVisibility(2131427447, View.INVISIBLE);
                this.activity.setButtonVisibility(2131427449, View.INVISIBLE);
                this.activity.setButtonVisibility(2131427450, View.INVISIBLE);
                this.activity.setButtonVisibility(2131427451, View.INVISIBLE);
                this.activity.setState(33);
              }
              break;
            // The email and password checks must both pass to reach state 26.
            case 2131427464:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.collectFormInput();
              if ((!this.activity.formValidator.checkEmail()) || (!this.activity.formValidator.checkPassword()))
              {
                this.activity.showInputError();
              }
              else
              {
                this.activity.setState(26);
              }
              break;
            // Saves the fields, then opens the layout that holds button 2131427447.
            case 2131427465:
            case 2131427470:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.showLayout(2130903113);
              break;
            // The same two checks as above, but success leads to state 31.
            case 2131427469:
              this.activity.saveLayoutFields(this.activity.currentLayout);
              this.activity.collectFormInput();
              if ((!this.activity.formValidator.checkEmail()) || (!this.activity.formValidator.checkPassword()))
              {
                this.activity.showInputError();
              }
              else
              {
                this.activity.setState(31);
              }
              break;
            // Goes back to the layout that LayoutSwitchTask recorded before the current one.
            case 2131427490:
              this.activity.showLayout(this.activity.previousLayout);
              break;
            default:
              break;
            }
            
		}
}
