/*
 * Shows either default rows or keyword results in one SearchAdapter, depending on whether the
 * search box is empty. On start it asks SearchPresenter for the history and the hot searches, and
 * it keeps each list in its own field. The text watcher repaints the defaults when the box is
 * cleared and sends a keyword search otherwise. Every load reports back through
 * onSearchResultsLoaded, which tells the three kinds apart by the hot flag. It checks the box at
 * arrival time, so stale results never cover the defaults.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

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
 * Search screen. With an empty box it lists the search history and the hot searches; while the
 * user types it lists the keyword results, cut to three rows a group.
 */
public class SearchActivity extends ToolBarActivity implements SearchShopController {

    EditText searchEdit;
    RecyclerView searchList;

    private SearchPresenter presenter;
    private SearchAdapter adapter;
    /**
     * Each history load replaces this with a copy, while the hot list keeps the reference it was
     * given.
     */
    private List<SearchItemBean> historyItems = new ArrayList<>();
    private List<SearchItemBean> hotItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("搜索");
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchList = (RecyclerView) findViewById(R.id.rlv_search);
        presenter = new SearchPresenter(this);
        presenter.setController(this);
        adapter = new SearchAdapter(this, presenter);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces alone count as empty, so "  " shows the defaults instead of searching.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showDefaultItems();
                } else {
                    // Each change sends a new search; its results are shown only if the box is
                    // still non-empty when they arrive.
                    presenter.search(keyword);
                }
            }
        });
        // Both loads run independently; whichever arrives first is shown alone until the other
        // arrives and the default list is rebuilt.
        presenter.getHistorySearch();
        presenter.hotSearch();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    private void showDefaultItems() {
        // History rows come first, then hot rows, in a new list apart from the two stored ones.
        List<SearchItemBean> items = new ArrayList<>(historyItems);
        items.addAll(hotItems);
        adapter.replaceItems(items);
    }

    /**
     * hot: true = hot searches, null = history, false = keyword results.
     */
    @Override
    public void onSearchResultsLoaded(List<SearchItemBean> items, Boolean hot) {
        // Checked when results arrive, not when they were requested.
        boolean empty = TextUtils.isEmpty(searchEdit.getText().toString().trim());
        if (hot == null) {
            historyItems = new ArrayList<>(items);
        } else if (hot) {
            hotItems = items;
        } else if (!empty) {
            adapter.replaceItems(items);
            return;
        }
        // History and hot loads repaint only while the box is empty; while the user types they are
        // just stored.
        if (empty) {
            showDefaultItems();
        }
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        ToastUtils.show(this, errorMsg.getMessage());
    }
}
