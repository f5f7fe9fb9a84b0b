/*
 * Wraps one CityBean, set in the constructor and returned by getCity.
 */
package com.syledex.shuabei.otto;

import com.syledex.shuabei.model.CityBean;

public class GetCurrentCityEvent {
    private CityBean city;

    public GetCurrentCityEvent(CityBean city) {
        this.city = city;
    }

    public CityBean getCity() {
        return city;
    }
}
