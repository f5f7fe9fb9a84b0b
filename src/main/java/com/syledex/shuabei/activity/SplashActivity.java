/*
 * Runs the guide pages: a ViewPager shows each image in leadImages, and a row of dots in
 * groupLayout marks the current page. onPageSelected moves the selected dot and shows the open
 * button only on the final page. Tapping that button stores "first" = "1" through SPUtils, starts
 * MainActivity and finishes this activity, so the guide leaves the back stack.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.adapter.SplashImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class SplashActivity extends BaseFullActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.iv_open) ImageView openButton;
    @Bind(R.id.ll_group) LinearLayout groupLayout;
    /**
     * Kept parallel to groupLayout's children, one dot per page in page order; selectDot indexes
     * into it by page position.
     */
    private List<ImageView> dots = new ArrayList<>();
    private SplashImageAdapter adapter;
    /**
     * The page count and dot count both follow this array's length. onPageSelected shows the open
     * button only at index 1, which is the last of these two pages, so adding an image means
     * changing that index.
     */
    private int[] leadImages = {R.mipmap.icon_lead_one,R.mipmap.icon_lead_two};

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        adapter = new SplashImageAdapter(this, leadImages);
        // The dots are built before the listener and adapter are attached, so they exist before
        // any page change is reported.
        addDots(leadImages.length, dots, groupLayout);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(adapter);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SPUtils.put(SplashActivity.this, "first", "1");
                MainActivity.start(SplashActivity.this);
                // finish() removes the guide, so pressing back in MainActivity does not return
                // here.
                finish();
            }
        });
    }

    // 动态添加页码
    private void addDots(int size, List<ImageView> dots, LinearLayout dotLayout) {
        // Clearing both the list and the layout before rebuilding keeps their contents in step if
        // this is called again.
        if (dots.size() > 0 || dotLayout.getChildCount() > 0) {
            dots.clear();
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            // The first dot starts selected so the dots match page 0 before any page change is
            // reported.
            if (i == 0)
                imageView.setBackgroundResource(R.mipmap.icon_circle_selected);
            else
                imageView.setBackgroundResource(R.mipmap.icon_circle_unselected);
            dots.add(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // LinearLayout margins are in pixels, so the gap between dots is 20 px regardless of
            // screen density.
            params.leftMargin = 10;
            params.rightMargin = 10;
            dotLayout.addView(imageView, params);
        }
    }

    // 设置选中的页码
    private void selectDot(List<ImageView> imageViews, int index) {
        int size = imageViews.size();
        // Every dot is reset on each call; an index outside 0..size-1 leaves all dots unselected.
        for (int i = 0; i < size; i++) {
            if (i == index)
                imageViews.get(i).setBackgroundResource(R.mipmap.icon_circle_selected);
            else
                imageViews.get(i).setBackgroundResource(R.mipmap.icon_circle_unselected);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        selectDot(dots, position);

        if (position == 1)
            openButton.setVisibility(View.VISIBLE);
        else
            openButton.setVisibility(View.INVISIBLE);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
