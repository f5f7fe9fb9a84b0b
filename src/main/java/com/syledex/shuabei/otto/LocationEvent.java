/*
 * Wraps one AdressBean, set in the constructor and returned by getAddress.
 */
package com.syledex.shuabei.otto;

import com.syledex.shuabei.model.AdressBean;

public class LocationEvent {
    private AdressBean address;

    public LocationEvent(AdressBean address) {
        this.address = address;
    }

    public AdressBean getAddress() {
        return address;
    }
}
