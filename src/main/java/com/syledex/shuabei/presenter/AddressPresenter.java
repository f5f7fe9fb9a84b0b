/*
 * Loads and caches the city list, keeps a history of chosen addresses, and resolves addresses
 * through NearbyApi, reporting results to a CityController and an AddressController. City groups
 * come from SPUtils under the key Citys or from HomeApi, and a network result is written back to
 * that key before buildCityIndex flattens the groups into a CityIndex for the city controller.
 * Address history lives both in the in-memory addresses list and in SPUtils under the key Address,
 * and the background load and saveAddress share the presenter's lock. Geocoding and place search
 * parse NearbyApi JSON whose status field must be 1.
 */
package com.syledex.shuabei.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.http.HttpListener;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.AddressController;
import com.syledex.shuabei.controller.CityController;
import com.syledex.shuabei.model.AdressBean;
import com.syledex.shuabei.model.CityGroupBean;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpListListener;
import com.syledex.shuabei.net.api.HomeApi;
import com.syledex.shuabei.net.api.NearbyApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPresenter {
    /**
     * Used for the SPUtils reads and writes of the cached city list and the address history.
     */
    Context context;
    AddressController addressController;
    private CityController cityController;
    private CityIndex cityIndex;
    /**
     * Newest saved address first; shared by the background loader and saveAddress, which both lock
     * this presenter before changing it.
     */
    List<AdressBean> addresses;

    public AddressPresenter(Context context) {
        this.context = context;
        addresses = new ArrayList<>();
    }

    public void setAddressController(AddressController addressController) {
        this.addressController = addressController;
    }

    public void setCityController(CityController cityController) {
        this.cityController = cityController;
        // setCityController must run before loadCities, because buildCityIndex reads cityIndex.
        // A new CityIndex per controller lets the index build once more.
        this.cityIndex = new CityIndex();
    }

    /**
     * With fromCache, the stored list is parsed off the main thread and the network is queried
     * only if that yields null; without it the network is always queried.
     */
    public void loadCities(boolean fromCache) {
        if (fromCache) {
            new AsyncTask<Void, Void, List<CityGroupBean>>() {
                @Override
                protected List<CityGroupBean> doInBackground(Void... params) {
                    String json = (String) SPUtils.get(context, "Citys", "");
                    List<CityGroupBean> cities = null;
                    // Any exception while parsing the stored value is caught here, which leaves
                    // cities null.
                    try {
                        JSONObject jsonObject = JSON.parseObject(json);
                        String citiesString = jsonObject.getString("Citys");
                        cities = JSON.parseArray(citiesString, CityGroupBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return cities;
                }

                @Override
                protected void onPostExecute(List<CityGroupBean> cities) {
                    // A missing or failed cache falls back to the network listener, which then
                    // refreshes the cache.
                    if (cities == null) {
                        HomeApi.getInstance().getCityList(cityGroupListener);
                    } else {
                        buildCityIndex(cities);
                    }
                }
            }.execute();
        } else {
            HomeApi.getInstance().getCityList(cityGroupListener);
        }
    }

    /**
     * Shared by both load paths: a successful list is cached under Citys inside an object, the
     * same shape the cache reader parses, before the index is built.
     */
    HttpListListener<CityGroupBean> cityGroupListener = new HttpListListener<CityGroupBean>(CityGroupBean.class) {
        @Override
        public void onListSuccess(List<CityGroupBean> data) {
            JSONObject json = new JSONObject();
            json.put("Citys", data);
            SPUtils.put(context, "Citys", json.toJSONString());
            buildCityIndex(data);
        }

        @Override
        public void onError(ErrorMsg error) {
            // Errors reach only the city controller; with none set they are dropped.
            if (cityController != null) {
                cityController.onError(error);
            }
        }
    };

    /**
     * Runs the storage read off the main thread and then always reports the current list, even
     * when nothing was loaded; addressController must be set by the time the task finishes.
     */
    public void loadAddressHistory() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String json = (String) SPUtils.get(context, "Address", "");
                // Storage is read only while the in-memory list is empty, so repeated calls do
                // not duplicate entries. A missing or bad stored value is caught and leaves
                // the list unchanged. The lock keeps saveAddress on the main thread out meanwhile.
                synchronized (AddressPresenter.this) {
                    try {
                        if (addresses.size() == 0) {
                            JSONObject jsonObject = JSON.parseObject(json);
                            String addressString = jsonObject.getString("Address");
                            List<AdressBean> result = JSON.parseArray(addressString, AdressBean.class);
                            addresses.addAll(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Passes the live list, not a copy, so later saveAddress calls change what the
                // controller holds.
                addressController.onAddressesLoaded(addresses);
            }
        }.execute();
    }

    /**
     * Reverse-geocodes VerCst.location. A status other than 1 forwards the response message as an
     * ErrorMsg, and a network failure sends a fixed message instead.
     */
    public void loadCurrentAddress() {
        NearbyApi.getInstance().geocode(VerCst.location, new HttpListener() {
            @Override
            public void onJsonObject(org.json.JSONObject jsonObject) {
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                if ("1".equals(status)) {
                    String json = jsonObject.optString("result");
                    try {
                        AdressBean result = JSON.parseObject(json, AdressBean.class);
                        addressController.onAddressLoaded(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ErrorMsg error = new ErrorMsg();
                    error.setMessage(message);
                    addressController.onError(error);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ErrorMsg error = new ErrorMsg();
                error.setMessage("获取当前地址失败");
                addressController.onError(error);
            }
        });
    }

    /**
     * Searches for places matching address within city; only a status of 1 with parseable results
     * reaches onPlacesFound, and every other outcome produces no controller call.
     */
    public void loadNearbyAddresses(String address, String city) {
        NearbyApi.getInstance().searchPlace(address, city, new HttpListener() {
            @Override
            public void onJsonObject(org.json.JSONObject jsonObject) {
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                if ("1".equals(status)) {
                    String json = jsonObject.optString("results");
                    try {
                        List<AdressBean> results = JSON.parseArray(json, AdressBean.class);
                        addressController.onPlacesFound(results);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failures go only to the base HttpListener handling; the controller is not
                // notified.
                super.onFailure(e);
            }
        });
    }

    /**
     * Synchronized on the presenter, the same lock loadAddressHistory takes, so the two never
     * change addresses at once.
     */
    public synchronized void saveAddress(AdressBean address) {
        // A save before loadAddressHistory has read storage reads it here, so the rewrite below
        // keeps the stored history.
        if (addresses.size() == 0) {
            try {
                addresses.addAll(JSON.parseArray(JSON.parseObject((String) SPUtils.get(context, "Address", "")).getString("Address"), AdressBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Trims at most one entry per save, and only above 20: a list of 21 drops its oldest entry
        // to 20 and the add brings it back to 21, while a list of 20 simply grows to 21.
        if (addresses.size() > 20) {
            addresses.remove(addresses.size() - 1);
        }
        // The newest address goes to the front; an earlier equal entry is not removed.
        addresses.add(0, address);
        JSONObject json = new JSONObject();
        json.put("Address", addresses);
        // The whole list is rewritten on each save, wrapped under Address as loadAddressHistory
        // parses it.
        SPUtils.put(context, "Address", json.toJSONString());
    }

    // build section titles, section start offsets and grouped items of the city list
    private void buildCityIndex(List<CityGroupBean> cities) {
        // The index builds once per CityIndex instance; later calls do nothing and fire no callback.
        if (cityIndex.sectionOffsets.size() == 0) {
            // Running count of cities, so each section offset is the flat index of its first city:
            // groups of 3 and 5 items give offsets 0 and 3.
            int offset = 0;
            for (int i = 0; i < cities.size(); i++) {
                cityIndex.sectionOffsets.add(offset);
                cityIndex.titles.add(cities.get(i).getTitle());
                // A repeated title overwrites the earlier map entry, while titles and allItems
                // still keep both groups.
                cityIndex.itemsByTitle.put(cities.get(i).getTitle(), cities.get(i).getItems());
                cityIndex.allItems.addAll(cities.get(i).getItems());
                offset += cities.get(i).getItems().size();
            }
            if (cityController != null) {
                cityController.onCityIndexLoaded(cityIndex.titles, cityIndex.sectionOffsets, cityIndex.allItems, cityIndex.itemsByTitle);
            }
        }
    }

    /**
     * 城市分组索引
     */
    class CityIndex {
        /**
         * Section titles in group order, parallel to sectionOffsets.
         */
        public ArrayList<String> titles = new ArrayList<>();
        public ArrayList<Integer> sectionOffsets = new ArrayList<>();
        /**
         * Every city flattened in group order; sectionOffsets index into this list.
         */
        public ArrayList<CityBean> allItems = new ArrayList<>();
        /**
         * Each title's own item list, as given by its group.
         */
        public Map<String, List<CityBean>> itemsByTitle = new HashMap<>();
    }
}
