/*
 * Mutable holder for one billing product entry, read and selected by BillingConfigParser. It holds
 * text for product, payment and service details, and one flag per payment channel. It also holds a
 * list of option names, a list of BillingOption name/value pairs, and a UserProfile of extra price
 * data. The parser chooses among entries by the channel flags, option names and options, then
 * reads the chosen entry's getters. Numbers start at 0, flags at false and strings at null, while
 * the two lists and the UserProfile are created empty for each instance.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.BillingOption;

import java.util.ArrayList;

public class ProductInfo
{
  /**
   * getProductTitle in the parser returns this as decimal text, e.g. type 2 gives "2".
   */
  private int type = 0;
  private String carrier = null;
  private String productCode = null;
  private String paymentMethod = null;
  /**
   * getOptionNames and getOptions return these list objects themselves, so a caller that adds to
   * them changes this entry. selectProduct matches the first three characters of the operator code
   * against optionNames.
   */
  private ArrayList<String> optionNames = new ArrayList<>();
  private ArrayList<BillingOption> options = new ArrayList<>();
  /**
   * The parser turns this into text for getServiceAmount, so the default 0 gives "0".
   */
  private int serviceAmount = 0;
  /**
   * Exposed through getPriceInfo. The parser reads its email, password and last-four values as the
   * service URL, carrier code and carrier name.
   */
  private UserProfile priceInfo = new UserProfile();
  /**
   * A per-entry value reported by the parser's getSelectedIndexValue and getDeviceModel. It is
   * separate from the parser's own selectedIndex.
   */
  private int selectedIndexValue = 0;
  private String paymentUrl = null;
  private String paymentType = null;
  private String productName = null;
  private String serviceType = null;
  /**
   * The parser's hasSelection counts the selected entry as usable only when this equals 1.
   */
  private int status = 0;
  private int productId = 0;
  private String productPrice = null;
  private String paymentCode = null;
  private String description = null;
  private String servicePrice = null;
  private String serviceId = null;
  private String serviceCode = null;
  private String serviceName = null;
  /**
   * Channel flags. selectByPaymentType and selectDefault pick the first entry whose flag matches
   * the requested or default type, and selectDefault maps both "SMS" and "PSMS" to sms.
   */
  private boolean creditCard = false;
  private boolean http = false;
  private boolean mrc = false;
  private boolean sms = false;
  private boolean wap = false;
  private boolean wo = false;
  private boolean boku = false;
  
  private String extra1 = null;
  private String extra2 = null;
  private String extra3 = null;
  
  public ProductInfo() {}
  
  public int getType() {
    return this.type;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public void setCarrier(String carrier) {
    this.carrier = carrier;
  }
  

  public void setCreditCard(boolean creditCard)
  {
    this.creditCard = creditCard;
  }
  
  public String getPaymentMethod()
  {
    return this.paymentMethod;
  }
  
  public void setServiceAmount(int serviceAmount)
  {
    this.serviceAmount = serviceAmount;
  }
  
  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }
  

  public void setHttp(boolean http)
  {
    this.http = http;
  }
  
  public ArrayList<String> getOptionNames() {
    return this.optionNames;
  }
  
  public void setSelectedIndexValue(int selectedIndexValue) {
    this.selectedIndexValue = selectedIndexValue;
  }
  
  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }
  


  public void setMrc(boolean mrc)
  {
    this.mrc = mrc;
  }
  
  public ArrayList<BillingOption> getOptions() {
    return this.options;
  }
  
  public void setStatus(int status) {
    this.status = status;
  }
  
  public void setPaymentUrl(String paymentUrl) {
    this.paymentUrl = paymentUrl;
  }
  
  public void setSms(boolean sms) {
    this.sms = sms;
  }
  
  public int getServiceAmount() {
    return this.serviceAmount;
  }
  
  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }
  
  public void setWap(boolean wap) {
    this.wap = wap;
  }
  
  public UserProfile getPriceInfo() {
    return this.priceInfo;
  }
  
  public void setProductName(String productName) {
    this.productName = productName;
  }
  


  public void setWo(boolean wo)
  {
    this.wo = wo;
  }
  
  public int getSelectedIndexValue(){
    return this.selectedIndexValue;
  }
  
  public void setServiceType(String serviceType){
    this.serviceType = serviceType;
  }
  
  public void setBoku(boolean boku) {
    this.boku = boku;
  }
  
  public String getPaymentUrl() {
    return this.paymentUrl;
  }
  
  public void setServicePrice(String servicePrice) {
    this.servicePrice = servicePrice;
  }
  
  public String getProductName() {
    return this.productName;
  }
  
  public void setServiceCode(String serviceCode) {
    this.serviceCode = serviceCode;
  }
  
  /**
   * Joins name and URL with no separator, e.g. "abc" and "def" give "abcdef". Returns null if
   * either is null.
   */
  public String getProductDetails() {
    if ((this.productName != null) && (this.paymentUrl != null)) {
      return this.productName + this.paymentUrl;
    }
    return null;
  }
  
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
  
  public String getServiceType() {
    return this.serviceType;
  }
  
  public void setServiceId(String serviceId) {
    this.serviceId = serviceId;
  }
  
  public int getStatus(){
    return this.status;
  }
  
  public void setProductPrice(String productPrice) {
    this.productPrice = productPrice;
  }
  
  public String getServicePrice() {
    return this.servicePrice;
  }
  
  public void setPaymentCode(String paymentCode) {
    this.paymentCode = paymentCode;
  }
  
  public String getServiceCode() {
    return this.serviceCode;
  }
  
  public String getServiceName() {
    return this.serviceName;
  }
  
  public String getServiceId() {
    return this.serviceId;
  }
  
  public String getProductPrice() {
    return this.productPrice;
  }
  
  public String getPaymentCode() {
    return this.paymentCode;
  }
  
  public boolean isCreditCard() {
    return this.creditCard;
  }
  
  public boolean isHttp() {
    return this.http;
  }
  
  public boolean isMrc() {
    return this.mrc;
  }
  
  public boolean isSms(){
    return this.sms;
  }
  
  public boolean isWap() {
    return this.wap;
  }
  
  public boolean isWo()
  {
    return this.wo;
  }
  
  public boolean isBoku() {
    return this.boku;
  }

  /** The value of the named option, or null when the entry has none. */
  public String getOption(String name) {
    for (BillingOption option : this.options) {
      if (option.getName().equals(name)) {
        return option.getValue();
      }
    }
    return null;
  }

  public String getMessage() {
    return getOption("message");
  }

  /** The message in the given language ("message_fr"), else the plain message. */
  public String formatMessage(String language) {
    String message = getOption("message_" + language);
    return message != null ? message : getMessage();
  }
}
