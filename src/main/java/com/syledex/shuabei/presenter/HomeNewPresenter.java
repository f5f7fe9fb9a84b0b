/*
 * Fetches the new-style home page for the current location and hands it to HomePageNewController.
 * The location comes from the static VerCst.address, so what is requested depends on whatever last
 * set that field. loadHomePage mirrors HomePresenter's, but uses getHomePageNew and
 * HomePageNewModel.
 */
package com.syledex.shuabei.presenter;

import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.HomePageNewController;
import com.syledex.shuabei.model.AppVersionBean;
import com.syledex.shuabei.model.HomePageNewModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;

public class HomeNewPresenter {

    HomePageNewController homePageNewController;
    public void setHomePageNewController(HomePageNewController homePageNewController)
    {
        this.homePageNewController = homePageNewController;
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
        // Without a stored address the request uses city code "2" with empty latitude and
        // longitude. With one, all three values come from it.
        String cityCode = "2", latitude = "", longitude = "";
        if (VerCst.address != null) {
            cityCode = VerCst.address.getCityid();
            latitude = VerCst.address.getLocation().getLat();
            longitude = VerCst.address.getLocation().getLng();
        }
        HomeApi.getInstance().getHomePageNew(cityCode, latitude, longitude, new HttpObjectListener<HomePageNewModel>(HomePageNewModel.class) {
            @Override
            public void onSuccess(HomePageNewModel model) {
                // A null model with no error reaches the controller as neither a success nor an
                // error.
                if (model != null && homePageNewController != null) {
                    homePageNewController.onHomePageNewLoaded(model);
                }
            }
            @Override
            public void onError(ErrorMsg msg) {
                if (homePageNewController != null) {
                    homePageNewController.onError(msg);
                }
            }
        });
    }
}
