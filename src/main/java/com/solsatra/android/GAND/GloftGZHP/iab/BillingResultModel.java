/*
 * Polls for a billing result. When run, it asks its player whether a result is ready. If one is,
 * it forwards it to the activity callback chosen by the current state and then clears the running
 * flag. State 1 passes XPlayer's last error message id, and states 3 to 8 pass the last error
 * code.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Config;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModel;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModelActivity;

public class BillingResultModel extends AModel
    implements Config
{

    /**
     * Only device, activity and running are set here; the state and player that run reads come
     * from the base model.
     */
    public BillingResultModel(AModelActivity amodelactivity, Device device)
    {
        this.device = device;
        activity = amodelactivity;
        running = false;
    }

    @Override
    public void run()
    {
        // Nothing happens until a player exists and reports a result, so run can be called again
        // and again to poll.
        if(super.player != null && super.player.checkBillingResult())
        {
            // Report the result to the activity callback matching the current state
            switch(state)
            {
            case 1:
                super.activity.onStateOneResult(running, XPlayer.getLastErrorMessageId());
                break;

            case 4:
                super.activity.onStateFourResult(running, XPlayer.getLastErrorCode());
                break;

            case 5:
                super.activity.onStateFiveResult(running, XPlayer.getLastErrorCode());
                break;

            case 6:
                super.activity.onStateSixResult(running, XPlayer.getLastErrorCode());
                break;

            case 7:
                super.activity.onStateSevenResult(running, XPlayer.getLastErrorCode());
                break;

            case 8:
                super.activity.onStateEightResult(running, XPlayer.getLastErrorCode());
                break;

            case 3:
                super.activity.onStateThreeResult(running, XPlayer.getLastErrorCode());
                break;
            }
            // Cleared after any reported result, even for a state with no case such as 2. Each
            // callback therefore gets the running value from before this call.
            running = false;
        }
    }
}
