/*
 * Shows one promotion. onCreate builds a list whose non-selectable header holds the picture and
 * texts, attaches an empty brand adapter, and asks an ActivePresenter to load the detail for the
 * subparams passed in the intent. The presenter answers through the controller callbacks:
 * onActiveDetailLoaded fills each section the model has and replaces the brand rows, and onError
 * shows the message as a toast.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.ActiveShopAdapter;
import com.syledex.shuabei.controller.ActiveDetailController;
import com.syledex.shuabei.model.ActBrandBean;
import com.syledex.shuabei.model.ActiveDetailModel;
import com.syledex.shuabei.model.Detail4Bean;
import com.syledex.shuabei.model.DetailItemBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.ActivePresenter;

import java.util.ArrayList;

/**
 * Detail of one promotion: its picture, caption and description, then the brands taking part.
 */
public class ActiveDetailActivity extends ToolBarActivity implements ActiveDetailController {

    /**
     * Intent extra carrying the string passed to the presenter's load call.
     */
    public static final String EXTRA_SUBPARAMS = "subparams";

    /**
     * Assigned in onCreate before the load starts, so the callbacks can use them.
     */
    ListView brandList;
    ImageView imageView;
    TextView titleView;
    TextView descView;
    TextView detailView;

    private ActiveShopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        setTitle("活动详情");
        brandList = (ListView) findViewById(R.id.lv_brands);
        // Inflated against the list so its layout params suit a list row, but not attached; the
        // list adds it as a header below.
        View headView = getLayoutInflater().inflate(R.layout.head_active_detail, brandList, false);
        imageView = (ImageView) headView.findViewById(R.id.iv_image);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        descView = (TextView) headView.findViewById(R.id.tv_desc);
        detailView = (TextView) headView.findViewById(R.id.tv_detail);
        // Not selectable and with no extra data; added before setAdapter, which older Android
        // versions require for header views.
        brandList.addHeaderView(headView, null, false);
        // Starts empty, so the list shows only the header until the data arrives.
        adapter = new ActiveShopAdapter(this, new ArrayList<ActBrandBean>());
        brandList.setAdapter(adapter);
        ActivePresenter presenter = new ActivePresenter();
        // The controller is set before loading so the result has somewhere to go.
        presenter.setActiveDetailController(this);
        // A missing extra passes null.
        presenter.loadActiveDetail(getIntent().getStringExtra(EXTRA_SUBPARAMS));
    }

    public static void start(Context context, String subparams) {
        Intent intent = new Intent(context, ActiveDetailActivity.class);
        intent.putExtra(EXTRA_SUBPARAMS, subparams);
        context.startActivity(intent);
    }

    @Override
    public void onActiveDetailLoaded(ActiveDetailModel model) {
        if (model.getHead() != null) {
            // The head title replaces the placeholder page title.
            setTitle(model.getHead().getTitle());
            descView.setText(model.getHead().getDesc());
        }
        if (model.getBaseinfo() != null) {
            // Loaded in the background with default options; the header picture appears once the
            // download finishes.
            ImageLoader.displayImage(this, model.getBaseinfo().getImage(), imageView);
            titleView.setText(model.getBaseinfo().getCaption());
        }
        if (model.getDetail() != null) {
            // Joins the HTML fragments of all items, in order, into one string, then renders it
            // once with Html.fromHtml.
            StringBuilder detail = new StringBuilder();
            for (DetailItemBean item : model.getDetail()) {
                for (Detail4Bean info : item.getItem()) {
                    detail.append(info.getDetailinfo());
                }
            }
            detailView.setText(Html.fromHtml(detail.toString()));
        }
        // Replaces the brand rows in one step with the promotion's brands.
        adapter.replaceItems(model.getAct_brands());
    }

    @Override
    public void onError(ErrorMsg errorMsg) {
        // Shown through the shared toast, replacing any toast already showing.
        ToastUtils.show(this, errorMsg.getMessage());
    }
}
