/*
 * Polls verification in the background until the purchase completes, fails, or has been pending
 * for more than 24 hours. GLOFTHelper.isCheckingPurchase stays true until one of those outcomes.
 * Each round sends a verification for the static purchase id with itemId and waits for the answer.
 * It then reports a result, re-sends after a retry delay, or falls through to a 60-second wait.
 * Completion finishes the request and reports through a reflectively called method, while failures
 * reset saved billing state and show dialog 13.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.StringEncrypter;

class PurchaseStatusPoller implements Runnable {
  final GLOFTHelper helper;
  final String itemId;
  
  PurchaseStatusPoller(GLOFTHelper helper, String itemId) {
    this.helper = helper;
    this.itemId = itemId;
  }
  
  public void run() {
    int timeoutCount = 0;
    GLOFTHelper.isCheckingPurchase = true;
    boolean isPurchaseDone = false;

    poll:
    do {
      try {
        GLOFTHelper.xplayer.sendVerification(GLOFTHelper.purchaseId, itemId);
        long lastCheck = 0;

        // Handles one answer. Each exit either breaks out to the 60-second wait or uses continue
        // poll to re-send after a retry delay.
        while (true) {
          if (!GLOFTHelper.xplayer.isVerificationDone()) {
            // Wait for the backend to answer
            try { Thread.sleep(50); } catch (Exception ex) { }
            if (System.currentTimeMillis() - lastCheck > 1500) {
              lastCheck = System.currentTimeMillis();
            }
            continue;
          }

          // -100 means the answer is not final yet, so the round ends and the 60-second wait
          // follows.
          if (XPlayer.getLastErrorCode() == -100) {
            Thread.sleep(50);
            break;
          }

          // if purchase is marked as COMPLETE
          if (XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(0)) ||
        	XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(1)) ||
        	helper.getPendingStatus().equals(GLOFTHelper.xplayer.getResultCode(0)))
          {    
        	// Completion is accepted on result 0 or 1, or when a stored pending status equals code
        	// 0, which is then cleared. The ids in this report come from InAppBilling's fields,
        	// and both trailing flags are 0.
        	if(helper.getPendingStatus().equals(GLOFTHelper.xplayer.getResultCode(0)))
        		helper.clearPendingStatus();
        	isPurchaseDone = true;        	
        	GLOFTHelper.isCheckingPurchase = false;
        	InAppBilling.saveLastItem(7);
            InAppBilling.clear();
            helper.finishRequest("");
            
            String sid = XPlayer.getLastEComTxId();
            XPlayer.clearLastEComTxId();
            
            Bundle bundle = new Bundle();
            bundle.putInt(InAppBilling.decodeString(0, 30), 2);
            bundle.putByteArray(InAppBilling.decodeString(0, 35), (InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null));
            bundle.putByteArray(InAppBilling.decodeString(0, 38), (InAppBilling.purchaseId != null ? InAppBilling.purchaseId.getBytes() : null));
            bundle.putByteArray(InAppBilling.decodeString(0, 42), (InAppBilling.purchaseData != null ? InAppBilling.purchaseData.getBytes() : null));
            bundle.putByteArray(InAppBilling.decodeString(0, 41), (sid != null ? sid.getBytes() : null));
            bundle.putByteArray(InAppBilling.decodeString(0, 39), (InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null));
            bundle.putInt(InAppBilling.decodeString(0, 32), 0);
            bundle.putInt(InAppBilling.decodeString(0, 31), 0);
            SUtils.getLManager().updateState(0);

             try {
      			bundle = (Bundle) Class.forName(InAppBilling.decodeString(5, 187)).getMethod(InAppBilling.decodeString(0, 198), Bundle.class).invoke(null, bundle);
              } catch(Exception ex) { }

            
            // isPurchaseDone is now true, so the do-while exits, though only after the 60-second
            // sleep below.
            break;
          }

          // Unless paymentState is 3 and the result is code 2, this answer ends the round. A
          // non-zero error is final and resets saved state to 8. A zero error with any other
          // result just waits 60 seconds and polls again.
          if (InAppBilling.paymentState != 3 || !XPlayer.getLastErrorCodeString().equals(GLOFTHelper.xplayer.getResultCode(2)))
          {
            if (XPlayer.getLastErrorCode() != 0)
            {
              InAppBilling.saveLastItem(8);
              InAppBilling.paymentState = 0;
              InAppBilling.clear();
              helper.showDialog(13, GLOFTHelper.GetItemId());
              GLOFTHelper.isCheckingPurchase = false;
              isPurchaseDone = true;
            }
            break;
          }

          // SMS payment still pending
          if (!InAppBilling.IsInternetAvaliable()) break;
          String strTimer = SUtils.getPreferenceString(StringEncrypter.getString(2131296431), StringEncrypter.getString(2131296384));
          if (strTimer == null) break;
          // The preference holds a start time in milliseconds. A non-numeric value makes parseLong
          // throw, and the outer catch turns that into a 60-second wait.
          long timer = Long.parseLong(strTimer);
          // 24*60*60*1000 = 86,400,000 ms. Once now minus the stored time exceeds this, the
          // purchase fails the same way as a hard error.
          if ((System.currentTimeMillis() - timer) > 24*60*60*1000L) {
            // pending for more than 24 hours, so terminate
            InAppBilling.saveLastItem(8);
            InAppBilling.paymentState = 0;
            InAppBilling.clear();
            helper.showDialog(13, GLOFTHelper.GetItemId());
            GLOFTHelper.isCheckingPurchase = false;
            isPurchaseDone = true;
            break;
          }

          // Wait for the next delay, then poll again right away
          try { Thread.sleep(GLOFTHelper.retryDelays[timeoutCount]); } catch (Exception ex) { }
          if (++timeoutCount == 6) timeoutCount--;
          // continue poll re-tests isPurchaseDone, which is still false here, and sends a new
          // verification without the 60-second wait.
          continue poll;
        }
      } catch (Exception ex) { }

      try { Thread.sleep(60000); } catch (Exception ex) { }
    } while (!isPurchaseDone);
  }
}
