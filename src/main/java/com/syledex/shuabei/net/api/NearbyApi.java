/*
 * Builds request bodies for nearby-shop, search and map lookups and hands each one to
 * HttpConnection along with the caller's listener, so each method returns at once and any result
 * arrives through that listener. Most methods fill a fastjson JSONObject and call encryptedPost
 * with a listener typed to the expected model. geocode and searchPlace instead fill RequestParams
 * form fields and call plain post with an untyped HttpListener. Optional inputs are checked with
 * TextUtils.isEmpty and left out when null or empty; required ones are put as given. No state is
 * kept besides the shared instance.
 */
package com.syledex.shuabei.net.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.http.HttpListener;
import com.cn.melvono.http.RequestParams;
import com.syledex.shuabei.model.CataListModel;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.SearchShopBean;
import com.syledex.shuabei.model.ShopDetailModel;
import com.syledex.shuabei.model.ShopModel;
import com.syledex.shuabei.net.HttpConnection;
import com.syledex.shuabei.net.HttpListListener;
import com.syledex.shuabei.net.HttpObjectListener;

import java.util.List;

public class NearbyApi {
    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static NearbyApi instance;

    /**
     * Creates the instance only while the field is still null, and otherwise returns the stored
     * one.
     */
    public static NearbyApi getInstance() {
        if (instance == null) {
            synchronized (NearbyApi.class) {
                instance = new NearbyApi();
            }
        }
        return instance;
    }

    /**
     * Requests the category list for a city and sends both its id and its name; the response is
     * read as a CataListModel.
     */
    public void getCataList(String cityid, String cityname, HttpObjectListener<CataListModel> listener) {
        JSONObject param = new JSONObject();
        param.put("cityid", cityid);
        param.put("cityname", cityname);

        HttpConnection.encryptedPost("http://api.service.example/nearby/v1/catalist", param, listener);
    }

    // 商家列表
    public void getShopList(String scene, String cityid, String destlat, String destlnt, String range, String offset, String limit, List<FilterBean> filters, HttpObjectListener<ShopModel> listener) {
        JSONObject param = new JSONObject();
        param.put("scene", scene);
        param.put("cityid", cityid);
        // Coordinates go in only as a pair: with destlat "31.2" and destlnt "", neither key is
        // sent, and the body carries scene and cityid without a position.
        if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)) {
            param.put("destlat", destlat);
            param.put("destlnt", destlnt);
        }
        if (!TextUtils.isEmpty(range)) {
            param.put("range", range);
        }
        // offset and limit are put on every call, unlike range and the coordinates, so paging
        // values are always part of the body.
        param.put("offset", offset);
        param.put("limit", limit);
        // A null or empty filter list leaves the key out instead of sending an empty array.
        if (filters != null && filters.size() > 0) {
            param.put("filters", filters);
        }

        HttpConnection.encryptedPost("http://api.service.example/nearby/v1/shoplist", param, listener);
    }

    // 商家详情
    public void getShopDetail(String subparams, HttpObjectListener<ShopDetailModel> listener) {
        JSONObject param = new JSONObject();
        param.put("subparams", subparams);

        HttpConnection.encryptedPost("http://api.service.example/nearby/v1/shopdetail", param, listener);
    }

    public void getShopDetailFrom(String shopid, String from, HttpObjectListener<ShopDetailModel> listener) {
        JSONObject param = new JSONObject();
        param.put("shopid", shopid);
        param.put("from", from);

        HttpConnection.encryptedPost("http://api.service.example/nearby/v1/shopdetail", param, listener);
    }

    /**
     * Uses the activity detail endpoint; lat and lnt follow the same both-or-neither rule as the
     * coordinates in getShopList.
     */
    public void getActivityShopDetail(String cityid, String lat, String lnt, String subparams, HttpObjectListener<ShopDetailModel> listener) {
        JSONObject param = new JSONObject();
        param.put("cityid", cityid);
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lnt)) {
            param.put("lat", lat);
            param.put("lnt", lnt);
        }
        param.put("subparams", subparams);

        HttpConnection.encryptedPost("http://api.service.example/activity/v1/shopdetail", param, listener);
    }

    /**
     * Sends uuid and city; getAutocomplete sends the same two keys with each keyword.
     */
    public void initSearch(String uuid, String city, HttpObjectListener<SearchShopBean> listener) {
        JSONObject param = new JSONObject();
        param.put("uuid", uuid);
        param.put("city", city);

        HttpConnection.encryptedPost("http://api.service.example/search/v1/initsearch", param, listener);
    }

    /**
     * t is optional and is dropped when empty; unlike the other lookups, the result is a list of
     * SearchShopBean delivered through HttpListListener.
     */
    public void getAutocomplete(String keyword, String t, String uuid, String city, HttpListListener<SearchShopBean> httpListListener) {
        JSONObject param = new JSONObject();
        param.put("keyword", keyword);
        if (!TextUtils.isEmpty(t)) {
            param.put("t", t);
        }
        param.put("uuid", uuid);
        param.put("city", city);

        HttpConnection.encryptedPost("http://api.service.example/search/v1/autocomplete", param, httpListListener);
    }

    /**
     * Sends a form-encoded request instead of an encrypted JSON one; gps_type, gps_out and ak are
     * constants added on every call, and only location comes from the caller.
     */
    public void geocode(String location, HttpListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("location", location);
        params.addBodyParameter("gps_type", "3");
        params.addBodyParameter("gps_out", "3");
        params.addBodyParameter("ak", "YOUR_MAP_AK");

        HttpConnection.post("http://api.service.example/map/place/geocoder", params, listener);
    }

    /**
     * Sends the caller's address and city with a constant max_size of 30 and the same ak constant
     * as geocode.
     */
    public void searchPlace(String address, String city, HttpListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("address", address);
        params.addBodyParameter("city", city);
        params.addBodyParameter("max_size", "30");
        params.addBodyParameter("ak", "YOUR_MAP_AK");

        HttpConnection.post("http://api.service.example/map/place/search", params, listener);
    }
}
