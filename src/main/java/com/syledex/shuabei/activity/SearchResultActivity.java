package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.SearchAdapter;
import com.syledex.shuabei.controller.SearchShopController;
import com.syledex.shuabei.model.SearchItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row of one search group, handed over by SearchActivity's "more" row with the group's type.
 */
public class SearchResultActivity extends ToolBarActivity implements SearchShopController {

    public static final String EXTRA_DATA = "data";

    RecyclerView searchList;

    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        searchList = (RecyclerView) findViewById(R.id.rlv_search);
        presenter = new SearchPresenter(this);
        presenter.setController(this);
        // Loads the stored history, so that a row opened here is added to it, not written over it.
        presenter.getHistorySearch();
        SearchAdapter adapter = new SearchAdapter(this, presenter);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(adapter);
        List<SearchItemBean> items = (List<SearchItemBean>) getIntent().getSerializableExtra(EXTRA_DATA);
        // The group's first row carries the group title.
        setTitle(items != null && !items.isEmpty() && !TextUtils.isEmpty(items.get(0).getGroupName())
                ? items.get(0).getGroupName() : "搜索结果");
        adapter.replaceItems(items);
    }

    public static void start(Context context, String type, List<SearchItemBean> data) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, new ArrayList<>(data));
        }
        context.startActivity(intent);
    }

    /**
     * Only the history comes back here; the list itself arrives through the Intent.
     */
    @Override
    public void onSearchResultsLoaded(List<SearchItemBean> items, Boolean hot) {
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        ToastUtils.show(this, errorMsg.getMessage());
    }
}
