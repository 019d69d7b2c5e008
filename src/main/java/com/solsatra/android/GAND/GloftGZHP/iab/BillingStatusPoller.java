/*
 * Runs on a worker thread and polls XPlayer for the reply to a validation request for
 * InAppBilling.transactionId, completing the purchase when the reply reports error 0. At most four
 * rounds run, and each resends the request. Between rounds it waits the next
 * BokuIABActivity.retryDelays entry when the reply said to keep waiting, and 60 seconds otherwise.
 * BokuIABActivity.validationPending stays true while polling and is cleared on success or on
 * expiry, and the shared InAppBilling statics are saved and cleared along the way.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;
import android.os.Looper;

import com.solsatra.android.GAND.GloftGZHP.R;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.StringEncrypter;

final class BillingStatusPoller implements Runnable {

	BillingStatusPoller() {super();}
    
    public void run() {
        Looper.prepare();
        boolean check = false;
        BokuIABActivity.validationPending = true;
		int CurrentRESTSleep = 0;
		// Drops by one after each round that does not finish; with the loop test of >= 0 that
		// allows rounds at 3, 2, 1 and 0, four in all.
		int MaxRESTSleed = 3;
        do
        {
			// set once a retry delay was waited, so the long pause is skipped
			boolean waitFlag = false;
            try
            {
                // A new XPlayer is built each round, and credentials are set before sendRequest so
                // the resent request carries them.
                XPlayer player = new XPlayer(new Device(BokuIABActivity.context));
                XPlayer.setUserCreds(InAppBilling.getString(6, 1), InAppBilling.getString(7, 2));
                player.sendRequest(0, InAppBilling.getString(0, 199), InAppBilling.transactionId);
				long lastRestClientCallTime = 0;
        		// Sleeps in 50 ms steps until checkCredentialsResponse reports a reply; each way
        		// out of this loop is a break.
        		while(true)
        		{
					boolean responded = false;
        			try 
					{
						responded = player.checkCredentialsResponse();
						if (responded) 
						{
							// A reply ends the round unless billingState is 2 and the error is 14;
							// only error 0 within that marks success.
							if (InAppBilling.billingState != 2 || XPlayer.getLastErrorCode() != 14) 
							{
								if (XPlayer.getLastErrorCode() == 0)
								{
									check = true;
									BokuIABActivity.validationPending = false;
									// The error code is 0 on this path, so saveLastItem receives
									// 7.
									int item = XPlayer.getLastErrorCode() != 0 ? 8 : 7;
									InAppBilling.saveLastItem(item);
									InAppBilling.clear();
									if(InAppBilling.billingState == 2)
									{
										Bundle bundle = new Bundle();
										bundle.putInt(InAppBilling.getString(0, 30), 2);
										bundle.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
										bundle.putByteArray(InAppBilling.getString(0, 38), InAppBilling.purchaseItem != null ? InAppBilling.purchaseItem.getBytes() : null);
										bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.resultInfo != null ? InAppBilling.resultInfo.getBytes() : null);
										bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.resultDetails != null ? InAppBilling.resultDetails.getBytes() : null);
										bundle.putInt(InAppBilling.getString(0, 32), 0);
										bundle.putInt(InAppBilling.getString(0, 31), XPlayer.getLastErrorCode() == 0 ? 0 : 2);
										SUtils.getLManager().setState(0);
										Bundle inAppBillingData;
										// Passes the bundle to a static method found by
										// reflection. If this throws, the inner catch ends the
										// round, but check is already true, so polling stops.
										inAppBillingData = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {Bundle.class}).invoke(null, new Object[] {bundle});
									}
								}
								break;
							}
							// Error 14 with billingState 2 means keep waiting, but only while
							// online and while a last validation time is stored in preferences.
							if(!InAppBilling.IsInternetAvaliable())
								break;
							String strBokuValidatationTime = SUtils.getPreferenceString(StringEncrypter.getString(R.string.LAST_BOKU_VALIDATION_TIME), StringEncrypter.getString(R.string.DEBUG_SETTINGS));
							if(null == strBokuValidatationTime)
								break;
							long bokuValidatationTime = Long.parseLong(strBokuValidatationTime);
							// 86400000 ms is 24 hours; once the stored time is older than that,
							// the purchase is dropped as item 8, billing state is reset, and
							// dialog 2 is shown.
							if(System.currentTimeMillis() - bokuValidatationTime > 86400000)
							{
		                    	InAppBilling.saveLastItem(8);
								InAppBilling.billingState = 0;
								InAppBilling.clear();
		                		BokuIABActivity.ShowDialog(2);
		                    	BokuIABActivity.validationPending = false;
		                		check = true;
		                    	break;
							}
						}
					}
					catch(Exception ex)
					{
						break;
					}
					if (responded)
					{
						// Boku validation still pending: wait the next retry delay before polling again
						try 
						{ 
							// The index runs 0, 1, 2, 3 and then stays at 3, because reaching 4
							// steps it back, so retryDelays needs at least four entries.
							Thread.sleep(BokuIABActivity.retryDelays[CurrentRESTSleep++]);
						} catch (Exception e) {}
						if(CurrentRESTSleep == 4)
							CurrentRESTSleep--;
						waitFlag = true;
						break;
					}
					try
        			{
        				Thread.sleep(50);
        			}catch(Exception e){}
					if (System.currentTimeMillis() - lastRestClientCallTime > 1500) 
					{
						lastRestClientCallTime = System.currentTimeMillis();
					}
        		}
            }
            catch(Exception ex)
            {
            }
            // A round that ended without a retry-delay wait pauses 60 seconds before the next
            // attempt.
            if(!waitFlag)
            {
            	try 
				{ 
					Thread.sleep(60000); 
				} catch(Exception _ex) {}
            }
            if(check)
            	break; 
            else  
            	MaxRESTSleed--;
        } while(MaxRESTSleed >= 0);
        // After polling stops, the thread's Looper handles the messages already due, then ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
