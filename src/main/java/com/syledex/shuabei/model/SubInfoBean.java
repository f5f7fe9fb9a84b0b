/*
 * Holds only the subparams and subtype strings, the same pair ImageBanBean carries next to its
 * image, stored without checks.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;

public class SubInfoBean implements Serializable{
  private String subparams;
  private String subtype;

  public String getSubparams() {
    return subparams;
  }

  public void setSubparams(String subparams) {
    this.subparams = subparams;
  }

  public String getSubtype() {
    return subtype;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }
}
