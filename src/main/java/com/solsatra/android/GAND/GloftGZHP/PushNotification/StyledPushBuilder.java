/*
 * Turns the fields inherited from PushBuilder into an Android Notification with an expanded style.
 * For the expanded view it prefers a downloaded big picture, then an inbox of lines, then the
 * message as big text. Sound, lights and vibration follow the do-not-disturb policy and the
 * optional custom sound name held in SimplifiedAndroidUtils.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class StyledPushBuilder extends PushBuilder
{
    public StyledPushBuilder(Context context)
    {
        super(context);
    }
    @Override
    public Notification build()
    {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title).setContentText(message).setSmallIcon(2130837642).setWhen(when).setContentIntent(contentIntent).setTicker(title).setAutoCancel(autoCancel);
        
		// GetLocalAsset is evaluated last, so it runs only when big pictures are enabled and a URL
		// is set. When it returns false, the inbox or big-text style is used instead.
		if (SimplifiedAndroidUtils.bigPictureEnabled && SimplifiedAndroidUtils.bigPictureUrl != null && RemoteImageManager.GetLocalAsset(context))
		{
			Notification.BigPictureStyle bps = new Notification.BigPictureStyle();
            bps.setBigContentTitle(title);
            bps.setSummaryText(message);
            bps.bigPicture(RemoteImageManager.GetAsset());
            builder.setStyle(bps);
		}
		else if(lines != null)
		{
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            inboxStyle.setBigContentTitle(title);
            // Lines are added in reverse order, so lines[0] ends up at the bottom; for example,
            // {a, b, c} shows as c, b, a.
            for(int i = lines.length-1; i >=0; i--)
            	inboxStyle.addLine(lines[i]);
            builder.setStyle(inboxStyle);
		}
		else
		{
            Notification.BigTextStyle bts = new Notification.BigTextStyle();
            bts.setBigContentTitle(title);
            bts.bigText(message);
            builder.setStyle(bts);
		}
        
        // During do-not-disturb time no setDefaults or setSound call is made at all, so the
        // notification carries none of the default sound, lights or vibration.
        if(!DontDisturbPolicy.isDontDisturbeTime(context))
            if (SimplifiedAndroidUtils.customSoundEnabled && SimplifiedAndroidUtils.soundName != null)
            {
                //sound
                int resID = -1;
                try
                {
                    resID = context.getResources().getIdentifier(SimplifiedAndroidUtils.soundName, "raw", context.getPackageName());
                    // getIdentifier returns 0 when no raw resource has that name, and that case
                    // falls back to DEFAULT_ALL.
                    if(resID > 0)
                    {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + SimplifiedAndroidUtils.soundName));
                        //light & vibrate
                        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
                    } else 
                        builder.setDefaults(Notification.DEFAULT_ALL);
                }
                catch (Exception e)
                {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    e.printStackTrace();
                }
            } else
                builder.setDefaults(Notification.DEFAULT_ALL);
        
        
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
        // A count of 0 or 1 is left off the notification.
        if(number > 1)
            builder.setNumber(number);
        
        if(deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);
        
        return builder.build();
    }
}
