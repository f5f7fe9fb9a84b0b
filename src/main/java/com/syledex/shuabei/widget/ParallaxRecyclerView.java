/*
 * A RecyclerView that stretches a header ImageView when the list is pulled past its top and
 * shrinks it back again. Overscroll by touch grows the image by half the pull, up to
 * maxImageHeight. Pushing up shrinks it toward minImageHeight before the list itself scrolls, and
 * lifting the finger animates it back to minImageHeight. setParallaxImageView must be called
 * before any scroll or touch, and setViewsBounds only after the image has a drawable and a width,
 * since the handlers read both.
 */
package com.syledex.shuabei.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.syledex.shuabei.R;

/**
 * 拉伸头部图片的recycleview
 */
public class ParallaxRecyclerView extends RecyclerView {

    /**
     * minScale is the floor applied to the scale factor passed to setViewsBounds.
     */
    public static final double minScale = 1.0;
    public static final double maxScale = 2.0;
    ImageView parallaxImage;

    /**
     * 图片最大与最小高度
     */
    int maxImageHeight = -1;
    /**
     * -1 means not yet measured, and setViewsBounds fills both heights only while minImageHeight
     * is still -1.
     */
    int minImageHeight = -1;

    /**
     * 默认高度
     */
    private int defaultHeight = 0;


    public ParallaxRecyclerView(Context context) {
        super(context);
        loadDefaultHeight(context);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDefaultHeight(context);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDefaultHeight(context);
    }

    public void loadDefaultHeight(Context context) {
        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.size_default_height);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // When the handler returns true, the overscroll is consumed and the default behaviour is
        // skipped.
        if (overScrollListener.onOverScrolled(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)) {
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }


    private OnOverScrollByListener overScrollListener = new OnOverScrollByListener() {

        @Override
        public boolean onOverScrolled(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            if (parallaxImage.getHeight() <= maxImageHeight && isTouchEvent) {
                if (deltaY < 0) {
                    // A pull-down gives a negative deltaY and the image grows by half of it:
                    // height 400, deltaY -40 and max 800 give 420.
                    if (parallaxImage.getHeight() - (deltaY / 2) >= minImageHeight) {
                        parallaxImage.getLayoutParams().height =
                                parallaxImage.getHeight() - (deltaY / 2) < maxImageHeight ? parallaxImage.getHeight() - (deltaY / 2) : maxImageHeight;
                        parallaxImage.requestLayout();
                    }
                } else {
                    if (parallaxImage.getHeight() > minImageHeight) {
                        // A push-up shrinks the image by the full delta, floored at the minimum:
                        // height 420, deltaY 30 and min 400 give 400. Returning true keeps the
                        // list from scrolling while the image shrinks.
                        parallaxImage.getLayoutParams().height = parallaxImage.getHeight() - deltaY > minImageHeight ? parallaxImage.getHeight() - deltaY : minImageHeight;
                        parallaxImage.requestLayout();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        View parent = (View) parallaxImage.getParent();
        if (parent.getTop() < getPaddingTop() && parallaxImage.getHeight() > minImageHeight) {
            // Once the header's parent has scrolled above the padding, the image loses that
            // offset: padding 0, parent top -50, height 400 and min 300 give 350, and the parent
            // is then laid out again at top 0.
            parallaxImage.getLayoutParams().height = Math.max(parallaxImage.getHeight() - (getPaddingTop() - parent.getTop()), minImageHeight);
            parent.layout(parent.getLeft(), 0, parent.getRight(), parent.getHeight());
            parallaxImage.requestLayout();
        }
    }

    private OnTouchEventListener touchListener = new OnTouchEventListener() {
        @Override
        public void handleTouchEvent(MotionEvent ev) {

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // True whenever the height is at least minImageHeight, so the reset also runs when
                // the height is already at the minimum.
                if ((minImageHeight - 1) < parallaxImage.getHeight()) {
                    ResetAnimimation anim = new ResetAnimimation(parallaxImage, minImageHeight);
                    anim.setDuration(300L);
                    parallaxImage.startAnimation(anim);
                }
            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        touchListener.handleTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void setParallaxImageView(ImageView iv) {
        this.parallaxImage = iv;
        parallaxImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setViewsBounds(double maxScale) {
        if (minImageHeight == -1) {
            minImageHeight = parallaxImage.getHeight();
            // A height of zero or less means the view is not laid out yet, so the
            // size_default_height dimension is used instead.
            if (minImageHeight <= 0) {
                minImageHeight = defaultHeight;
            }
            // For example, a 1080 by 720 drawable in a 540-wide view gives a ratio of 2.0 and a
            // fitted height of 360, and maxScale 2.0 then gives a maxImageHeight of 720; a factor
            // below 1.0 is raised to 1.0.
            double imageViewRatio = ((double) parallaxImage.getDrawable().getIntrinsicWidth()) / ((double) parallaxImage.getWidth());
            maxImageHeight = ((int) ((parallaxImage.getDrawable().getIntrinsicHeight() / imageViewRatio) * (maxScale > minScale ? maxScale : minScale)));
        }
    }

    public class ResetAnimimation extends Animation {
        int targetHeight;
        int startHeight;
        int heightDelta;
        View view;

        protected ResetAnimimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            startHeight = view.getHeight();
            heightDelta = this.targetHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Moves linearly from the start height to the target: start 600 and target 400 give
            // heightDelta -200, so time 0.5 yields 500 and time 1 yields 400.
            int newHeight = (int) (targetHeight - heightDelta * (1 - interpolatedTime));
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }

    interface OnOverScrollByListener {
        boolean onOverScrolled(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    interface OnTouchEventListener {
        void handleTouchEvent(MotionEvent e);
    }

}
