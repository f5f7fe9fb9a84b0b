/*
 * Flat record of ten strings (caption, payno, text, logo, earn, shop, consume, earning, date,
 * txid), each with one getter and setter. Every value, including the date and amounts, stays a
 * String, so nothing here parses, formats or checks it, and unset fields are null.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class RecordBean implements Serializable {
  private String caption;
  private String payno;
  private String text;
  private String logo;
  /**
   * earn and earning are separate fields with separate accessors; setting one leaves the other
   * untouched.
   */
  private String earn;
  private String shop;
  private String consume;
  private String earning;
  private String date;
  /**
   * txid also appears in ReportModel; nothing in either class links the two values.
   */
  private String txid;

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public String getPayno() {
    return payno;
  }

  public void setPayno(String payno) {
    this.payno = payno;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getShop() {
    return shop;
  }

  public void setShop(String shop) {
    this.shop = shop;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getConsume() {
    return consume;
  }

  public void setConsume(String consume) {
    this.consume = consume;
  }

  public String getEarning() {
    return earning;
  }

  public void setEarning(String earning) {
    this.earning = earning;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getEarn() {
    return earn;
  }

  public void setEarn(String earn) {
    this.earn = earn;
  }

  public String getTxid() {
    return txid;
  }

  public void setTxid(String txid) {
    this.txid = txid;
  }
}
