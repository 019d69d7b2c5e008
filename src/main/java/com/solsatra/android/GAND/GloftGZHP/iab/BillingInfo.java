/*
 * Stores one billing option: an id and a table of string values. getValue returns an empty string
 * for any key that is missing, so callers never get null from it.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.text.Html;

import java.util.Hashtable;

public class BillingInfo
{

    public BillingInfo()
    {
        id = "";
        values = new Hashtable<>();
    }

    public String getId()
    {
        return id;
    }

    public String getValue(String key)
    {
        if(values.isEmpty() || !values.containsKey(key))
            return "";
        else
            return values.get(key);
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * A pair with a null key or value is dropped silently. Otherwise a later value for the same
     * key replaces the earlier one.
     */
    public void setValue(String key, String value)
    {
        if(key != null && value != null)
        {
            // Only these particular values are decoded from HTML
            if(value.equals(InAppBilling.getString(0, 87)) || value.equals(InAppBilling.getString(0, 60)) || value.equals(InAppBilling.getString(0, 59)))
                value = Html.fromHtml(value).toString();
            values.put(key, value);
        }
    }

    @Override
    public String toString()
    {
        return null;
    }

    private String id;
    private Hashtable<String, String> values;
}
