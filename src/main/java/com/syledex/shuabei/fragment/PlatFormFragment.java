/*
 * Lists one platform's discounts and cards with CardBaiZhuanAdapter in a PullToLoadView.
 * newInstance stores the PlatformItemBean in the arguments, and initView reads it back and binds
 * it once the adapter exists. While the fragment is on the Otto bus, between onCreate and
 * onDestroy, AmountEvent posts update the amounts the adapter shows.
 */
package com.syledex.shuabei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.cn.melvono.base.ui.BaseFragment;
import com.cn.melvono.widget.pullrecyclerview.PullToLoadView;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.CardBaiZhuanAdapter;
import com.syledex.shuabei.model.PlatformItemBean;
import com.syledex.shuabei.otto.AmountEvent;
import com.syledex.shuabei.otto.BusProvider;
import com.syledex.shuabei.widget.CustomException;
import com.squareup.otto.Subscribe;

public class PlatFormFragment extends BaseFragment {
    public static final String PLATFORM_KEY = "platform";

    PullToLoadView list;
    ViewStub emptyStub;

    CustomException emptyView;

    private CardBaiZhuanAdapter adapter;

    /**
     * Use this factory so the arguments hold the platform; initView reads them back with
     * getArguments().
     */
    public static PlatFormFragment newInstance(PlatformItemBean platform) {
        PlatFormFragment fragment = new PlatFormFragment();

        Bundle args = new Bundle();
        args.putSerializable(PLATFORM_KEY, platform);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        setLayoutId(R.layout.fragment_list);

        BusProvider.getBus().register(this);
    }

    @Override
    protected void initView(View view) {
        list = (PullToLoadView) view.findViewById(R.id.rlv_list);
        emptyStub = (ViewStub) view.findViewById(R.id.empty);

        // The stub is inflated right away, and the null check keeps a second call from inflating
        // it again.
        initEmptyView();

        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CardBaiZhuanAdapter(context);

        list.setAdapter(adapter);

        // A missing platform leaves the list empty.
        if (getArguments().getSerializable(PLATFORM_KEY) != null) {
            bindPlatform((PlatformItemBean) getArguments().getSerializable(PLATFORM_KEY));
        }
    }

    private void initEmptyView() {
        if (emptyView== null) {
            emptyView = (CustomException) emptyStub.inflate().findViewById(R.id.rl_empty);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onAmountEvent(AmountEvent event) {
        // Events that arrive before initView creates the adapter are dropped.
        if (adapter != null) {
            adapter.updateAmount(event.getAmount(), event.getSuccess());
        }
    }

    /**
     * Needs the adapter created in initView, so call it only after the view is set up.
     */
    public void bindPlatform(PlatformItemBean platform) {
        adapter.setData(platform.getDiscts(), platform.getCards());
    }
}
