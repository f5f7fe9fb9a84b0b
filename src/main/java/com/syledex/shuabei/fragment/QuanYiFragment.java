/*
 * Shows a list of EquitiesBean items in a pull-to-load list and has a placeholder for when there
 * are none. onCreate sets the layout and initView binds the views and creates the adapter. Callers
 * then fill the list with setData or show the placeholder with showEmpty, so both need initView to
 * have run first.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.EquitiesAdapter;
import com.syledex.shuabei.model.EquitiesBean;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

public class QuanYiFragment extends BaseFragment {
    PullToLoadView listView;
    ViewStub emptyStub;
    CustomException emptyView;
    private EquitiesAdapter adapter;



    /**
     * Stores the title in the arguments under the key "title".
     */
    public static QuanYiFragment newInstance(String title){
        QuanYiFragment fragment = new QuanYiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_list);
    }

    @Override
    protected void initView(View rootView) {
        listView = (PullToLoadView) rootView.findViewById(R.id.rlv_list);
        emptyStub = (ViewStub) rootView.findViewById(R.id.empty);

        listView.setLayoutManager(new LinearLayoutManager(context));
        initEmptyView();
        adapter = new EquitiesAdapter(context);
        listView.setAdapter(adapter);
    }


    private void initEmptyView() {
        // A ViewStub can be inflated only once, so the inflated empty view is kept and the stub is
        // not inflated again.
        if(emptyView == null){
            emptyView = (CustomException) emptyStub.inflate().findViewById(R.id.rl_empty);
        }
    }


    public void setData(List<EquitiesBean> data){
        // replaceItems swaps the adapter's whole list for the new data rather than appending, and
        // it fails if initView has not created the adapter yet.
        adapter.replaceItems(data);
    }

    public void showEmpty(){
        // The placeholder is made visible before its icon and message are set.
        emptyView.setVisible(true);
        emptyView.showErrorInfo(R.mipmap.icon_empty_state,"您还没有专享权益哦");
    }


}
