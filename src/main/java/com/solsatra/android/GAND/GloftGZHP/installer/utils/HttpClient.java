package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens a download, going on from a byte offset with a Range request. */
public class HttpClient {
    static final int TIMEOUT_MILLIS = 3000;
    private HttpURLConnection connection;

    public InputStream openStream(String url, long offset, int retry) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new IOException("HTTP " + code + " for " + url);
        }
        return connection.getInputStream();
    }

    /** Nothing is kept of a timeout: FileDownloader records it as its error 561 or 562. */
    public void onTimeout() {
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
