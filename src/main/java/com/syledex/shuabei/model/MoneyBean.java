/*
 * Bundles a list of EarningBean with a list of SumInfoBean; the two lists are independent, and
 * nothing ties their sizes or order to each other.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class MoneyBean implements Serializable{
  private List<EarningBean> earnings;
  private List<SumInfoBean> summary;

  public List<EarningBean> getEarnings() {
    return earnings;
  }

  public void setEarnings(List<EarningBean> earnings) {
    this.earnings = earnings;
  }

  public List<SumInfoBean> getSummary() {
    return summary;
  }

  public void setSummary(List<SumInfoBean> summary) {
    this.summary = summary;
  }
}
