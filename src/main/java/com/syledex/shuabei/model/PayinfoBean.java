/*
 * Holds two amount strings, orgamt and billamt, and does no arithmetic; any sum or comparison must
 * parse them first.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class PayinfoBean implements Serializable{
  /**
   * Pinned so that edits to the fields keep older serialized copies readable.
   */
  private static final long serialVersionUID = 7L;
  private String orgamt;
  private String billamt;

  public String getOrgamt() {
    return orgamt;
  }

  public void setOrgamt(String orgamt) {
    this.orgamt = orgamt;
  }

  public String getBillamt() {
    return billamt;
  }

  public void setBillamt(String billamt) {
    this.billamt = billamt;
  }
}
