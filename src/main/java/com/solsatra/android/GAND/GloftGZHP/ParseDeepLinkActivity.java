/*
 * Reads a deep link id from the incoming intent with PlusShare, passes it to MainActivity as the
 * "deep_link_id" extra, and finishes at once.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.plus.PlusShare;

public class ParseDeepLinkActivity extends Activity
{
  private Intent buildMainIntent(String deepLinkId)
  {
    Intent intent = new Intent();
    intent.setClass(this.getApplicationContext(), MainActivity.class);
    intent.putExtra("deep_link_id", deepLinkId);
    return intent;
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = buildMainIntent(PlusShare.getDeepLinkId(getIntent()));
    // buildMainIntent never returns null, so MainActivity is started each time.
    if (intent != null)
    {
        startActivity(intent);
    }
    finish();
  }
}
