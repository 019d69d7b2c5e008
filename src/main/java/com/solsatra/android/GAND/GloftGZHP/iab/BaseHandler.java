/*
 * Abstract base for response handlers bound to a BillingContext. Subclasses must parse a response
 * string and handle error codes. By default canRetry and isReady return true and reset does
 * nothing.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.billing.common.BillingContext;

abstract class BaseHandler {

	/**
	 * Public and reassignable; set from the constructor argument.
	 */
	public BillingContext client = null;

	public BaseHandler(BillingContext client2) {
		client = client2;
	}

	public abstract boolean handleResponse(String response);
	
	public abstract void onError(int errorCode, String errorParameters);
	
	public boolean canRetry() {
	  return true;
    }
    
    public void reset() {
    }
	
    public boolean isReady() {
      return true;
    }
}
