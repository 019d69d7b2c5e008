/*
 * Holds a shop's catalog data: descriptive strings plus the shop's content items, indexed two
 * ways. itemLists groups items by id into lists, so several items can share an id. itemsByName
 * keeps one item per name, and a later item replaces an earlier one of the same name. addItem is
 * the only method that fills both tables, and setItemAttribute reaches items through the name
 * table.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ShopInfo
{

    /**
     * Every string starts as an empty string rather than null, so a getter returns "" until its
     * setter is called.
     */
    public ShopInfo()
    {
        itemLists = new Hashtable<>();
        itemsByName = new Hashtable<>();
        title = "";
        url = "";
        version = "";
        language = "";
        currency = "";
        region = "";
        country = "";
        price = "";
        itemId = "";
        productType = "";
        description = "";
        imageUrl = "";
        shopName = "";
        extra = "";
        token = "";
        sign = "";
        sessionId = "";
    }

    /**
     * Builds a new list by appending every id's list in the order the Hashtable enumerates its
     * keys, which is not sorted. Returns null rather than an empty list when no item has been
     * added.
     */
    public ArrayList<ContentItem> getAllItems()
    {
        ArrayList<ContentItem> items = null;
        if(itemsByName != null && itemsByName.size() > 0)
        {
            items = new ArrayList<>();
            Enumeration<String> enumeration = itemLists.keys();
            do
            {
                if(!enumeration.hasMoreElements())
                    break;
                String id = enumeration.nextElement();
                items.addAll(itemLists.get(id));
            } while(true);
        }
        return items;
    }

    public String getCountry()
    {
        return country;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * Looks up by name, not by id; an unknown name gives null.
     */
    public ContentItem getItem(String name)
    {
        if(itemsByName.containsKey(name))
            return itemsByName.get(name);
        else
            return null;
    }

    /** The item with this id (the first, when several share it), or null. */
    public ContentItem findItem(String id)
    {
        ArrayList<ContentItem> list = id == null ? null : getItems(id);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The index-th item of a list, or null when the list or the item is missing. */
    private ContentItem getListItem(String id, int index)
    {
        ArrayList<ContentItem> list = id == null ? null : getItems(id);
        if(list == null || index < 0 || index >= list.size())
            return null;
        return list.get(index);
    }

    public byte[] getValue(String id, String key, int index)
    {
        ContentItem item = getListItem(id, index);
        return item == null ? null : item.getAttribute(key).getBytes();
    }

    public void setValue(String id, String key, String value, int index)
    {
        ContentItem item = getListItem(id, index);
        if(item != null)
            item.setAttribute(key, value);
    }

    public byte[] getItemId(String id, int index)
    {
        ContentItem item = getListItem(id, index);
        return item == null ? null : item.getId().getBytes();
    }

    public int getItemCount()
    {
        if(itemsByName != null)
            return itemsByName.size();
        else
            return 0;
    }

    /**
     * An empty string selects all items through getAllItems. Otherwise the stored list for that id
     * is returned itself, so changing it changes the shop's own list, and an unknown id gives
     * null.
     */
    public ArrayList<ContentItem> getItems(String id)
    {
        if(id.equals(""))
            return getAllItems();
        if(itemLists.containsKey(id))
            return itemLists.get(id);
        else
            return null;
    }

    public String getPrice()
    {
        return price;
    }

    public String getProductType()
    {
        return productType;
    }

    public String getShopName()
    {
        return shopName;
    }

    public String getToken()
    {
        return token;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    /**
     * A null item is ignored. For example, adding items A and B with the same id but different
     * names gives one id list holding both, plus two name entries.
     */
    public void addItem(ContentItem item)
    {
        if(item != null)
        {
            String id = item.getId();
            if(itemLists.containsKey(id))
            {
                itemLists.get(id).add(item);
            } else
            {
                ArrayList<ContentItem> list = new ArrayList<>();
                list.add(item);
                itemLists.put(id, list);
            }
            // Putting under an existing name replaces only the name entry; the earlier item stays
            // in its id list, so getAllItems still returns it.
            itemsByName.put(item.getName(), item);
        }
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * Expects an item already added under this name. The value may be decoded by
     * ContentItem.setAttribute.
     */
    public void setItemAttribute(String name, String key, String value)
    {
        itemsByName.get(name).setAttribute(key, value);
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setShopName(String shopName)
    {
        this.shopName = shopName;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public void setCountryId(String countryId)
    {
        this.countryId = countryId;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public void setFirstText(String firstText)
    {
        this.firstText = firstText;
    }

    public void setLanguageId(String languageId)
    {
        this.languageId = languageId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public void setPlatformId(String platformId)
    {
        this.platformId = platformId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setPromoDescription(String promoDescription)
    {
        this.promoDescription = promoDescription;
    }

    public void setPromoEndTime(String promoEndTime)
    {
        this.promoEndTime = promoEndTime;
    }

    public void setSecondText(String secondText)
    {
        this.secondText = secondText;
    }

    public void setServerTime(String serverTime)
    {
        this.serverTime = serverTime;
    }

    @Override
    public String toString()
    {
        return null;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Maps each item id to an ArrayList of the ContentItems with that id, in the order they were
     * added.
     */
    private Hashtable<String, ArrayList<ContentItem>> itemLists;
    /**
     * Maps each item name to the ContentItem added most recently under that name.
     */
    private Hashtable<String, ContentItem> itemsByName;
    private String title;
    private String url;
    private String version;
    private String language;
    private String currency;
    private String region;
    private String country;
    private String price;
    private String itemId;
    private String productType;
    private String description;
    private String imageUrl;
    private String shopName;
    private String extra;
    private String token;
    private String sign;
    private String sessionId;
    private String appId;
    private String appKey;
    private String countryId;
    private String extraInfo;
    private String firstText;
    private String languageId;
    private String operatorId;
    private String operatorName;
    private String platformId;
    private String productId;
    private String productName;
    private String promoDescription;
    private String promoEndTime;
    private String secondText;
    private String serverTime;
}
