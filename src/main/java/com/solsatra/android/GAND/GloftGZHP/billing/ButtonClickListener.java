/*
 * Routes clicks from the billing screens' buttons to the shared AndroidBilling instance. onClick
 * reads the clicked view's id, and a switch turns it into a state change, a direct layout swap, a
 * form check or a handleButton call. Most branches that leave a form or offer screen pass the
 * current layout to rememberLayout first. Form-submitting ids call readInput before any validity
 * check and call showInputError instead of changing state when the check fails. The listener keeps
 * no state of its own besides the billing reference.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

// Referenced classes of package com.solsatra.android.GAND.GloftGZHP.billing:
//            AndroidBilling

class ButtonClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Shared billing activity that owns the state machine, the form, the layouts and the flags
     * these clicks read and change.
     */
    final AndroidBilling billing;

    ButtonClickListener(AndroidBilling billing)
    {
        this.billing = billing;
    }

    @Override
    public void onClick(View view)
    {
        int id;
        try
        {
            // If the view is not a Button, the cast throws and the catch reads the id through an
            // ImageButton cast instead.
            id = ((Button)view).getId();
        }
        catch(Exception e)
        {
            id = ((ImageButton)view).getId();
        }
        // Ids not listed fall to the default branch and do nothing.
        switch(id)
        {
        case 0x7f0b002c:
        case 0x7f0b0030:
        case 0x7f0b0036:
        case 0x7f0b005f:
        case 0x7f0b0062:
        case 0x7f0b0066:
        case 0x7f0b006a:
        case 0x7f0b0073:
        case 0x7f0b0074:
        case 0x7f0b0075:
        case 0x7f0b007b:
        case 0x7f0b007e:
        case 0x7f0b0080:
        case 0x7f0b008c:
        case 0x7f0b0091:
        case 0x7f0b0094:
        case 0x7f0b0096:
        case 0x7f0b0098:
        case 0x7f0b009a:
        case 0x7f0b009e:
        case 0x7f0b00a3:
        case 0x7f0b00a4:
        case 0x7f0b00a5:
        case 0x7f0b00aa:
            // Every id in this group leads to the same state, 48.
            billing.setState(48);
            break;

        case 0x7f0b0031:
            // Returns to whatever state AndroidBilling recorded in previousState.
            billing.setState(billing.previousState);
            break;

        case 0x7f0b0032:
        case 0x7f0b0034:
        case 0x7f0b0072:
        case 0x7f0b00a7:
            billing.setState(12);
            break;

        case 0x7f0b0033:
        case 0x7f0b005a:
            // The current layout goes to rememberLayout before the state change, as in the other
            // branches that leave a form or offer screen.
            billing.rememberLayout(billing.currentLayout);
            billing.setState(8);
            break;

        case 0x7f0b0035:
        case 0x7f0b0064:
        case 0x7f0b0079:
        case 0x7f0b008a:
        case 0x7f0b008f:
        case 0x7f0b009c:
            // These ids are passed on unchanged, so handleButton does its own dispatch on the id.
            billing.handleButton(id);
            break;

        case 0x7f0b0056:
        case 0x7f0b0060:
            billing.rememberLayout(billing.currentLayout);
            billing.readInput();
            // Only the basic validity check applies here. On failure the screen stays and
            // showInputError runs instead of a state change.
            if(billing.form.isFormValid())
                billing.setState(7);
            else
                billing.showInputError();
            break;

        case 0x7f0b005d:
            billing.setState(9);
            break;

        case 0x7f0b005e:
        case 0x7f0b0061:
        case 0x7f0b0065:
        case 0x7f0b007a:
        case 0x7f0b007f:
        case 0x7f0b008b:
        case 0x7f0b0090:
        case 0x7f0b009d:
            // All of these ids open the same layout directly, without a state change.
            // ScreenUpdater does not overwrite previousLayout when leaving that layout, so id
            // 0x7f0b00a2 can return to the screen that opened it.
            billing.showLayout(0x7f03001b);
            break;

        case 0x7f0b0063:
            billing.rememberLayout(billing.currentLayout);
            billing.readInput();
            // extendedForm selects the rule set. When it is set, the form must be filled and pass
            // the extended check to reach state 24; otherwise the basic check leads to state 7, as
            // for ids 0x7f0b0056 and 0x7f0b0060.
            if(billing.extendedForm)
            {
                if(billing.form.isFilled() && billing.form.isExtendedFormValid())
                    billing.setState(24);
                else
                    billing.showInputError();
            } else
            if(billing.form.isFormValid())
                billing.setState(7);
            else
                billing.showInputError();
            break;

        case 0x7f0b006e:
            billing.rememberLayout(billing.currentLayout);
            billing.setState(19);
            break;

        case 0x7f0b0071:
            billing.setState(0);
            break;

        case 0x7f0b0077:
            billing.rememberLayout(billing.currentLayout);
            // Nothing changes unless the form is already filled. In that case one view is shown,
            // the four action buttons are hidden, and the state moves to 33.
            if(billing.form.isFilled())
            {
                billing.setViewVisibility(0x7f0b0078, View.VISIBLE);
                billing.setButtonVisibility(0x7f0b0077, View.INVISIBLE);
                billing.setButtonVisibility(0x7f0b0079, View.INVISIBLE);
                billing.setButtonVisibility(0x7f0b007a, View.INVISIBLE);
                billing.setButtonVisibility(0x7f0b007b, View.INVISIBLE);
                billing.setState(33);
            }
            break;

        case 0x7f0b007d:
        {
            boolean wapBilling = false;
            try
            {
                // A missing operator or billing type throws here, which leaves the flag false and
                // takes the non-WAP path.
                wapBilling = billing.device.getOperator().getBillingType().equals("WAP");
            }
            catch(Exception e) { }
            if(wapBilling)
            {
                billing.setState(41);
            } else
            {
                billing.setState(2);
                // Clearing primaryFlow makes layout 0x7f03001d show the manager's secondary result
                // text instead of the primary one.
                billing.primaryFlow = false;
            }
            break;
        }

        case 0x7f0b0082:
            billing.setState(2);
            break;

        case 0x7f0b0085:
            billing.showLayout(0x7f03000e);
            break;

        case 0x7f0b0087:
            billing.setState(18);
            break;

        case 0x7f0b0088:
            billing.rememberLayout(billing.currentLayout);
            billing.readInput();
            if(billing.form.isFilled() && billing.form.isSimpleFormValid())
                billing.setState(26);
            else
                billing.showInputError();
            break;

        case 0x7f0b0089:
        case 0x7f0b008e:
            billing.rememberLayout(billing.currentLayout);
            billing.showLayout(0x7f03000c);
            break;

        case 0x7f0b008d:
            billing.rememberLayout(billing.currentLayout);
            billing.readInput();
            if(billing.form.isFilled() && billing.form.isSimpleFormValid())
                billing.setState(31);
            else
                billing.showInputError();
            break;

        case 0x7f0b0093:
            // This id first selects the HTTP method and clears primaryFlow, then falls through
            // into the 0x7f0b0092 logic.
            billing.billingManager.selectByPaymentType("HTTP");
            billing.primaryFlow = false;
            // falls through

        case 0x7f0b0092:
        {
            boolean wapBilling = false;
            try
            {
                wapBilling = billing.device.getOperator().getBillingType().equals("WAP");
            }
            catch(Exception e) { }
            // Under WAP billing the web flow flags are reset to started and not done before moving
            // to state 39.
            if(wapBilling)
            {
                billing.webFlowStarted = true;
                billing.webFlowDone = false;
                billing.setState(39);
            } else
            {
                billing.setState(2);
            }
            break;
        }

        case 0x7f0b0095:
        {
            boolean woBilling = false;
            try
            {
                // WO is tested before WAP. A WO operator goes straight to state 46, a WAP one goes
                // to state 41, and any other or unreadable type goes to state 37.
                woBilling = billing.device.getOperator().getBillingType().equals("WO");
            }
            catch(Exception e) { }
            if(woBilling)
            {
                billing.setState(46);
                break;
            }
            boolean wapBilling = false;
            try
            {
                wapBilling = billing.device.getOperator().getBillingType().equals("WAP");
            }
            catch(Exception e) { }
            if(wapBilling)
                billing.setState(41);
            else
                billing.setState(37);
            break;
        }

        case 0x7f0b0097:
            billing.webFlowStarted = true;
            billing.webFlowDone = false;
            // The profile's method is set to WO here whatever billing type the operator reports.
            billing.billingManager.getProfile().setPaymentMethod("WO");
            billing.setState(46);
            break;

        case 0x7f0b009b:
            // extendedForm is set before validating and is not reset here, so a later click on
            // 0x7f0b0063 also uses the extended check.
            billing.extendedForm = true;
            billing.rememberLayout(billing.currentLayout);
            billing.readInput();
            if(billing.form.isFilled() && billing.form.isExtendedFormValid())
                billing.setState(24);
            else
                billing.showInputError();
            break;

        case 0x7f0b00a2:
            // Shows previousLayout directly, with no state change.
            billing.showLayout(billing.previousLayout);
            break;

        case 0x7f0b00a9:
            billing.setState(38);
            break;

        default:
            break;
        }
    }
}
