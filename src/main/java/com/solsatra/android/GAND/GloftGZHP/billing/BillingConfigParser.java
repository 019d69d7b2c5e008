/*
 * Loads billing product entries from XML and exposes the entry chosen by selectedIndex through
 * many getters. The constructor builds a SAX reader around an XmlContentHandler. parseRawResource
 * parses a bundled raw resource, then selects by the device's country code, operator code and
 * operator name. parseWebHttpResponse fetches XML through XPlayer, parses it and applies
 * selectDefault, and selectByPaymentType and selectProduct can change the choice later. While
 * selectedIndex is negative the getters return null or -1; otherwise they index parsedData's item
 * list, so parsedData must be filled before anything is selected.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.Context;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.BillingOption;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.billing.common.BillingConnector;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class BillingConfigParser extends BillingConnector
{
  /**
   * One handler is reused for every parse, and parseSource takes its result after each parse.
   */
  private XmlContentHandler handler;
  /**
   * -1 means no entry is selected, and every getter checks this before indexing.
   */
  private int selectedIndex = -1;
  private BillingDocument parsedData = null;
  
  public BillingConfigParser() {
    try {
      saxParserFactory = SAXParserFactory.newInstance();
      saxParser = saxParserFactory.newSAXParser();
      xmlReader = saxParser.getXMLReader();
      
      // Do not resolve external entities in downloaded XML
      try {
        xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (Exception featureException) {}
      
      this.handler = new XmlContentHandler();
      
      xmlReader.setContentHandler(this.handler);
      
      device = new Device();
      
      this.player = new XPlayer(this.device);
    }
    catch (Exception e) {}
  }
  
  /**
   * Parse errors are swallowed. Because the assignment after parse() is then skipped, parsedData
   * keeps its previous value.
   */
  private void parseSource(InputSource source) {
    try {
      xmlReader.parse(source);
      this.parsedData = handler.getParsedData();
    }
    catch (Exception e) {}
  }
  

  public String getServiceCode()
  {
    return this.selectedIndex < 0 ? null : parsedData.getItems().get(this.selectedIndex).getServiceCode();
  }
  
  public String getServiceName() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getServiceName();
  }
  
  public String getServiceId(){
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getServiceId();
  }
  
  public String getServicePrice(){
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getServicePrice();
  }
  
  public BillingDocument getParsedData(){
    return this.parsedData;
  }
  
  public void parseRawResource(Context context){
    try{
      // Parse errors are swallowed inside parseSource, so selectCurrentDevice still runs on
      // whatever parsedData holds.
      parseSource(new InputSource(context.getResources().openRawResource(2130968578)));
      selectCurrentDevice();
    }
    catch (Exception e) {}
  }
  
  @Override
  public boolean selectByPaymentType(String paymentType){
    boolean found = false;
    
    // Scans entries in order and stops at the first whose flag matches the type. Only "HTTP",
    // "MRC", "CC", "WO" and "SMS" are handled; other names select nothing. With no match,
    // selectedIndex keeps its old value and false is returned.
    for (int i = 0; i < this.parsedData.getItems().size(); i++) {
      ProductInfo product = this.parsedData.getItems().get(i);
      if ((paymentType.equals("HTTP")) && (product.isHttp())) {
        this.selectedIndex = i;
        found = true;
        break;
      }
      if ((paymentType.equals("MRC")) && (product.isMrc())) {
        this.selectedIndex = i;
        found = true;
        break;
      }
      if ((paymentType.equals("CC")) && (product.isCreditCard())) {
        this.selectedIndex = i;
        found = true;
        break;
      }
      if ((paymentType.equals("WO")) && (product.isWo())) {
        this.selectedIndex = i;
        found = true;
        break;
      }
      if ((paymentType.equals("SMS")) && (product.isSms())) {
        this.selectedIndex = i;
        found = true;
        break;
      }
    }
    return found;
  }
  



  public boolean selectProduct(String countryCode, String operatorCode, String operatorName)
  {
    // A null or empty country code, operator code or operator name clears the selection and
    // returns false.
    if ((countryCode == null) || (countryCode.length() == 0) || (operatorCode == null) || (operatorCode.length() == 0) || (operatorName == null) || (operatorName.length() == 0))
    {
      this.selectedIndex = -1;
    }
    else
    {
      // The first three characters are matched against the option names, the rest against option values
      String optionName = operatorCode.substring(0, 3);
      // Example: operator code "310260" gives option name "310" and value "260". A one- or
      // two-character code makes substring throw.
      String optionValue = operatorCode.substring(3, operatorCode.length());
      
      for (int j = 0; j < this.parsedData.getItems().size(); j++) {
        ProductInfo product = this.parsedData.getItems().get(j);
        // An entry qualifies when its payment method contains the upper-cased country code and its
        // option names include the prefix. An option then matches when its name contains the
        // operator name, ignoring case, and its value contains the rest of the code, with case
        // counted. The first match wins; with none, selectedIndex is left unchanged.
        if ((product.getPaymentMethod().contains(countryCode.toUpperCase())) && (product.getOptionNames().contains(optionName)))
        {
          for (int m = 0; m < product.getOptions().size(); m++) {
            BillingOption option = product.getOptions().get(m);
            if ((option.getName().toUpperCase().contains(operatorName.toUpperCase())) && (option.getValue().contains(optionValue)))
            {
              this.selectedIndex = j;
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  public boolean parseWebHttpResponse()
  {
    // The calling thread waits until checkSimpleResponse returns true, polling every 50 ms with no
    // time limit.
    this.player.sendUnlockProfiles();
    while (!this.player.checkSimpleResponse()) {
      try {
        Thread.sleep(50L);
      } catch (Exception e) {}
    }
    boolean parsed = false;
    // Only error code 0 clears the selection and reparses, and it returns true even when parsing
    // failed silently. Any other code leaves parsedData and selectedIndex unchanged.
    if (XPlayer.getLastErrorCode() == 0) {
      this.selectedIndex = -1;
      parseSource(new InputSource(new ByteArrayInputStream(XPlayer.getWHTTP().response.getBytes())));
      selectDefault();
      parsed = true;
    }
    
    return parsed;
  }
  
  public boolean selectDefault(){

    // With nothing parsed, this returns false and leaves the selection unchanged. Otherwise entry
    // 0 is preselected, and the first entry whose flag matches the data's title replaces it. E.g.
    // title "PSMS" with entries [http-only, sms] selects 1 and returns true. If no entry matches,
    // index 0 stays selected but false is returned.
    if ((this.parsedData == null) || (this.parsedData.getItems() == null)) {
      return false;
    }
    if (this.parsedData.getItems().size() > 0) {
      this.selectedIndex = 0;
    }
    for (int i = 0; i < this.parsedData.getItems().size(); i++) {
      ProductInfo product = this.parsedData.getItems().get(i);
      if ((this.parsedData.getTitle().equals("HTTP")) && (product.isHttp())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("CC")) && (product.isCreditCard())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("SMS")) && (product.isSms())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("PSMS")) && (product.isSms())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("WAP")) && (product.isWap())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("WO")) && (product.isWo())) {
        this.selectedIndex = i;
        return true;
      }if ((this.parsedData.getTitle().equals("BOKU")) && (product.isBoku())) {
        this.selectedIndex = i;
        return true;
      }
    }
    return false;
  }
  
  public int getProductCount()
  {
    // Unlike selectDefault, this needs parsedData to be non-null.
    return this.parsedData.getItems() == null ? 0 : this.parsedData.getItems().size();
  }
  
  public boolean selectCurrentDevice() {
    return selectProduct(this.device.getCountryCode(), this.device.getNetworkOperator(), this.device.getOperatorName());
  }
  
  /**
   * True only when an entry is selected and its status is 1; hasAnySelection ignores status.
   */
  public boolean hasSelection() {
    boolean usable = false;
    if (this.selectedIndex >= 0) {
      usable = this.parsedData.getItems().get(this.selectedIndex).getStatus() == 1;
    }
    return usable;
  }
  



  @Override
  public String getProductId()
  {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getProductName();
  }
  
  public String getProductDetails() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getProductDetails();
  }
  
  @Override
  public String getProductTitle() {
    return this.selectedIndex < 0 ? null : "" + this.parsedData.getItems().get(this.selectedIndex).getType();
  }
  
  @Override
  public String getProductPrice() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getProductPrice();
  }
  
  @Override
  public int getProductCountValue() {
    // Limit, subtitle, count, title, price and currency come from the parsed data as a whole, not
    // from the selected entry. They are still withheld while nothing is selected.
    return this.selectedIndex < 0 ? -1 : this.parsedData.getLimit();
  }
  
  @Override
  public String getErrorLabel() {
    return this.selectedIndex < 0 ? null : this.parsedData.getSubtitle();
  }
  
  @Override
  public String getServiceType() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getServiceType();
  }
  
  @Override
  public String getServiceUrl() {
    // getServiceUrl, getCarrierCode and getCarrierName read the email, password and last-four
    // fields of the selected entry's UserProfile.
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getPriceInfo().getEmail();
  }
  
  @Override
  public String getServiceAmount() {
    return this.selectedIndex < 0 ? null : "" + this.parsedData.getItems().get(this.selectedIndex).getServiceAmount();
  }
  
  public String getCarrierCode() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getPriceInfo().getPassword();
  }
  
  public String getCarrierName() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getPriceInfo().getLastFour();
  }
  
  @Override
  public String getDeviceId() {
    return this.selectedIndex < 0 ? null : "" + this.parsedData.getCount();
  }
  
  @Override
  public String getDeviceModel() {
    return this.selectedIndex < 0 ? null : "" + this.parsedData.getItems().get(this.selectedIndex).getSelectedIndexValue();
  }
  
  @Override
  public int getSelectedIndexValue() {
    return this.selectedIndex < 0 ? -1 : this.parsedData.getItems().get(this.selectedIndex).getSelectedIndexValue();
  }
  
  public String getPaymentUrl() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getPaymentUrl();
  }
  
  @Override
  public String getPaymentCode() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex).getPaymentCode();
  }
  
  @Override
  public String getPaymentType() {
    return this.selectedIndex < 0 ? null : this.parsedData.getTitle();
  }
  

  public String getProductName()
  {
    return this.selectedIndex < 0 ? null : this.parsedData.getPrice();
  }
  
  public String getProductDescription() {
    return this.selectedIndex < 0 ? null : this.parsedData.getCurrency();
  }
  
  @Override
  public boolean hasAnySelection(){
    return this.selectedIndex >= 0;
  }

  /** The selected entry, or null while nothing is selected. */
  public ProductInfo getProfile() {
    return this.selectedIndex < 0 ? null : this.parsedData.getItems().get(this.selectedIndex);
  }

  private String getOption(String name) {
    return this.selectedIndex < 0 ? null : getProfile().getOption(name);
  }

  public String getDiscount() {
    return getOption("discount");
  }

  public boolean hasNotice() {
    return getNotice() != null;
  }

  public String getNotice() {
    return getOption("notice");
  }

  public String getInfoText() {
    return getOption("info");
  }

  public String getPrimaryResultText() {
    return getOption("result");
  }

  public String getSecondaryResultText() {
    return getOption("result2");
  }
}
