/*
 * A ListView whose header image grows when the list is pulled down and shrinks back on release.
 * setParallaxImageView and then setViewsBounds, once the image is laid out, must be called first.
 * Until both have taken effect minImageHeight stays -1, and both pull and release fall through to
 * plain ListView behaviour.
 */
package com.cn.melvono.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 头部图片可拉伸的 ListView: 在顶部继续下拉时拉高头图, 松手后回到原高度.
 */
public class ParallaxScollListView extends ListView {

    /**
     * The image being resized, through its layout params height.
     */
    private ImageView parallaxImage;
    /**
     * -1 表示 setViewsBounds 还没生效
     */
    private int minImageHeight = -1;
    /**
     * Upper bound for the pulled height; set together with minImageHeight.
     */
    private int maxImageHeight = -1;

    public ParallaxScollListView(Context context) {
        super(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallaxImageView(ImageView imageView) {
        parallaxImage = imageView;
        // CENTER_CROP keeps the picture filling the view as its height changes.
        parallaxImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 以头图当前高度为最小高度, 最大拉到 maxScale 倍; 只在第一次且头图已测量时生效.
     */
    public void setViewsBounds(double maxScale) {
        // Takes effect only once, and only after layout when the height is non-zero; e.g. a 300 px
        // image with maxScale 1.5 stretches to at most 450, and a maxScale below 1 is treated as
        // 1, so there is no stretch.
        if (minImageHeight == -1 && parallaxImage != null && parallaxImage.getHeight() > 0) {
            minImageHeight = parallaxImage.getHeight();
            maxImageHeight = (int) (minImageHeight * Math.max(maxScale, 1.0));
        }
    }

    public int getImageViewHeight() {
        // 0 when no image is set.
        return parallaxImage == null ? 0 : parallaxImage.getHeight();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 顶部下拉: 头图按拖动距离的一半变高
        if (isTouchEvent && deltaY < 0 && minImageHeight > 0 && parallaxImage.getHeight() < maxImageHeight) {
            // Reached only for touch pulls while bounds are set and the image is under its
            // maximum; minImageHeight above 0 also means the image is set. E.g. 300 px with deltaY
            // -40 becomes 320 px, capped at maxImageHeight; returning true skips the list's own
            // overscroll handling for that step.
            setImageHeight(Math.min(parallaxImage.getHeight() - deltaY / 2, maxImageHeight));
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On release, an image taller than its rest height animates back; the event is still
        // passed on to ListView.
        if (ev.getAction() == MotionEvent.ACTION_UP && minImageHeight > 0 && parallaxImage.getHeight() > minImageHeight) {
            // Runs for 300 ms, from the current height down to minImageHeight.
            ValueAnimator reset = ValueAnimator.ofInt(parallaxImage.getHeight(), minImageHeight).setDuration(300);
            reset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets an intermediate height through the same path as the pull.
                    setImageHeight((Integer) animation.getAnimatedValue());
                }
            });
            reset.start();
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        // New layout params take effect only at the next layout, which requestLayout asks for.
        parallaxImage.getLayoutParams().height = height;
        parallaxImage.requestLayout();
    }
}
