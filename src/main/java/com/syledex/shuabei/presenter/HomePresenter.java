/*
 * Loads the home page, the user's city and that city's districts through the HomeApi singleton.
 * The location comes from the static VerCst fields. The home page goes to HomePageController, and
 * city and district results go to DistController. loadCity chains into loadDistricts, so one call
 * can produce a city notification followed by a district list. Missing controllers make results
 * disappear silently.
 */
package com.syledex.shuabei.presenter;

import android.text.TextUtils;

import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.DistController;
import com.syledex.shuabei.controller.HomePageController;
import com.syledex.shuabei.model.AppVersionBean;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.model.DistModel;
import com.syledex.shuabei.model.HomePageModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;

public class HomePresenter {
    HomePageController homePageController;
    DistController distController;

    public void setHomePageController(HomePageController homePageController) {
        this.homePageController = homePageController;
    }

    public void setDistController(DistController distController) {
        this.distController = distController;
    }

    public void loadAppVersion() {
        HomeApi.getInstance().checkVersion(new HttpObjectListener<AppVersionBean>(AppVersionBean.class) {
            @Override
            public void onSuccess(AppVersionBean model) {
            }

            @Override
            public void onError(ErrorMsg msg) {
            }
        });
    }

    public void loadHomePage() {
        // If VerCst.address is null, the request falls back to city code "2" with empty
        // coordinates.
        String cityCode = "2", latitude = "", longitude = "";
        if (VerCst.address != null) {
            cityCode = VerCst.address.getCityid();
            latitude = VerCst.address.getLocation().getLat();
            longitude = VerCst.address.getLocation().getLng();
        }
        HomeApi.getInstance().getHomePage(cityCode, latitude, longitude, new HttpObjectListener<HomePageModel>(HomePageModel.class) {
            @Override
            public void onSuccess(HomePageModel model) {
                if (model != null && homePageController != null) {
                    homePageController.onHomePageLoaded(model);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (homePageController != null) {
                    homePageController.onError(msg);
                }
            }
        });
    }

    /**
     * Does nothing, and notifies no controller, when VerCst.location is null or empty.
     */
    public void loadCity() {
        if (!TextUtils.isEmpty(VerCst.location)) {
            String latitude = "", longitude = "";
            // VerCst.location is read as "latitude,longitude". For "31.2,121.5" the split gives
            // latitude "31.2" and longitude "121.5".
            String[] coordinates = VerCst.location.split(",");
            latitude = coordinates[0];
            longitude = coordinates[1];
            HomeApi.getInstance().queryCity(latitude, longitude, new HttpObjectListener<CityBean>(CityBean.class) {
                @Override
                public void onSuccess(CityBean model) {
                    if (model != null && distController != null) {
                        // The controller is told of the city before its districts are requested,
                        // so onCitySelected comes before onDistrictsLoaded for that city. The
                        // district load starts only when a controller is set.
                        distController.onCitySelected(model);
                        loadDistricts(model.getCityid());
                    }
                }

                @Override
                public void onError(ErrorMsg msg) {
                    if (distController != null) {
                        distController.onError(msg);
                    }
                }
            });
        }
    }

    /**
     * Can also be called directly with any city id. Its results go to distController, the same as
     * the chained call from loadCity.
     */
    public void loadDistricts(String cityId) {
        HomeApi.getInstance().getDistList(cityId, new HttpObjectListener<DistModel>(DistModel.class) {
            @Override
            public void onSuccess(DistModel model) {
                if (model != null && distController != null) {
                    distController.onDistrictsLoaded(model.getDistlist());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (distController != null) {
                    distController.onError(msg);
                }
            }
        });
    }
}
