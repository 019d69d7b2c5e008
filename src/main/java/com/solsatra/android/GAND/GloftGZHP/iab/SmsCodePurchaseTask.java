/*
 * Runs an SMS purchase on a worker thread in three stages. It asks the shared xplayer for a code
 * for the static purchase id, sends that code by SMS for the current item, and then polls
 * verification. After each backend call it waits for the call's done flag, then reads XPlayer's
 * last error code and error string to learn the outcome. Failures show dialog type 5 for itemId,
 * and a completed verification sends a result Bundle to a method resolved by reflection.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

/**
 * Requests an SMS code, sends the SMS and then polls the verification.
 */
class SmsCodePurchaseTask implements Runnable {
  final GLOFTHelper helper;
  final String itemId;
  
  SmsCodePurchaseTask(GLOFTHelper helper, String itemId) {
    this.helper = helper;
    this.itemId = itemId;
  }
  
  public void run() {
    // Attempts count from 1 and the loop runs while the count is at most 3, so at most three code
    // requests are made.
    int retries = 1;
    boolean isSuccess = false;
    String code = "";
    try {
      // Request the SMS code, up to three attempts.
      while (!isSuccess && retries <= 3) {
        GLOFTHelper.xplayer.requestCode(GLOFTHelper.purchaseId);
        while (!GLOFTHelper.xplayer.isCodeReady()) {
          try { Thread.sleep(50); } catch (Exception ex) { };
        }
        
        // A non-zero error code means the request failed. After a 2-second pause the counter goes
        // up, and only the third failure (3 becomes 4, which is above 3) shows the error dialog.
        if (XPlayer.getLastErrorCode() != 0) {
          try { Thread.sleep(2000); } catch (Exception ex) { ; }
          // Can't re-try purchase, show error.
          if (++retries > 3) helper.showDialog(5, itemId);
          continue;
        }
        
        // On success the error string holds the code that is both sent in the SMS and later passed
        // to sendVerification.
        code = XPlayer.getLastErrorCodeString();
        isSuccess = true;
      }
      
      // All three requests failed and the dialog has already been shown, so no SMS is sent.
      if (!isSuccess) return;
    SMS sms = new SMS(GLOFTHelper.smsContext);
    sms.sendOrder(GLOFTHelper.GetItemId(), code);

    // Blocks this thread until the SMS reports either sent or failed.
    while (!sms.isSent() && !sms.isFailed())
      ; // Wait for the SMS to be sent or to fail
    if (sms.isFailed())
      // Sending failed, show error
      helper.showDialog(5, itemId);
    else  {
      // After the SMS was sent, poll the verification.
      int attempts = 1;
      // Here success means keep polling. It becomes false on a hard error, after too many pending
      // answers, or once a completed purchase has been reported.
      boolean success = true;
      
      while (success && attempts <= 5) {
        GLOFTHelper.xplayer.sendVerification(GLOFTHelper.purchaseId, code);
        while (!GLOFTHelper.xplayer.isVerificationDone()) {
          try { Thread.sleep(50); } catch (Exception ex) { }
        }

        // -100: the answer is still pending
        if (XPlayer.getLastErrorCode() != 0 && XPlayer.getLastErrorCode() != -100) {
          try { Thread.sleep(2000); } catch (Exception ex) { };
          helper.showDialog(5, itemId);
          success = false;
          continue;
        } else if (XPlayer.getLastErrorCode() != -100) {
          // Result code 2 means still pending, and each such answer waits 2 seconds. attempts goes
          // 1→2→3→4→5→6, so the fifth pending answer pushes it above 5, shows dialog 5 and stops.
          if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(2))) {
            
                if (++attempts > 5) {
                helper.showDialog(5, itemId);
                success = false;
              }
              try { Thread.sleep(2000); } catch (Exception ex) { }
              continue;
              
          } else if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(0)) || XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(1))) {
            {
              // Result code 0 or 1 means completed. The e-commerce transaction id is read, then
              // cleared in XPlayer, before it is added to the Bundle with the item and purchase
              // data.
              String sid = XPlayer.getLastEComTxId();
              XPlayer.clearLastEComTxId();
              
              Bundle bundle = new Bundle();
              bundle.putInt(InAppBilling.decodeString(0, 30), 2);
              bundle.putByteArray(InAppBilling.decodeString(0, 35), (GLOFTHelper.GetItemId()!=null?GLOFTHelper.GetItemId().getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 38), (GLOFTHelper.purchaseId!=null?GLOFTHelper.purchaseId.getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 42), (InAppBilling.purchaseData!=null?InAppBilling.purchaseData.getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 41), (sid != null ? sid.getBytes() : null));
              bundle.putByteArray(InAppBilling.decodeString(0, 39), (InAppBilling.purchaseInfo!=null?InAppBilling.purchaseInfo.getBytes():null));
              bundle.putInt(InAppBilling.decodeString(0, 32), 1);
              bundle.putInt(InAppBilling.decodeString(0, 31), 0);
              SUtils.getLManager().updateState(0);
              
              try {
      			bundle = (Bundle) Class.forName(InAppBilling.decodeString(5, 187)).getMethod(InAppBilling.decodeString(0, 198), Bundle.class).invoke(null, bundle);
              } catch(Exception ex) { }
              // Polling ends after the report, whether or not the reflective call succeeded.
              success = false;
            }
            continue;
          } else
        	  	  continue;
        }
      }
     
    }
    } catch (Exception e) {
    }
  }
}
