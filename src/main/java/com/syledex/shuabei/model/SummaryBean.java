/*
 * Holds three SumInfoBean values, total, reduces and returns, each set on its own. Nothing
 * computes total from the other two, so keeping them consistent is up to the caller.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class SummaryBean implements Serializable{
  private SumInfoBean total;
  private SumInfoBean reduces;
  private SumInfoBean returns;

  public SumInfoBean getReduces() {
    return reduces;
  }

  public void setReduces(SumInfoBean reduces) {
    this.reduces = reduces;
  }

  public SumInfoBean getReturns() {
    return returns;
  }

  public void setReturns(SumInfoBean returns) {
    this.returns = returns;
  }

  public SumInfoBean getTotal() {
    return total;
  }

  public void setTotal(SumInfoBean total) {
    this.total = total;
  }
}
