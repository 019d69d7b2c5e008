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
        attributes = new Hashtable<>();
        billingInfos = new Hashtable<>();
    }

    /**
     * Keys the entry by its getId value at the time it is added. A second entry with the same id
     * replaces the first, and a null argument is ignored.
     */
    public void addBillingInfo(BillingInfo billingInfo)
    {
        if(billingInfo != null)
            billingInfos.put(billingInfo.getId(), billingInfo);
    }

    public BillingInfo getBillingInfo()
    {
        return getBillingInfo(defaultKey);
    }

    /**
     * Returns null both when no entry has been added and when none matches the key.
     */
    public BillingInfo getBillingInfo(String key)
    {
        if(!billingInfos.isEmpty())
            return billingInfos.get(key);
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
    public void setAttribute(String key, String value)
    {
        if(key != null && value != null)
        {
            // Only these particular values are decoded from HTML
            if(value.equals(InAppBilling.getString(0, 87)) || value.equals(InAppBilling.getString(0, 60)) || value.equals(InAppBilling.getString(0, 59)))
                value = Html.fromHtml(value).toString();
            attributes.put(key, value);
        }
    }

    public void setDefaultKey(String defaultKey)
    {
        this.defaultKey = defaultKey;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTrackingUid(String trackingUid)
    {
        this.trackingUid = trackingUid;
    }

    public void setType(String type)
    {
        this.type = type;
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
    public String getAttribute(String key)
    {
        if(!attributes.isEmpty() && attributes.containsKey(key))
            return attributes.get(key);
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
    private Hashtable<String, String> attributes;
    /**
     * Maps BillingInfo ids to their entries; filled only by addBillingInfo.
     */
    private Hashtable<String, BillingInfo> billingInfos;
}
