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
        values = new Hashtable();
    }

    public String getId()
    {
        return id;
    }

    public String getValue(String s)
    {
        if(values.isEmpty() || !values.containsKey(s))
            return "";
        else
            return (String)values.get(s);
    }

    public void setId(String s)
    {
        id = s;
    }

    /**
     * A pair with a null key or value is dropped silently. Otherwise a later value for the same
     * key replaces the earlier one.
     */
    public void setValue(String s, String s1)
    {
        if(s != null && s1 != null)
        {
            // Only these particular values are decoded from HTML
            if(s1.equals(InAppBilling.getString(0, 87)) || s1.equals(InAppBilling.getString(0, 60)) || s1.equals(InAppBilling.getString(0, 59)))
                s1 = Html.fromHtml(s1).toString();
            values.put(s, s1);
        }
    }

    @Override
    public String toString()
    {
        return null;
    }

    private String id;
    private Hashtable values;
}
