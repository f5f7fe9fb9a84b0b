/*
 * Wraps an inflated content layout and a toolbar layout in one root view, arranged according to
 * the current theme. The constructor reads the theme's overlay flag and action bar size, inflates
 * the toolbar and the content, then builds the container. That order matters because buildLayout
 * uses the flag, the height and both inflated views. Callers take the finished root from
 * getContentContainer and the toolbar and title view from their getters.
 */
package com.syledex.shuabei.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.utils.LogUtil;
import com.syledex.shuabei.R;

/**
 * @描述 toolbarUtil
 */
public class ToolBarHelper {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by index below: position 0 is the overlay flag and position 1 is the action bar height.
     */
    private static int[] themeAttrs = {
            //窗口覆盖action bar
            android.R.attr.windowActionBarOverlay,
            //action bar布局高度
            android.R.attr.actionBarSize
    };

    private boolean translucent; //是否全透明
    private ViewGroup contentContainer; //总显示view
    private ViewGroup contentView;  //内容view
    private View toolbarLayout; //toolbarlayout
    private Toolbar toolbar;
    private TextView titleView;
    private int toolbarHeight;  //toolbar高度


    public ToolBarHelper(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //准备thems attr
        readThemeAttributes();
        //加载toolbar相关view
        initToolbarViews();
        //加载内容view
        inflateContent(layoutId);
        //布局参数
        buildLayout();
    }

    //获取theme的属性值，不同主题值不同。
    private void readThemeAttributes() {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(themeAttrs);
        translucent = attrs.getBoolean(0, false);

        // getDimension returns pixels as a float, which is cut to an int; when the theme defines
        // no action bar size, the stacked action bar max height dimension is used instead.
        toolbarHeight = (int) attrs.getDimension(1, (int) context.getResources().getDimension(R.dimen.abc_action_bar_stacked_max_height));
        LogUtil.debug("状态栏高度:" + toolbarHeight);
        attrs.recycle();
    }

    protected void buildLayout() {
        // With overlay on, a FrameLayout stacks its children, so adding the content first makes
        // the toolbar draw on top of it; otherwise a vertical LinearLayout places the toolbar
        // above the content.
        if (translucent) {
            contentContainer = new FrameLayout(context);
            addContent();
            addToolbar();
        } else {
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentContainer = contentLayout;
            addToolbar();
            addContent();
        }
        applyLayoutParams(contentContainer);
    }

    private void applyLayoutParams(ViewGroup vg) {
        if (null == vg) {
            new NullPointerException("content view may be null");
        }
        vg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initToolbarViews() {
        toolbarLayout = inflater.inflate(R.layout.toolbar, null);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.id_tool_bar);
        titleView = (TextView) toolbarLayout.findViewById(R.id.tool_bar_title);
    }

    private void inflateContent(int layoutId) {
        contentView = (ViewGroup) inflater.inflate(layoutId, null);
    }

    private void addToolbar() {
        // The toolbar always gets the theme height, not the height from its own layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        contentContainer.addView(toolbarLayout, lp);
    }

    private void addContent() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(contentView, lp);
    }


    /**
     * Re-adds both views in toolbar-then-content order whatever the mode, so each must be detached
     * first, because ViewGroup.addView rejects a child that already has a parent.
     */
    protected void reattachViews() {
        addToolbar();
        addContent();
    }

    public View getContentContainer() {
        return contentContainer;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
