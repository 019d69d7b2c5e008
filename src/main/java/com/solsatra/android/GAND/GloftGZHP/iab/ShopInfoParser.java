/*
 * SAX handler that builds a ShopInfo from an XML shop description. Boolean flags record which
 * section the parser is in. Fields and texts under shop_info go onto the ShopInfo, while
 * content_list yields ContentItem objects, each holding the BillingInfo entries of its
 * billing_list. startElement creates objects and reads attributes, characters accumulates element
 * text, and endElement stores the trimmed text on the current object and then resets it.
 * getShopInfo returns null until a shop_info element has started.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ShopInfoParser extends DefaultHandler {
	
	private ShopInfo shopInfo;
    private boolean inShopInfo;
    boolean inDocument;
    private boolean inContentList;
    private boolean inBillingList;
    /**
     * True from an element's start tag to the next end tag; characters appends only while it is
     * set.
     */
    boolean collectingText;
    
    private boolean inTexts;
    private boolean inShopTexts;

    /**
     * Text gathered for the current element; endElement resets it to an empty string.
     */
    String text;
    /**
     * Set from an attribute element's name or from a billing text element's key attribute, and
     * cleared once the value is stored.
     */
    String key;
    /**
     * Key attribute of a text element inside shop_info texts; selects which ShopInfo text setter
     * is used.
     */
    String textKey;

    /**
     * ContentItem being filled; it is added to the ShopInfo when its content element closes.
     */
    public ContentItem content;
    /**
     * BillingInfo being filled; it is added to the current content when its billing element
     * closes.
     */
    public BillingInfo billing;
    
    public ShopInfoParser () {
    	
    	shopInfo = null;
        inShopInfo = false;
        inDocument = false;
        collectingText = false;
        inContentList = false;
        inBillingList = false;
        inTexts = false;
        inShopTexts = false;
        text = null;
        key = null;
        textKey = null;
        content = null;
    	billing = null;
    	
    }
    
	public ShopInfo getShopInfo() {
		return shopInfo;
	}

    public void characters(char[] ac, int i, int j) {
        if(collectingText) {
            // SAX may deliver one element's text in several calls, so pieces are concatenated
            // rather than replaced.
            String s = new String(ac, i, j);
            text = text + s;
        }        
    }
    
    public void endElement(String s, String elementName, String qName) {
    	// Turning collection off means whitespace between this end tag and the next start tag is
    	// not appended.
    	collectingText = false;
        text = text.trim();
        // The shop_info branch comes first, so content_list handling is only reached after
        // shop_info has closed or before it opens.
        if(inShopInfo) {
            if(elementName.equals("country")) {		
            	shopInfo.setCountry(text.trim());
            } else if(elementName.equals("operator")) {
            	shopInfo.setOperatorName(text.trim());
            } else if(elementName.equals("product")) {
            	shopInfo.setProductName(text.trim());
            } else if(elementName.equals("language")) {
            	shopInfo.setLanguage(text.trim());
            } else if(elementName.equals("shop_info")) {
                inShopInfo = false;
            } else if(elementName.equals("promo_description")) {
            	shopInfo.setPromoDescription(text.trim());
            } else if(elementName.equals("promo_endtime")) {
            	shopInfo.setPromoEndTime(text.trim());
            } else if(elementName.equals("server_time")) {
            	shopInfo.setServerTime(text.trim());
            } else if(elementName.equals(InAppBilling.getString(0,156))) {
            	shopInfo.setExtraInfo(text.trim());
            } else if(elementName.equals("app_id")){
            	shopInfo.setAppId(text.trim());
            }else if(elementName.equals("app_key")){
        		shopInfo.setAppKey(text.trim());
        	}
            // Shop texts are checked separately from the field chain above; a text is kept only
            // when its textKey equals one of the two compared keys.
            if(inShopTexts) {
                if(elementName.equals("texts")) {
                    inShopTexts = false;
                } else if(elementName.equals("text")) {
                    if(textKey.equals(InAppBilling.getString(0,64))) {
                    	shopInfo.setFirstText(text);
                    } else if(textKey.equals(InAppBilling.getString(0,65))) {
                    	shopInfo.setSecondText(text);
                    }
                    textKey = null;
                }
            }
        } else if(inContentList) {
            // Inside billing_list, a closing billing adds the current BillingInfo to the current
            // content, and other closing tags store values on it.
            if(inBillingList) {
                if(elementName.equals("billing")) {
                	content.addBillingInfo(billing);
                } else if(elementName.equals("billing_list")) {
                    inBillingList = false;
                }                
                // The flag is read again after the billing_list test, so the closing billing_list
                // tag and billing tags are never stored as values.
                if(inBillingList && !elementName.equals("billing"))
                    if(inTexts) {
                        if(elementName.equals("texts")) {
                            inTexts = false;
                        } else if(elementName.equals("text")) {
                            // Billing text keys gain a purchase_ prefix unless they already
                            // contain it; for example, key title is stored as purchase_title.
                            if(!key.contains("purchase_"))
                                key = "purchase_" + key;
                            billing.setValue(key, text.trim());
                            key = null;
                        }
                    } else {
                        // Any other element inside a billing is stored under its own element name.
                        billing.setValue(elementName, text.trim());
                        if(elementName.equals("currency")) {
                            // Also stores a locale built from the default locale, @currency= and
                            // the currency text; for example, en_US with EUR gives
                            // en_US@currency=EUR.
                            String personalizedLocale = (new StringBuilder(String.valueOf(Locale.getDefault().toString()))).append("@currency=").append(text.trim()).toString();
                            billing.setValue("locale", personalizedLocale);

                        }
                    }
            } else if(elementName.equals("content")) {
                shopInfo.addItem(content);
            } else if(elementName.equals("attribute")) {
            	content.setAttribute(key, text.trim());
                key = null;
            } else if(elementName.equals("billing_type_pref")){
            	content.setDefaultKey(text.trim());
            } else if(elementName.equals("tracking_uid")){
            	content.setTrackingUid(text.trim());
            } else if(elementName.equals("content_list")) {
                inContentList = false;
            }
        }        
        // Reset here so the next element starts with empty text even when no start tag clears it.
        text = "";
    }

    public void startElement(String s, String elementName, String qName, Attributes attributes) {

        // A start tag that arrives while text is still being collected (a nested element) discards
        // the parent's pending text.
        if(collectingText)
            text = "";
        collectingText = true;
        if(elementName.equals("shop_info")) {
            // Each shop_info start tag creates a fresh ShopInfo, replacing any earlier one.
            shopInfo = new ShopInfo();
            inShopInfo = true;
        } else if(inShopInfo) {
        	
            if(elementName.equals("country")) {
            	
                // A missing id attribute gives null, which is stored as it is.
                String countryId = attributes.getValue("id");
                shopInfo.setCountryId(countryId);
                
            } else if(elementName.equals("operator")) {
            	
                String operatorId = attributes.getValue("id");
                shopInfo.setOperatorId(operatorId);
                
            } else if(elementName.equals("product")) {
            	
                String productId = attributes.getValue("id");
                shopInfo.setProductId(productId);

            } else if(elementName.equals("platform")){
            	
            	String platformId = attributes.getValue("id");
                shopInfo.setPlatformId(platformId);
                
            } else if(elementName.equals("language")) {
            	
                String languageId = attributes.getValue("id");
                shopInfo.setLanguageId(languageId);
                
            } else if(elementName.equals("texts")) {
                inShopTexts = true;
            } else if(inShopTexts && elementName.equals("text")) {
                textKey = attributes.getValue("key");
            } 
        } else if(elementName.equals("content_list")) {
            inContentList = true;
        } else if(inContentList) {
            if(inBillingList) {
                if(elementName.equals("billing")) {
                    billing = new BillingInfo();
                    String bType = attributes.getValue("type");
                    billing.setId(bType);
                } else if(elementName.equals("texts")) {
                    inTexts = true;
                } else if(inTexts && elementName.equals("text")) {
                    key = attributes.getValue("key");
                }
            } else if(elementName.equals("content")) {
                // A new ContentItem replaces the previous reference; the old one was already added
                // when its content element closed.
                content = new ContentItem();
                String ctId = attributes.getValue("id");
                content.setId(ctId);
                String ctType = attributes.getValue("type");
                content.setType(ctType);
            } else if(elementName.equals("attribute")) {
                key = attributes.getValue("name");
            } else if(elementName.equals("billing_list")) {
                inBillingList = true;
            }
        }
    }
}
