/*
 * Holds three AdsBean slots stored by reference. With no serialVersionUID declared, Java derives
 * one from the class shape, so renaming or adding a field stops older serialized copies from
 * loading.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class MesAdsBean implements Serializable{
  private AdsBean main_banner;
  private AdsBean card_banner;
  private AdsBean msgbox;

  public AdsBean getMain_banner() {
    return main_banner;
  }

  public void setMain_banner(AdsBean main_banner) {
    this.main_banner = main_banner;
  }

  public AdsBean getCard_banner() {
    return card_banner;
  }

  public void setCard_banner(AdsBean card_banner) {
    this.card_banner = card_banner;
  }

  public AdsBean getMsgbox() {
    return msgbox;
  }

  public void setMsgbox(AdsBean msgbox) {
    this.msgbox = msgbox;
  }
}
