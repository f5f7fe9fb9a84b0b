/*
 * Loads shop catalogs, paged shop lists, related shops and shop details from the home and nearby
 * APIs, and passes each result to one of four controllers set through setters. Each load sends one
 * asynchronous request. Its listener passes the data or the error to the matching controller, and
 * drops the result if that controller is still null. City id, city name and coordinates are read
 * from VerCst.address at call time; when no address is set, a fixed default city and empty
 * coordinates are used. The home and nearby variants of a load differ only in which API receives
 * the request.
 */
package com.syledex.shuabei.presenter;

import android.text.TextUtils;

import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.CataController;
import com.syledex.shuabei.controller.OtherShopController;
import com.syledex.shuabei.controller.ShopController;
import com.syledex.shuabei.controller.ShopDetailController;
import com.syledex.shuabei.model.CataListModel;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.SceneOtherShopModel;
import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.model.ShopModel;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.net.api.NearbyApi;

import java.util.List;

public class ShopPresenter {
    
	/**
	 * Page length for both shop list loads; it also sets the start offset, which is the page
	 * number times this value.
	 */
	public static final int PAGE_SIZE = 20;
    ShopController shopController;
    CataController cataController;
    ShopDetailController shopDetailController;
    OtherShopController otherShopController;

    public void setShopController(ShopController controller) {
        shopController = controller;
    }

    public void setCataController(CataController controller) {
        cataController = controller;
    }

    public void setShopDetailController(ShopDetailController controller) {
        shopDetailController = controller;
    }

    public void setOtherShopController(OtherShopController otherShopController) {
        this.otherShopController = otherShopController;
    }

    /**
     * act is passed straight to the home catalog request, and the nearby variant below takes no
     * such argument.
     */
    public void loadCatalogs(String act) {
        String cid = "2";
        String cname = "上海";
        // Without an address, the default city id and name are sent together; with one, both come
        // from it.
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
            cname = VerCst.address.getCity();
        }
        HomeApi.getInstance().getCataList(cid, cname, act, new HttpObjectListener<CataListModel>(CataListModel.class) {
            @Override
            public void onSuccess(CataListModel data) {
                // A null response is dropped here, and neither controller method is called.
                if (data != null && cataController != null) {
                    cataController.onCatalogLoaded(data.getCatalist());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (cataController != null) {
                    cataController.onError(msg);
                }
            }
        });
    }

    public void loadNearbyCatalogs() {
        String cid = "2";
        String cname = "上海";
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
            cname = VerCst.address.getCity();
        }
        NearbyApi.getInstance().getCataList(cid, cname, new HttpObjectListener<CataListModel>(CataListModel.class) {
            @Override
            public void onSuccess(CataListModel data) {
                if (data != null && cataController != null) {
                    cataController.onCatalogLoaded(data.getCatalist());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (cataController != null) {
                    cataController.onError(msg);
                }
            }
        });
    }

    public void loadShops(String cataid, int page, List<FilterBean> safeFilters) {
        String cid = "2";
        String lat = "";
        String lng = "";
        // The coordinates stay empty strings when no address is known, so the request goes out
        // with blank lat and lng.
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
            lat = VerCst.address.getLocation().getLat();
            lng = VerCst.address.getLocation().getLng();
        }
        // Pages are zero-based: page 0 gives from "0" and page 2 gives from "40", each with size
        // "20".
        String from = String.valueOf(page * PAGE_SIZE);
        String size = String.valueOf(PAGE_SIZE);
        HomeApi.getInstance().getShopList(cataid, cid, lat, lng, null, from, size, safeFilters, new HttpObjectListener<ShopModel>(ShopModel.class) {
            @Override
            public void onSuccess(ShopModel data) {
                // Filters, shops and other shops are passed in that order, before the more-pages
                // flag.
                if (shopController != null) {
                    shopController.onFiltersLoaded(data.getFilters());
                    shopController.onShopsLoaded(data.getShoplist());
                    shopController.onOtherShopLoaded(data.getOthershops());
                    // Only the exact string "1" means more pages; null or any other value reports
                    // false.
                    if(data.getHasmore() != null && data.getHasmore().equals("1")){
                        shopController.onLoadingChanged(true);
                    }else{
                        shopController.onLoadingChanged(false);
                    }
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (shopController != null) {
                    shopController.onError(msg);
                }
            }
        });
    }

    /**
     * Same as loadShops but through the nearby API, with the same paging and response handling.
     */
    public void loadNearbyShops(String cataid, int page, List<FilterBean> safeFilters) {
        String cid = "2";
        String lat = "";
        String lng = "";
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
            lat = VerCst.address.getLocation().getLat();
            lng = VerCst.address.getLocation().getLng();
        }
        String from = String.valueOf(page * PAGE_SIZE);
        String size = String.valueOf(PAGE_SIZE);
        NearbyApi.getInstance().getShopList(cataid, cid, lat, lng, null, from, size, safeFilters, new HttpObjectListener<ShopModel>(ShopModel.class) {
            @Override
            public void onSuccess(ShopModel data) {
                if (shopController != null) {
                    shopController.onFiltersLoaded(data.getFilters());
                    shopController.onShopsLoaded(data.getShoplist());
                    shopController.onOtherShopLoaded(data.getOthershops());
                    if(data.getHasmore() != null && data.getHasmore().equals("1")){
                        shopController.onLoadingChanged(true);
                    }else{
                        shopController.onLoadingChanged(false);
                    }
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (shopController != null) {
                    shopController.onError(msg);
                }
            }
        });
    }

    /**
     * Uses the city id passed in, not VerCst.address, and passes on only the others list from the
     * response.
     */
    public void loadOtherShops(String cid, String sid) {
        HomeApi.getInstance().getOtherShopList(cid, sid, new HttpObjectListener<SceneOtherShopModel>(SceneOtherShopModel.class) {
            @Override
            public void onSuccess(SceneOtherShopModel data) {
                if (otherShopController != null) {
                    otherShopController.onOtherShopsLoaded(data.getOthers());
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (otherShopController != null) {
                    otherShopController.onError(msg);
                }
            }
        });
    }

    /**
     * Sends the current city and coordinates, together with the shop id, to the nearby activity
     * detail request.
     */
    public void loadShopDetail(String id) {
        String cid = "2";
        String lat = "";
        String lng = "";
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
            lat = VerCst.address.getLocation().getLat();
            lng = VerCst.address.getLocation().getLng();
        }
        NearbyApi.getInstance().getActivityShopDetail(cid, lat, lng, id, new HttpObjectListener<ShopDetailModel>(ShopDetailModel.class) {
            @Override
            public void onSuccess(ShopDetailModel data) {
                if (shopDetailController != null)
                    shopDetailController.onShopDetailLoaded(data);
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (shopDetailController != null)
                    shopDetailController.onError(msg);
            }
        });
    }

    public void loadShopDetailByIds(String ids, String mpid, String address){
        // Null or empty ids selects the lookup by mpid and address; otherwise only ids is sent,
        // and mpid and address are ignored. Both paths report to the same detail controller
        // methods.
        if(TextUtils.isEmpty(ids)){
            NearbyApi.getInstance().getShopDetailFrom(mpid, address, new HttpObjectListener<ShopDetailModel>(ShopDetailModel.class) {
                @Override
                public void onSuccess(ShopDetailModel data) {
                    if (shopDetailController != null)
                        shopDetailController.onShopDetailLoaded(data);
                }

                @Override
                public void onError(ErrorMsg msg) {
                    if (shopDetailController != null)
                        shopDetailController.onError(msg);
                }
            });
        }else{
            NearbyApi.getInstance().getShopDetail(ids, new HttpObjectListener<ShopDetailModel>(ShopDetailModel.class) {
                @Override
                public void onSuccess(ShopDetailModel data) {
                    if (shopDetailController != null)
                        shopDetailController.onShopDetailLoaded(data);
                }

                @Override
                public void onError(ErrorMsg msg) {
                    if (shopDetailController != null)
                        shopDetailController.onError(msg);
                }
            });
        }
    }
}
