/*
 * Receives a selected city and a list of districts through separate calls, plus an ErrorMsg for
 * any failed request.
 */
package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.model.DistBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.List;

/**
 * Located city and its districts.
 */
public interface DistController {

    void onCitySelected(CityBean city);

    void onDistrictsLoaded(List<DistBean> districts);

    void onError(ErrorMsg errorMsg);
}
