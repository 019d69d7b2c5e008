/*
 * Background task that sends its Bundle through the handler's sendRequest and passes the reply to
 * the callback, if one was given, on the same background thread. It returns 0 in every case.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

class CallbackAsyncTask extends IABAsyncTask {

	final IABRequestHandler handler;
    ResultCallback callback = null;

    public CallbackAsyncTask(IABRequestHandler handler, ResultCallback callback) {
    	this.handler = handler;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Bundle bundle) {
        // The request's reply replaces the input bundle; a null callback means the reply is
        // dropped.
        bundle = handler.sendRequest(bundle);
        if(callback != null) {
            callback.onResult(bundle);
        } else {
        	return 0;
        }
        return 0;
    }
}
