/*
 * Runs an SMS purchase that keeps its progress in saved state. It requests a code from xplayer,
 * sends the code by SMS, and once the SMS is sent stores the code and saves the purchase through
 * InAppBilling. It then polls verification. A hard error resets the saved state and shows dialog
 * 13. A completed result clears the pending status and saved data, finishes the request and
 * reports success through a reflectively called method. If verification stays pending past its
 * attempts, it shows dialog 12, reports a pending result and passes the code to handlePendingSms.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

/**
 * Requests an SMS code, sends the SMS, stores it as pending and then polls the verification.
 */
class SmsRetryPurchaseTask implements Runnable {
  final GLOFTHelper helper;
  final String itemId;
  
  SmsRetryPurchaseTask(GLOFTHelper helper, String itemId) {
    this.helper = helper;
    this.itemId = itemId;
  }
  
  public void run() {
    try {
    // The attempt counter is used twice: first for up to three code requests, then reset to 1 for
    // up to four verification polls.
    int attempt = 1;
    boolean isSuccess = false;
    String code = "";
    
      // Request the SMS code, up to three attempts.
      while (!isSuccess && attempt <= 3) {       
        GLOFTHelper.xplayer.requestCode(GLOFTHelper.purchaseId);                
    	  while (!GLOFTHelper.xplayer.isCodeReady()) {
          try { Thread.sleep(50); } catch (Exception ex) { };
        }        
        // A failed code request waits 2 seconds, and only the third failure (3 becomes 4) shows
        // dialog 5.
        if (XPlayer.getLastErrorCode() != 0) {
          try { Thread.sleep(2000); } catch (Exception ex) { ; }
          // Can't re-try purchase, show error.
          if (++attempt > 3) helper.showDialog(5, itemId);
          continue;
        }        
        code = XPlayer.getLastErrorCodeString();
        isSuccess = true;
      }      
      // Every code request failed, so nothing is sent or saved.
      if (!isSuccess) return;
      SMS sms = new SMS(GLOFTHelper.smsContext);
      sms.sendOrder(GLOFTHelper.GetItemId(), code);      
      // Polls the SMS state every 10 ms until it reports sent or failed.
      while (!sms.isSent()&& !sms.isFailed()) { 
        try { Thread.sleep(10); } catch (Exception ex) { };
      };
      
      // success gates the verification loop, so a failed SMS shows dialog 13 and no verification
      // is sent.
      boolean success = true;     
      if (sms.isFailed()) {
    	  helper.showDialog(13, itemId);
        success = false;
      } else {    	  
        // The code is stored and saved, and the last item is saved with state 3, before
        // verification starts. It is therefore already persisted however polling ends.
        InAppBilling.smsCode = code;
        InAppBilling.save(3);
        InAppBilling.saveLastItem(3);
      }    
      // After the SMS was sent, poll the verification.
      attempt = 1;      
      // Only result code 2 advances attempt. A -100 answer or an unrecognised result string
      // re-sends verification without counting.
      while (success && attempt <= 4) {
    	  
        GLOFTHelper.xplayer.sendVerification(GLOFTHelper.purchaseId, code);
        while (!GLOFTHelper.xplayer.isVerificationDone()) {
          try { Thread.sleep(50); } catch (Exception ex) { }
        }
        
        // -100: the answer is still pending
        if (XPlayer.getLastErrorCode() != 0 && XPlayer.getLastErrorCode() != -100) {
          try { Thread.sleep(2000); } catch (Exception ex) { };
         
          InAppBilling.saveLastItem(8);
          InAppBilling.paymentState = 0;
          InAppBilling.clear();
          helper.showDialog(13, itemId);
          success = false;
          continue;
        } else if (XPlayer.getLastErrorCode() != -100) {
          if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(2))) {
            // Result code 2 means pending, and each such answer waits 3 seconds. attempt goes
            // 1→2→3→4→5, so the fourth pending answer pushes it above 4. That answer shows dialog
            // 12, reports with trailing flags 0 and 3, and hands the code to handlePendingSms.
            if (++attempt > 4) {
              // verification still pending after all attempts
              helper.showDialog(12, itemId);

              Bundle bundle = new Bundle();
              bundle.putInt(InAppBilling.decodeString(0, 30), 2);
              bundle.putByteArray(InAppBilling.decodeString(0, 35), (GLOFTHelper.GetItemId()!=null?GLOFTHelper.GetItemId().getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 38), (GLOFTHelper.purchaseId!=null?GLOFTHelper.purchaseId.getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 42), (InAppBilling.purchaseData!=null?InAppBilling.purchaseData.getBytes():null));
              bundle.putByteArray(InAppBilling.decodeString(0, 39), (InAppBilling.purchaseInfo!=null?InAppBilling.purchaseInfo.getBytes():null));
              bundle.putInt(InAppBilling.decodeString(0, 32), 0);
              bundle.putInt(InAppBilling.decodeString(0, 31), 3);
              try {
          			bundle = (Bundle) Class.forName(InAppBilling.decodeString(5, 187)).getMethod(InAppBilling.decodeString(0, 198), Bundle.class).invoke(null, bundle);
              } catch(Exception ex) { }
              
              helper.handlePendingSms(code);
              success = false;
            }
            try { Thread.sleep(3000); } catch (Exception ex) { }
            continue;
          } else if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(0)) || XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(1)) || helper.getPendingStatus().equals(GLOFTHelper.xplayer.getResultCode(0))) {  
            // Completion is accepted on result code 0 or 1, or when the helper's pending status
            // already equals code 0. In the last case the stored status is cleared so it cannot
            // match again.
            if(helper.getPendingStatus().equals(GLOFTHelper.xplayer.getResultCode(0)))
        		helper.clearPendingStatus();
            // The last item is saved with state 7 and billing data is cleared before
            // finishRequest. After that the transaction id is read and cleared in XPlayer for the
            // report.
            InAppBilling.saveLastItem(7);
            InAppBilling.clear();
            helper.finishRequest("");
                        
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
            // Stops polling once success has been reported.
            success = false;
            continue;
          } else {
             continue;
          }
        }
      }     
   
    } catch (Exception e) {
    }
  }
}
