/*
 * Serializable top-level city response: a result list of CityGroupBean groups, each holding its
 * own CityBean items.
 */
package com.syledex.shuabei.model;

import java.io.Serializable;
import java.util.List;

public class CityModel implements Serializable{

    private List<CityGroupBean> result;

    public List<CityGroupBean> getResult() {
        return result;
    }

    public void setResult(List<CityGroupBean> result) {
        this.result = result;
    }
}
