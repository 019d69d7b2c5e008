/*
 * Describes one purchasable item: its id, name, type, string attributes, and a table of
 * BillingInfo entries keyed by their ids. The default key picks which entry the no-argument
 * getBillingInfo returns. If no added entry has that id, the result is null.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.text.Html;

import java.util.Hashtable;

class ContentItem
{

    public ContentItem()
    {
        defaultKey = "";
        id = "";
        name = "";
        type = "";
        attributes = new Hashtable();
        billingInfos = new Hashtable();
    }

    /**
     * Keys the entry by its getId value at the time it is added. A second entry with the same id
     * replaces the first, and a null argument is ignored.
     */
    public void addBillingInfo(BillingInfo billinginfo)
    {
        if(billinginfo != null)
            billingInfos.put(billinginfo.getId(), billinginfo);
    }

    public BillingInfo getBillingInfo()
    {
        return getBillingInfo(defaultKey);
    }

    /**
     * Returns null both when no entry has been added and when none matches s.
     */
    public BillingInfo getBillingInfo(String s)
    {
        if(!billingInfos.isEmpty())
            return (BillingInfo)billingInfos.get(s);
        else
            return null;
    }

    public int getBillingInfoCount()
    {
        if(billingInfos == null)
            return 0;
        else
            return billingInfos.size();
    }

    public String getDefaultKey()
    {
        return defaultKey;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A null key or value stores nothing. A value equal to one of three strings from
     * InAppBilling.getString is passed through Html.fromHtml first.
     */
    public void setAttribute(String s, String s1)
    {
        if(s != null && s1 != null)
        {
            // Only these particular values are decoded from HTML
            if(s1.equals(InAppBilling.getString(0, 87)) || s1.equals(InAppBilling.getString(0, 60)) || s1.equals(InAppBilling.getString(0, 59)))
                s1 = Html.fromHtml(s1).toString();
            attributes.put(s, s1);
        }
    }

    public void setDefaultKey(String s)
    {
        defaultKey = s;
    }

    public void setId(String s)
    {
        id = s;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setTrackingUid(String s)
    {
        trackingUid = s;
    }

    public void setType(String s)
    {
        type = s;
    }

    @Override
    public String toString()
    {
        return null;
    }

    /**
     * A missing attribute gives an empty string rather than null, so the result can be compared
     * with equals without a null check.
     */
    public String getAttribute(String s)
    {
        if(!attributes.isEmpty() && attributes.containsKey(s))
            return (String)attributes.get(s);
        else
            return "";
    }

    private String defaultKey;
    private String id;
    private String name;
    private String type;
    private String trackingUid;
    /**
     * Maps attribute names to their stored string values.
     */
    private Hashtable attributes;
    /**
     * Maps BillingInfo ids to their entries; filled only by addBillingInfo.
     */
    private Hashtable billingInfos;
}
