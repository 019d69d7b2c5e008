/*
 * Builds and sends purchase-order text messages. sendOrder joins tagged bit fields taken from
 * device and server info, pads them to whole bytes, encrypts the result with XXTEA and encodes it
 * with Crockford, then puts the optional keyword in front and passes it to sendSms. sendUmpmo
 * sends preset texts to one of two numbers. sendSms resets the shared static smsState to 0, and
 * isSent and isDelivered later read it as 2 and 3.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.AModelActivity;
import com.solsatra.android.GAND.GloftGZHP.billing.common.Crockford;
import com.solsatra.android.GAND.GloftGZHP.billing.common.SMSUtils;
import com.solsatra.android.GAND.GloftGZHP.billing.common.XXTEA;

public class SMS
{

    /**
     * Static, so each constructor call replaces it for every instance; sendOrder reads the demo
     * code and IMEI from it.
     */
    private static Device device;
    private static int pendingCount = 0;
    private final String unlockCode = "12";
    private final String inAppType = "INAPP";
    private final String unlockType = "UNLOCK";
    private final String version = "V012";
    private final String oldVersion = "V010";
    private BroadcastReceiver sentReceiver;

    static String extraData;
    /**
     * Shared by all instances and reset to 0 by the constructor and before each send; isSent
     * treats 2 as sent and isDelivered treats 3 as delivered.
     */
    static int smsState = 0;
    static int attempts = 0;

    /** The last result codes of the sent and delivered reports (Activity.RESULT_OK is -1). */
    public static int sentResultCode;
    public static int deliveryResultCode;
    /** The licence's answer: set by handleValidateLicense, taken by hasResult and getResultMessageId. */
    private static boolean resultReady;
    private static int resultMessageId;
    private AModelActivity activity;
    /** Set by send: the licence order's number and keyword, in place of the in-app shop's. */
    private String orderNumber;
    private String orderKeyword;

    public SMS( AModelActivity activity, Device dev )
    {
        this( dev );
        this.activity = activity;
        resultReady = false;
    }

    public SMS( Device dev )
    {
        device = dev;
        smsState = 0;
        attempts = 0;
        pendingCount = 0;
    }

    /**
     * Returns "UNLOCK" only for the exact string "12"; any other value, including an empty one,
     * gives "INAPP".
     */
    private String resolveType( String unlockCode )
    {
        return unlockCode.equals( "12" ) ? "UNLOCK" : "INAPP";
    }

    private void sendSms( String number, String message )
    {
        PendingIntent sentPI = PendingIntent.getBroadcast( (Activity) SUtils.getContext(), 0, new Intent( "SMS_SENT" ), 0 );

        PendingIntent deliveredPI = PendingIntent.getBroadcast( (Activity) SUtils.getContext(), 0, new Intent( "SMS_DELIVERED" ), 0 );

        try
        {
            // A new receiver is registered on every send, and only the latest one is kept in
            // sentReceiver; a registration failure is ignored and the message is still sent.
            sentReceiver = new SmsResultReceiver( this );
            ( (Activity) SUtils.getContext() ).registerReceiver( sentReceiver, new IntentFilter( "SMS_SENT" ) );
        }
        catch( Exception e )
        {
        }

        SmsManager sm = SmsManager.getDefault();
        // Cleared before sending so an earlier send's state is not read as this one's.
        smsState = 0;
        sm.sendTextMessage( number, null, message, sentPI, deliveredPI );
    }

    public static String getServerNumber()
    {
        return ( "" + GLOFTHelper.getServerInfo().getSmsNumber() );
    }

    public void sendOrder( String unlockCode, String extraData )
    {
        this.extraData = extraData;
        String keyword = orderKeyword != null ? orderKeyword : GLOFTHelper.getServerInfo().getKeyword();
        String smsMessage = keyword.length() != 0 ? ( keyword + " " ) : "";
        smsMessage = smsMessage + "SolsatraOrder ";
        String unlockType = resolveType( unlockCode );
        // Header bits; the two-bit type suffix below makes it 8 bits, for example "10000001" for
        // in-app.
        String message = "100000";

        if( unlockType == "INAPP" )
        {
            message = message + "01";
        }
        else if( unlockType == "UNLOCK" )
        {
            message = message + "00";
        }

        // Build the binary payload as tagged fields
        message = message + SMSUtils.generateBinaryString( "000000", device.getDemoCode() );
        message = message + SMSUtils.generateBinaryString( "000001", String.valueOf( SUtils.getLManager().getLanguage() ) );
        message = message + SMSUtils.generateBinaryString( "000010", GLOFTHelper.getServerInfo().getGameCode() );
        message = message + SMSUtils.generateBinaryString( "000011", GLOFTHelper.getServerInfo().getProfileId() );
        message = message + SMSUtils.generateBinaryString( "000100", GLOFTHelper.getServerInfo().getContentId() );
        message = message + SMSUtils.generateBinaryString( "000101", GLOFTHelper.getServerInfo().getBillingType() );
        message = message + SMSUtils.generateBinaryString( "010000", unlockCode );
        // getIMEIType picks the tag for the IMEI field, and "111111" is used when it returns null.
        String imeiField = SMSUtils.getIMEIType( device.getIMEI() );

        if( imeiField == null )
        {
            imeiField = "111111";
        }

        message = message + SMSUtils.generateBinaryString( imeiField, device.getIMEI() );
        message = message + SMSUtils.generateBinaryString( "001000", extraData );

        if( SUtils.GetSerialKey() != "null" )
        {
            message = message + SMSUtils.generateBinaryString( "000111", SUtils.GetSerialKey() );
        }

        // Pad to a whole number of bytes
        if( message.length() % 8 != 0 )
        {
            // Appends zeros until the length is a multiple of 8, e.g. 83 bits become 88, which is
            // 11 bytes for BinaryStringToByteArray.
            do
            {
                message = message + "0";
            }
            while( message.length() % 8 != 0 );
        }

        XXTEA tea = new XXTEA();
        byte[] xxteaKey = tea.getKeyBytes( tea.getKey() );
        // Bits become bytes, are encrypted with the key from getKey, and are encoded as Crockford
        // text; the keyword prefix is added after this step so it stays readable.
        message = new String( new Crockford().encode( tea.encrypt( SMSUtils.BinaryStringToByteArray( message ), xxteaKey ) ) );
        message = smsMessage + message;
        String number = orderNumber != null ? orderNumber : GLOFTHelper.getServerInfo().getSmsNumber();
        SUtils.getLManager().setServerNumber( number + "" );

        sendSms( number, message );
    }

    public void sendUmpmo( String number, String message, int type )
    {
        // The number and message arguments are not used; type 1 or 2 selects the server number and
        // XPlayer text, and any other type sends nothing but still clears smsState.
        if( type == 1 )
        {
            sendSms( GLOFTHelper.getServerInfo().getUmpmoNumber( 1 ), XPlayer.getUMPMO1() );
        }
        else if( type == 2 )
        {
            sendSms( GLOFTHelper.getServerInfo().getUmpmoNumber( 2 ), XPlayer.getUMPMO2() );
        }
        smsState = 0;
    }

    public boolean isSent()
    {
        return smsState == 2;
    }

    /** The sent report came back with an error (SmsResultReceiver sets 3). */
    public boolean isFailed()
    {
        return smsState == 3;
    }

    public boolean hasFailed()
    {
        return isFailed();
    }

    public boolean isDelivered()
    {
        return smsState == 3;
    }

    /**
     * Sends the licence order (the unlock code "12") to the billing config's number, with its keyword; the answer
     * comes through handleValidateLicense.
     */
    public void send( String number, String keyword )
    {
        resultReady = false;
        orderNumber = number;
        orderKeyword = keyword;
        sendOrder( unlockCode, "" );
    }

    /** Records the licence's answer: whether it was granted, and the message that tells it. */
    public static void handleValidateLicense( boolean granted, int messageId )
    {
        resultMessageId = messageId;
        resultReady = true;
    }

    public boolean hasResult()
    {
        return resultReady;
    }

    public int getResultMessageId()
    {
        resultReady = false;
        return resultMessageId;
    }

    /** Stops listening for the sent report. */
    public void cleanup()
    {
        try
        {
            ( (Activity) SUtils.getContext() ).unregisterReceiver( sentReceiver );
        }
        catch( Exception e )
        {
        }
        sentReceiver = null;
    }
}
