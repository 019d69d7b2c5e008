/*
 * Sets the user credentials on XPlayer, then logs in through xplayer using the stored item id, the
 * stored SMS code and a decrypted value converted to lowercase. The login is retried up to three
 * times. Whether a login succeeds or all three fail, the task ends by calling finishRequest with
 * an empty string.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

class CredentialsLoginTask implements Runnable {
  final GLOFTHelper helper;
  
  CredentialsLoginTask(GLOFTHelper helper) {
    this.helper = helper;
  }
  
  public void run() {
	  XPlayer.setUserCreds(InAppBilling.decodeString(6, 1), InAppBilling.decodeString(7, 2));

    // Try to log in, up to three attempts.
    boolean isSuccess = false;
    int loginattempts = 0;
    // loginattempts counts failures from 0, and the third failure (2 becomes 3) also finishes the
    // request. Every normal way out of the loop therefore makes exactly one finishRequest call.
    while (!isSuccess && loginattempts < 3) {
      
      GLOFTHelper.xplayer.login(InAppBilling.itemId,
                     InAppBilling.smsCode,
                     Encrypter.decrypt("T7WxMl1MuYnllpIJnNJtoFD1ENkvNoVcrGXq7CvZ1Oo=").toLowerCase());
      while (!GLOFTHelper.xplayer.isLoginDone()) {
        try { Thread.sleep(50); } catch (Exception ex) { }
      }
      
   
      // A non-zero error code after the login completes counts as a failed attempt, and the next
      // try comes after a 2-second pause.
      if (XPlayer.getLastErrorCode() != 0) {
        try { Thread.sleep(2000); } catch (Exception ex) { }
        
        // Give up after three failed attempts
        if ((++loginattempts) >= 3) {
          helper.finishRequest("");
          isSuccess = true;
        }
        continue;
      }
      
      helper.finishRequest("");
      isSuccess = true;
    }    
  }
}
