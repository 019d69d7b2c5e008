/*
 * Performs one blocking HTTP GET and packs the outcome into a Bundle instead of throwing.
 * InAppBilling's shop download hands an instance to CallbackAsyncTask together with the request
 * bundle.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Sends one request to the billing server: a GET of the bundle's "url". The answer's bundle holds
 * a5 (1 when the server answered 200), a4 (the body), a6 (the HTTP code, or -1 when no answer came)
 * and a7 (the headers as a JSON object).
 */
class IABRequestHandler {

    Bundle sendRequest(Bundle request) {
        Bundle result = new Bundle();
        // These are the defaults that a failed request keeps. a6 is overwritten as soon as any
        // response code arrives, so a 404 answer gives a5 0 and a6 404.
        result.putInt("a5", 0);
        result.putInt("a6", -1);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getString("url")).openConnection();
            // For https URLs, the socket factory comes from a TLS context whose only trust manager
            // is DefaultTrustManager, so that class decides which server certificates are
            // accepted.
            if (connection instanceof HttpsURLConnection) {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[] {new DefaultTrustManager(this)}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
            }
            // Connecting and reading each wait at most 10 s, so a stalled server can hold the call
            // for about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            result.putInt("a6", code);
            if (code == 200) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0;)
                    body.write(buffer, 0, n);
                in.close();
                JSONObject headers = new JSONObject();
                // Skips the null key, which HttpURLConnection uses for the status line, and any
                // empty value list. A repeated header keeps only its first value.
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
                    if (header.getKey() != null && !header.getValue().isEmpty())
                        headers.put(header.getKey(), header.getValue().get(0));
                // The body is decoded as UTF-8 whatever charset the server declares.
                result.putString("a4", body.toString("UTF-8"));
                result.putString("a7", headers.toString());
                // a5 is set last, so it is 1 only when the body and headers were both stored; any
                // exception before this line leaves it at 0.
                result.putInt("a5", 1);
            }
        } catch (Exception e) {
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return result;
    }
}
