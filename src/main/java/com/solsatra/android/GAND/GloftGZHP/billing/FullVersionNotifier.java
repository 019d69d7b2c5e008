/*
 * Runnable that sends the full-version notification through BokuActivity's static method, then
 * tells the activity it was sent.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

class FullVersionNotifier implements Runnable
{
  final BokuActivity activity;
  

  FullVersionNotifier(BokuActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    BokuActivity.sendFullVersionNotificationToServer();
    activity.onNotificationSent();
  }
}
