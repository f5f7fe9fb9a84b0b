package com.syledex.shuabei.controller;

import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.net.ErrorMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Alphabetical city index: section titles, section start offsets, all cities and cities by title.
 */
public interface CityController {

    void onCityIndexLoaded(ArrayList<String> titles, ArrayList<Integer> offsets, ArrayList<CityBean> cities, Map<String, List<CityBean>> citiesByTitle);

    void onError(ErrorMsg errorMsg);
}
