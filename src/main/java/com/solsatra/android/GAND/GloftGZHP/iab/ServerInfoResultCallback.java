/*
 * Completes a server-info request. On success it clears the pending request and sends the response
 * body, the stored nounce and the X-InApp-Hash header value to a verifier found by reflection. It
 * parses the body as XML into the ServerInfo only when the verifier returns 0. Whatever the
 * outcome, the wrapped callback is then called with null.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;

class ServerInfoResultCallback extends ResultCallback
{
    final ServerInfo serverInfo;
    /**
     * Passed unchanged to the verifier together with the response body and hash.
     */
    final String nounce;
    final ResultCallback callback;

    ServerInfoResultCallback(ServerInfo serverInfo, String nounce, ResultCallback callback)
    {
        this.serverInfo = serverInfo;
        this.nounce = nounce;
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle bundle)
    {
        if(bundle.getInt("a5") == 1)
        {
            // a4 holds the body, and a7 holds a JSON object from which the hash is read.
            String body = bundle.getString("a4");
            String headers = bundle.getString("a7");
            String hash = null;
            // If a7 is not valid JSON or lacks that key, hash stays null and is later sent as an
            // empty array.
            try
            {
                hash = new JSONObject(headers).getString("X-InApp-Hash");
            }
            catch(JSONException e) { }
            serverInfo.pendingRequest = null;
            Bundle request = new Bundle();
            request.putInt(InAppBilling.getString(0, 30), 14);
            // Each null value becomes an empty byte array here, not null, so every field reaches
            // the verifier as an array.
            byte empty[] = (new String()).getBytes();
            byte value[] = empty;
            if(body != null)
                value = body.getBytes();
            request.putByteArray("data", value);
            value = empty;
            if(nounce != null)
                value = nounce.getBytes();
            request.putByteArray("nounce", value);
            value = empty;
            if(hash != null)
                value = hash.getBytes();
            request.putByteArray("hash", value);
            // Stays -1 if the reflective call or its result lookup throws, so any failure skips
            // parsing.
            int verdict = -1;
            // Verify the response; a result of 0 means the data may be used
            try
            {
                verdict = ((Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {
                    Bundle.class
                }).invoke(null, new Object[] {
                    request
                })).getInt("R");
            }
            catch(Exception e) { }
            // An empty body is never parsed, even when the verifier returns 0.
            if(!TextUtils.isEmpty(body) && verdict == 0)
            {
                InputSource source = new InputSource(new ByteArrayInputStream(body.getBytes()));
                ServerInfo.parseXml(serverInfo, source);
            }
        } else
        {
            bundle.getInt("a6");
        }
        // Runs on both the success and failure paths with null, so the caller learns the request
        // finished but gets no data from here.
        callback.onResult(null);
    }
}
