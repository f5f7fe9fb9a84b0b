/*
 * Finds the adapter positions of the first or last visible, or completely visible, children of a
 * RecyclerView. It scans the layout manager's attached children against the padded viewport along
 * whichever axis the manager scrolls. Each of the four find methods calls findOneVisibleChild with
 * a scan direction and a visibility mode, then maps the view it gets back to an adapter position.
 * The layout manager is read once at construction, so one attached to the view later is not seen.
 */
package com.cn.melvono.widget.pullrecyclerview;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager 的帮助类
 *
 */
class RecyclerViewPositionHelper {

    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;

    RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Throws a null check with a message instead of letting the constructor fail on
     * recyclerView.getLayoutManager().
     */
    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerViewPositionHelper(recyclerView);
    }


    public int getItemCount() {
        // Returns 0 when no layout manager was attached at construction time.
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        // Scans forward from child 0 and accepts any overlap with the viewport, so a first row
        // that is cut off still counts.
        View child = findOneVisibleChild(0, layoutManager.getChildCount(),
                false, true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }


    public int findFirstCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(0, layoutManager.getChildCount(),
                true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }


    public int findLastVisibleItemPosition() {
        // Scans backward from the last child; toIndex -1 is exclusive, so index 0 is still
        // checked.
        View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, false,
                true);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public int findLastCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true,
                false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }


    /**
     * Walks children from fromIndex toward toIndex, which is excluded. A child overlaps when its
     * decorated start is before the padded end and its decorated end is after the padded start. In
     * partial mode the first overlapping child wins. In complete mode the first child lying fully
     * inside wins; failing that, the first partial child is returned if acceptPartiallyVisible,
     * else null. Example: with a viewport of 0..1000, a child at 950..1100 overlaps but is not
     * complete.
     */
    public View findOneVisibleChild(int fromIndex, int toIndex,
                                    boolean completelyVisible, boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // Step is +1 or -1; when fromIndex equals toIndex, as with no children (0 to 0 or -1 to
        // -1), the loop never runs and null is returned.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }

}
