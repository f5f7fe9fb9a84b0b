/*
 * Shows a list of RecordBean items in a pull-to-load list, with a placeholder for when the list is
 * empty. onCreate picks the layout and initView binds the list, inflates the placeholder and
 * attaches a RecordAdapter. After that, setData fills the list and showEmpty shows the
 * placeholder.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.RecordAdapter;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.widget.CustomException;

import java.util.List;

public class RecordListFragment extends BaseFragment {
    PullToLoadView listView;
    ViewStub emptyStub;
    CustomException emptyView;
    private RecordAdapter adapter;



    /**
     * The title goes into the arguments under "title".
     */
    public static RecordListFragment newInstance(String title){
        RecordListFragment fragment = new RecordListFragment();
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
        initEmptyView();

        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecordAdapter(context);
        listView.setAdapter(adapter);
    }


    private void initEmptyView() {
        // The stub is inflated once and the result is kept, because a second inflate call on a
        // ViewStub throws.
        if(emptyView == null){
            emptyView = (CustomException) emptyStub.inflate().findViewById(R.id.rl_empty);
        }
    }


    public void setData(List<RecordBean> data){
        // This replaces the adapter's items outright and needs the adapter that initView creates.
        adapter.replaceItems(data);
    }

    public void showEmpty(){
        // The view is made visible first, and then showErrorInfo fills in the icon and the
        // message.
        emptyView.setVisible(true);
        emptyView.showErrorInfo(R.mipmap.icon_empty_earn,"您还没有收益明细哦");
    }
}
