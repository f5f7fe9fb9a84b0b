/*
 * Holds a txid string, a computetype string and a list of PlatformItemBean. The list reference
 * passes through the accessors unchanged, so an empty list and null stay distinct for callers.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class ReportModel implements Serializable{
    private String txid;
    private List<PlatformItemBean> platforms;
    private String computetype;

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public List<PlatformItemBean> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformItemBean> platforms) {
        this.platforms = platforms;
    }

    public String getComputetype() {
        return computetype;
    }

    public void setComputetype(String computetype) {
        this.computetype = computetype;
    }
}
