package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Located address, saved address history and place search results.
 */
public interface AddressController {

    void onAddressLoaded(AdressBean address);

    void onAddressesLoaded(List<AdressBean> addresses);

    void onPlacesFound(List<AdressBean> addresses);

    void onError(ErrorMsg errorMsg);
}
