/*
 * Groups a logo, a caption, an approach DetailBean, an earnings list, a Summary2Bean total and two
 * strings, take and bindid; the accessors store and return references unchanged.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class PayItmeBean implements Serializable{
  /**
   * A fixed serialVersionUID keeps the stream id stable when fields change, so older serialized
   * copies still load. Fields that have been added read as null and removed ones are skipped, but
   * changing a field's type makes deserialization fail.
   */
  private static final long serialVersionUID = 2L;
  private String logo;
  private String caption;
  private DetailBean approach;
  private List<EarningItmeBean> earnings;
  private Summary2Bean total;
  private String take;
  private String bindid;

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public DetailBean getApproach() {
    return approach;
  }

  public void setApproach(DetailBean approach) {
    this.approach = approach;
  }

  public List<EarningItmeBean> getEarnings() {
    return earnings;
  }

  public void setEarnings(List<EarningItmeBean> earnings) {
    this.earnings = earnings;
  }

  public Summary2Bean getTotal() {
    return total;
  }

  public void setTotal(Summary2Bean total) {
    this.total = total;
  }

  public String getTake() {
    return take;
  }

  public void setTake(String take) {
    this.take = take;
  }

  public String getBindid() {
    return bindid;
  }

  public void setBindid(String bindid) {
    this.bindid = bindid;
  }
}
