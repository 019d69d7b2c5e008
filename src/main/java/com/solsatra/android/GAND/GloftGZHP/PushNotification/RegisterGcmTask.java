/*
 * Registers the device with Google Cloud Messaging on a background thread and stores the returned
 * registration id through SimplifiedAndroidUtils. The GoogleCloudMessaging instance is created on
 * first use and cached on the shared utils object. Any failure is swallowed, and the result is
 * always 0.
 */
package com.solsatra.android.GAND.GloftGZHP.PushNotification;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

class RegisterGcmTask extends AsyncTask<Bundle, Void, Integer>
{
	final SimplifiedAndroidUtils utils;

	RegisterGcmTask(SimplifiedAndroidUtils utils)
	{
		this.utils = utils;
	}

	@Override
  	protected Integer doInBackground(Bundle... bundle)
   	{
  		try
  		{
  			if(utils.gcm == null)
  				utils.gcm = GoogleCloudMessaging.getInstance(SimplifiedAndroidUtils.contextRef.get());
  		   	String registrationID = utils.gcm.register("YOUR_GCM_SENDER_ID");
  		   	
  		  	SimplifiedAndroidUtils.setGCMRegistrationId(SimplifiedAndroidUtils.contextRef.get(), registrationID);
  		}
  		catch(Exception ex)
  		{}
   		
  		return 0;
   	}
}
