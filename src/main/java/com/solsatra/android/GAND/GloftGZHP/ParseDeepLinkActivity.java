package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.plus.PlusShare;

public class ParseDeepLinkActivity extends Activity
{
  private Intent buildMainIntent(String paramString)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.getApplicationContext(), MainActivity.class);
    localIntent.putExtra("deep_link_id", paramString);
    return localIntent;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent localIntent = buildMainIntent(PlusShare.getDeepLinkId(getIntent()));
    if (localIntent != null)
    {
        startActivity(localIntent);
    }
    finish();
  }
}
