/*
 * Drives a shop search screen: it loads the trending list, runs autocomplete queries and keeps a
 * local search history, and delivers all of these to one SearchShopController. Server results
 * arrive grouped. reorderData and reorderDataFirst flatten them into one list in which the first
 * item of each group carries the group title. reorderDataFirst also caches each group's full item
 * list in map by its type key, so that getDataWithType can return it later. The history lives in
 * mHistoryList, is saved through SPUtils as JSON on each add, and is read back by
 * getHistorySearch.
 */
package com.syledex.shuabei.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.controller.SearchShopController;
import com.syledex.shuabei.model.SearchItemBean;
import com.syledex.shuabei.model.SearchShopBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.net.HttpListListener;
import com.syledex.shuabei.net.HttpObjectListener;
import com.syledex.shuabei.net.api.NearbyApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchPresenter implements Serializable {

    /**
     * Used both as the preference key and as the JSON field that holds the history array.
     */
    public static final String SEARCH = "Search";

    SearchShopController mController;
    private Context mContext;
    private List<SearchItemBean> mHistoryList;
    /**
     * Full item lists per group type key, filled only by reorderDataFirst; an entry is replaced
     * when its key comes again, and the map is never cleared.
     */
    private Map<String, List<SearchItemBean>> map;
    /**
     * Generated once per presenter and sent with every search request from this instance.
     */
    private String uuid = UUID.randomUUID().toString();

    public SearchPresenter(Context context){
        mContext = context;
        mHistoryList = new ArrayList<>();
        map = new HashMap<>();
    }

    public void setController(SearchShopController controller) {
        mController = controller;
    }

    public void hotSearch() {

        String cid = "2";

        // Uses the default city id when no address has been set.
        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
        }

        NearbyApi.getInstance().initSearch(uuid, cid, new HttpObjectListener<SearchShopBean>(SearchShopBean.class) {
            @Override
            public void onSuccess(SearchShopBean data) {
                // The trending result is a single group; the flag passed is true here, false for
                // autocomplete results and null for history.
                if (mController != null)
                    mController.onSearchResultsLoaded(reorderData(data), true);
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (mController != null)
                    mController.onError(msg);
            }
        });
    }

    //显示搜索历史记录
    public void getHistorySearch() {
        // History is stored under the key SEARCH as a JSON object whose SEARCH field holds the
        // item array. Any exception while reading it is printed, and the controller is not told.
        String str = (String) SPUtils.get(mContext, SEARCH, "");
        try {
            JSONObject json = JSON.parseObject(str);
            List<SearchItemBean> list = JSON.parseArray(json.getString(SEARCH), SearchItemBean.class);
            // Replaces the in-memory list, which addHistorySearch keeps the same as the stored one.
            mHistoryList.clear();
            mHistoryList.addAll(list);
            mController.onSearchResultsLoaded(mHistoryList, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索
    public void search(String name, String type) {

        String cid = "2";

        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
        }
        // Results are flattened in full, without truncation, and map is not filled, unlike the
        // one-argument overload.
        NearbyApi.getInstance().getAutocomplete(name, type, uuid, cid, new HttpListListener<SearchShopBean>(SearchShopBean.class) {
            @Override
            public void onListSuccess(List<SearchShopBean> data) {
                if (mController != null) {
                    mController.onSearchResultsLoaded(reorderData(data), false);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (mController != null)
                    mController.onError(msg);
            }
        });
    }

    public void search(String name) {

        String cid = "2";

        if (VerCst.address != null) {
            cid = VerCst.address.getCityid();
        }

        // Sends no type, and its results go through reorderDataFirst, so groups are cut to three
        // items and cached for getDataWithType.
        NearbyApi.getInstance().getAutocomplete(name, null, uuid, cid, new HttpListListener<SearchShopBean>(SearchShopBean.class) {
            @Override
            public void onListSuccess(List<SearchShopBean> data) {
                if (mController != null) {
                    mController.onSearchResultsLoaded(reorderDataFirst(data), false);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                if (mController != null)
                    mController.onError(msg);
            }
        });
    }

    /**
     * Returns null for a type that reorderDataFirst has not yet seen.
     */
    public List<SearchItemBean> getDataWithType(String type) {
        return map.get(type);
    }

    // Shows at most three items per group and adds a "more" entry for larger groups
    final List<SearchItemBean> reorderDataFirst(List<SearchShopBean> data) {
        List<SearchItemBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SearchShopBean bean = data.get(i);
            map.put(bean.getT(), bean.getDetails());
            int count = bean.getDetails().size();
            // Example: a group of 5 items gives its first 3 plus one extra entry, 4 in all; a
            // group of exactly 3 gives 3 and no extra entry.
            if (count > 3) {
                count = 3;
            }
            for (int j = 0; j < count; j++) {
                SearchItemBean searchItemBean = bean.getDetails().get(j);
                if (j == 0) {
                    searchItemBean.setGroupName(bean.getTitle());
                }
                list.add(searchItemBean);
            }
            if (bean.getDetails().size() > 3) {
                // The extra entry carries the group's type key and the tag "Arrow", the same key
                // under which the full list was stored in map above.
                SearchItemBean item = new SearchItemBean();
                item.setT(bean.getT());
                item.setTitle("查看更多" + bean.getTitle());
                item.setTag("Arrow");
                list.add(item);
            }
        }
        return list;
    }

    private List<SearchItemBean> reorderData(List<SearchShopBean> data) {
        List<SearchItemBean> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SearchShopBean bean = data.get(i);
            for (int j = 0; j < bean.getDetails().size(); j++) {
                SearchItemBean searchItemBean = bean.getDetails().get(j);
                if (j == 0) {
                    searchItemBean.setGroupName(bean.getTitle());
                }
                list.add(searchItemBean);
            }
        }
        return list;
    }
    private List<SearchItemBean> reorderData(SearchShopBean bean) {
        List<SearchItemBean> list = new ArrayList<>();
        // A null bean or a null detail list gives an empty list instead of failing.
        if(bean == null || bean.getDetails() == null){
            return list;
        }
        for (int j = 0; j < bean.getDetails().size(); j++) {
            SearchItemBean searchItemBean = bean.getDetails().get(j);
            if (j == 0) {
                searchItemBean.setGroupName(bean.getTitle());
            }
            list.add(searchItemBean);
        }
        return list;
    }

    //添加历史记录
    public void addHistorySearch(SearchItemBean item){
        // Duplicates, as decided by SearchItemBean's equals, are ignored: they are neither moved
        // to the front nor saved again.
        if(mHistoryList.contains(item)){
            return;
        }

        item.setGroupName("搜索历史");

        // When more than 20 entries are held, the last one (the oldest) is dropped before
        // insertion, so a list of 21 stays at 21 and a list of 20 grows to 21.
        if(mHistoryList.size() > 20){
            mHistoryList.remove(mHistoryList.size() -1);
        }

        // Only the newest entry keeps the history group name, so the label on the previous head is
        // cleared before the new item goes in front.
        if(mHistoryList.size() > 0) {
            mHistoryList.get(0).setGroupName("");
        }

        mHistoryList.add(0, item);

        // The whole list is rewritten under SEARCH in the same shape that getHistorySearch parses.
        JSONObject json = new JSONObject();
        json.put(SEARCH, mHistoryList);
        SPUtils.put(mContext, SEARCH, json.toJSONString());
    }
}
