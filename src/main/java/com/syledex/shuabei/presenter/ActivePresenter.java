/*
 * Issues HomeApi requests for catalogs, activity lists, activity details and nearby shops, and
 * forwards each response to the controller set through the matching setter. Every load method
 * first reads the city id and name (and, for two methods, the coordinates) from the shared
 * VerCst.address, and falls back to fixed defaults when it is null. Results arrive asynchronously
 * through HttpObjectListener callbacks, and a controller that is null when the callback runs means
 * the result or error is dropped. List methods turn a zero-based page index into an item offset
 * and report through onLoadingChanged whether the server flagged more pages.
 */
package com.syledex.shuabei.presenter;

import com.cn.melvono.utils.LogUtil;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.ActiveController;
import com.syledex.shuabei.controller.ActiveDetailController;
import com.syledex.shuabei.controller.ActiveShopController;
import com.syledex.shuabei.controller.CataController;
import com.syledex.shuabei.model.ActiveDetailModel;
import com.syledex.shuabei.model.ActiveModel;
import com.syledex.shuabei.model.ActiveShopModel;
import com.syledex.shuabei.model.CataListModel;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;

import java.util.List;

public class ActivePresenter {
    /**
     * Page length sent as size and also the multiplier for the offset, so page 2 starts at item
     * 40.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Controllers may be set or replaced at any time; each callback reads the field when the
     * response arrives, not when the request was made.
     */
    CataController cataController;
    ActiveController activeController;
    ActiveDetailController activeDetailController;
    ActiveShopController activeShopController;

    public void setCataController(CataController cataController) {
        this.cataController = cataController;
    }

    public void setActiveController(ActiveController activeController) {
        this.activeController = activeController;
    }

    public void setActiveDetailController(ActiveDetailController activeDetailController) {
        this.activeDetailController = activeDetailController;
    }

    public void setActiveShopController(ActiveShopController activeShopController) {
        this.activeShopController = activeShopController;
    }

    public void loadCatalogs() {
        // These defaults are used only when no address is stored in VerCst.address.
        String cityid = "2";
        String city = "上海";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            city = VerCst.address.getCity();
        }
        // Failures go to cataController.onError; a null body on success produces no callback at
        // all.
        HomeApi.getInstance().getLimitCataList(cityid, city, new HttpObjectListener<CataListModel>(CataListModel.class) {
            @Override
            public void onSuccess(CataListModel data) {
                if (data != null && cataController != null) {
                    cataController.onCatalogLoaded(data.getCatalist());
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (cataController != null) {
                    cataController.onError(error);
                }
            }
        });
    }

    public void loadActives(String catalog, int pageIndex) {
        String cityid = "2";
        String city = "上海";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            city = VerCst.address.getCity();
        }
        // Offset counts items, not pages: pageIndex 0 gives 0 and pageIndex 3 gives 60.
        String offset = String.valueOf(pageIndex * PAGE_SIZE);
        String size = String.valueOf(PAGE_SIZE);
        HomeApi.getInstance().getLimitList(cityid, city, catalog, offset, size, new HttpObjectListener<ActiveModel>(ActiveModel.class) {
            @Override
            public void onSuccess(ActiveModel data) {
                // A response without activities ends here, so neither onLoadingChanged nor
                // onActivesLoaded runs for it.
                if (data.getActivities() == null) {
                    return;
                }
                if (activeController != null) {
                    // Only the exact string 1 enables more pages; null or any other value reports
                    // false.
                    if (data.getHasmore() != null && data.getHasmore().equals("1")) { // 有更多页面
                        activeController.onLoadingChanged(true);
                    } else {
                        activeController.onLoadingChanged(false);
                    }
                    // For the same response, onLoadingChanged always runs before onActivesLoaded.
                    activeController.onActivesLoaded(data.getActivities().getItems());
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (activeController != null) {
                    activeController.onError(error);
                }
            }
        });
    }

    /**
     * Same paging as loadActives, but sends filters to getHotList instead of a catalog, and the
     * response may also carry filter options.
     */
    public void loadFilteredActives(int pageIndex, List<FilterBean> filters) {
        String cityid = "2";
        String city = "上海";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            city = VerCst.address.getCity();
        }
        String offset = String.valueOf(pageIndex * PAGE_SIZE);
        String size = String.valueOf(PAGE_SIZE);
        HomeApi.getInstance().getHotList(cityid, city, offset, size, filters, new HttpObjectListener<ActiveModel>(ActiveModel.class) {
            @Override
            public void onSuccess(ActiveModel data) {
                if (data.getActivities() != null && activeController != null) {
                    if (data.getHasmore() != null && data.getHasmore().equals("1")) { // 有更多页面
                        activeController.onLoadingChanged(true);
                    } else {
                        activeController.onLoadingChanged(false);
                    }
                    activeController.onActivesLoaded(data.getActivities().getItems());
                }
                // Filter options are delivered independently of the activity list, so a response
                // with filters but no activities still updates them.
                if (data.getFilters() != null && activeController != null) {
                    activeController.onFiltersLoaded(data.getFilters());
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (activeController != null) {
                    activeController.onError(error);
                }
            }
        });
    }

    /**
     * Same flow as loadFilteredActives, with the search keyword sent through getActList.
     */
    public void loadFilteredActivesByKeyword(int pageIndex, String keyword, List<FilterBean> filters) {
        String cityid = "2";
        String city = "上海";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            city = VerCst.address.getCity();
        }
        String offset = String.valueOf(pageIndex * PAGE_SIZE);
        String size = String.valueOf(PAGE_SIZE);
        HomeApi.getInstance().getActList(cityid, city, keyword, offset, size, filters, new HttpObjectListener<ActiveModel>(ActiveModel.class) {
            @Override
            public void onSuccess(ActiveModel data) {
                if (data.getActivities() != null && activeController != null) {
                    if (data.getHasmore() != null && data.getHasmore().equals("1")) { // 有更多页面
                        activeController.onLoadingChanged(true);
                    } else {
                        activeController.onLoadingChanged(false);
                    }
                    activeController.onActivesLoaded(data.getActivities().getItems());
                }
                if (data.getFilters() != null && activeController != null) {
                    activeController.onFiltersLoaded(data.getFilters());
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (activeController != null) {
                    activeController.onError(error);
                }
            }
        });
    }

    /**
     * Besides city id and name this sends the coordinates, which stay empty strings when no
     * address is stored.
     */
    public void loadActiveDetail(String id) {
        String cityid = "2";
        String city = "上海";
        String lat = "";
        String lng = "";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            city = VerCst.address.getCity();
            lat = VerCst.address.getLocation().getLat();
            lng = VerCst.address.getLocation().getLng();
        }
        // The detail object is passed on without any check, so whatever the listener delivers
        // reaches the controller.
        HomeApi.getInstance().getActDetail(cityid, city, lat, lng, id, new HttpObjectListener<ActiveDetailModel>(ActiveDetailModel.class) {
            @Override
            public void onSuccess(ActiveDetailModel data) {
                if (activeDetailController != null) {
                    activeDetailController.onActiveDetailLoaded(data);
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (activeDetailController != null) {
                    activeDetailController.onError(error);
                }
            }
        });
    }

    /**
     * Unlike the other loads, this sends no city name: only the city id, coordinates and shop
     * type.
     */
    public void loadNearbyShops(String type) {
        String cityid = "2";
        String lat = "";
        String lng = "";
        if (VerCst.address != null) {
            cityid = VerCst.address.getCityid();
            lat = VerCst.address.getLocation().getLat();
            lng = VerCst.address.getLocation().getLng();
        }
        // Logs the coordinates as lat:lng; with no stored address both are empty and only the
        // colon is logged.
        LogUtil.debug(lat + ":" + lng);
        HomeApi.getInstance().getActBrandShops(cityid, lat, lng, type, new HttpObjectListener<ActiveShopModel>(ActiveShopModel.class) {
            @Override
            public void onSuccess(ActiveShopModel data) {
                if (activeShopController != null) {
                    activeShopController.onActiveShopLoaded(data);
                }
            }

            @Override
            public void onError(ErrorMsg error) {
                if (activeShopController != null) {
                    activeShopController.onError(error);
                }
            }
        });
    }

}
