/*
 * Builds each request URL from the server address, the game code, the device's IMEI and the stored
 * credentials, then fetches it on a new thread. The results sit in static fields shared by every
 * instance, while the completion flag belongs to the instance that sent the request, so callers
 * poll the same XPlayer they sent with. fetch holds the class lock, so two replies never write the
 * results at the same time.
 */
package com.solsatra.android.GAND.GloftGZHP.GLUtils;

import com.solsatra.android.GAND.GloftGZHP.billing.common.AModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The billing server's client. Each send... call runs one HTTP GET on a worker thread; the
 * matching check... or is...Done call answers true once the reply is in. The reply's body is kept
 * in getWHTTP().response, and its headers X-Error, X-Message, X-Result and X-Tx give the last error
 * code, message id, result string and e-commerce transaction id. The server's address is the
 * system property "gloft.server.url".
 */
public class XPlayer {
    /** The result strings of a verification: 0 and 1 completed, 2 still pending. */
    private static final String[] RESULT_CODES = {"OK", "DELIVERED", "PENDING"};

    /** The last reply's body. */
    public static class WHTTP {
        /**
         * Replaced by each reply's body and reset to empty when a fetch throws.
         */
        public String response = "";
    }

    private static final WHTTP whttp = new WHTTP();
    /**
     * The HTTP status when it is not 200; otherwise the X-Error header, or 0 if that header is
     * absent or not a number; -1 when the fetch threw.
     */
    private static int lastErrorCode;
    /**
     * Not reset when a fetch throws, so it keeps the previous reply's value.
     */
    private static int lastErrorMessageId;
    private static String lastErrorCodeString = "";
    /**
     * Replaced only when a reply carries X-Tx, so it lasts across replies until clearLastEComTxId.
     */
    private static String lastEComTxId;
    /**
     * Sent with every request; empty until setUserCreds is called.
     */
    private static String user = "";
    private static String password = "";

    private final Device device;
    /**
     * Volatile so that a polling thread sees the worker thread's write.
     */
    private volatile boolean done;

    public XPlayer(Device device) {
        this.device = device;
    }

    public XPlayer(Device device, AModel model) {
        this(device);
    }

    public static String getServerUrl() {
        // Falls back to a loopback default when the property is unset.
        return System.getProperty("gloft.server.url", "http://127.0.0.1:8765");
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public static int getLastErrorMessageId() {
        return lastErrorMessageId;
    }

    public static String getLastErrorCodeString() {
        return lastErrorCodeString;
    }

    public static String getLastEComTxId() {
        return lastEComTxId;
    }

    public static void clearLastEComTxId() {
        lastEComTxId = null;
    }

    /** The preset texts of the two UMPMO numbers, as the server last sent them. */
    public static String getUMPMO1() {
        // The first line of the last reply. The limit of 2 keeps any further newlines in the
        // second part: a reply of "A\nB\nC" gives "A" here and "B\nC" from getUMPMO2.
        return whttp.response.split("\n", 2)[0];
    }

    public static String getUMPMO2() {
        String[] lines = whttp.response.split("\n", 2);
        // Empty when the reply has no newline.
        return lines.length > 1 ? lines[1] : "";
    }

    public static WHTTP getWHTTP() {
        return whttp;
    }

    public static void setUserCreds(String user, String password) {
        XPlayer.user = user;
        XPlayer.password = password;
    }

    public void sendUnlockProfiles() {
        send("profiles");
    }

    public void sendRequest(int type) {
        send("billing", "type", String.valueOf(type));
    }

    public void sendRequest(int type, String key, String value) {
        send("billing", "type", String.valueOf(type), key, value);
    }

    public void sendVerification(String purchaseId, String code) {
        send("verify", "purchase", purchaseId, "code", code);
    }

    public void requestCode(String purchaseId) {
        send("code", "purchase", purchaseId);
    }

    public void login(String itemId, String code, String key) {
        send("login", "item", itemId, "code", code, "key", key);
    }

    public void sendCheckEmail(String email) {
        send("email", "email", email);
    }

    public void sendNotification(String event) {
        send("notify", "event", event);
    }

    public boolean checkSimpleResponse() {
        return done;
    }

    public boolean checkCredentialsResponse() {
        return done;
    }

    public boolean checkBillingResult() {
        return done;
    }

    public boolean checkRegisterResponse() {
        return done;
    }

    public boolean checkCarrierResponse() {
        return done;
    }

    public boolean isVerificationDone() {
        return done;
    }

    public boolean isCodeReady() {
        return done;
    }

    public boolean isLoginDone() {
        return done;
    }

    public String getResultCode(int index) {
        // The index must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        return RESULT_CODES[index];
    }

    private void send(String request, String... params) {
        // Cleared before the thread starts, so a check... call cannot see the previous request's
        // completion.
        done = false;
        // The fixed parameters come first; the game code is appended as it is, while the IMEI and
        // credentials are URL-encoded.
        StringBuilder url = new StringBuilder(getServerUrl()).append('/').append(request)
                .append("?game=").append(Device.getDemoCode())
                .append("&imei=").append(encode(device != null ? device.getIMEI() : ""))
                .append("&user=").append(encode(user)).append("&password=").append(encode(password));
        // params are name/value pairs, and the i + 1 bound drops a trailing name with no value:
        // ("type","3","x") adds only &type=3. Names are appended raw and values encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        new Thread(() -> {
            fetch(url.toString());
            // Set after fetch returns whether it succeeded or threw, so done means finished, not
            // succeeded; the error fields tell which.
            done = true;
        }).start();
    }

    /**
     * static synchronized: fetches from all instances run one at a time, so a waiting request can
     * block behind another for up to both 10-second timeouts.
     */
    private static synchronized void fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            // Statuses of 400 and up carry their body on the error stream, which can be null; the
            // loop's null check covers that.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at the end of the stream.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            whttp.response = body.toString("UTF-8");
            // Status 200 with X-Error: 5 gives 5; status 404 gives 404 whatever the header says.
            lastErrorCode = status == 200 ? header(connection, "X-Error", 0) : status;
            lastErrorMessageId = header(connection, "X-Message", 0);
            String result = connection.getHeaderField("X-Result");
            lastErrorCodeString = result != null ? result : "";
            String tx = connection.getHeaderField("X-Tx");
            if (tx != null) {
                lastEComTxId = tx;
            }
        } catch (Exception e) {
            // A failure clears the body and the result string but keeps the message id and
            // transaction id.
            whttp.response = "";
            lastErrorCode = -1;
            lastErrorCodeString = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int header(HttpURLConnection connection, String name, int fallback) {
        try {
            // A missing header gives parseInt a null, which throws NumberFormatException and
            // yields the fallback.
            return Integer.parseInt(connection.getHeaderField(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty one.
            return URLEncoder.encode(value != null ? value : "", "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
