/*
 * Base fragment that inflates its layout once and hands back the same root view whenever the view
 * is created again. Subclasses call setLayoutId before onCreateView runs and set up widgets in
 * initView. It also keeps the attached Context and cancels any toast on pause.
 */
package com.cn.melvono.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.melvono.utils.ToastUtils;

/**
 * fragement 基础类
 *
 */
public abstract class BaseFragment extends Fragment {

    private int layoutId;
    protected View rootView;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, null);
            // initView runs only on first inflation, not when the kept view is reused.
            initView(rootView);
        } else {
            // A view that already has a parent cannot be added to another, so the old parent drops
            // it before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    protected abstract void initView(View rootView);

    @Override
    public void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
}
