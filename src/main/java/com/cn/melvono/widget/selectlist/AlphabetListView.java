/*
 * A FrameLayout that hosts a list and lays a vertical letter bar over its right edge, plus a large
 * centred letter indicator. A setup call installs the list and its adapter and builds the bar from
 * the letters. It then adds the list, the bar and the indicator in that order, so the bar and the
 * indicator draw above the list. Touching or dragging the bar maps the touch Y to a letter slot
 * and asks the AlphabetPositionListener for that letter's position. It then shows the letter in
 * the indicator and jumps the list there. A Handler hides the indicator after indicatorDuration
 * ms, and each touch restarts that timer.
 */
package com.cn.melvono.widget.selectlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.R;

import java.util.ArrayList;

public class AlphabetListView extends FrameLayout {
    private Context context;
    LinearLayout letterContainer = null;
    ListView listView;
    TextView indicatorView;
    AlphabetPositionListener positionListener;
    ArrayList<String> letters;
    /**
     * Copied from letters.size() at setup and used as the slot divisor in the touch handler.
     */
    int letterCount = 0;
    Handler handler;
    /**
     * A single shared instance, so that removeCallbacks can cancel a hide that is already pending.
     */
    HideIndicator hideIndicatorTask = new HideIndicator();
    /**
     * Delay in milliseconds before the indicator is hidden again.
     */
    int indicatorDuration = 1000;
    private float density;

    /*定义右边字母的大小*/
    private int textSize = 11;
    /*右边字母距离顶部的距离*/
    private int topOffset = 30;

    public AlphabetListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * topOffset is in dp and takes effect only when a later setup call builds the bar.
     */
    public AlphabetListView(Context context, int topOffset) {
        super(context);
        this.topOffset = topOffset;
        init(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setIndicatorDuration(int duration) {
        indicatorDuration = duration;
    }

    /**
     * Builds the indicator once as a 100 dp square centred in the frame; later setup calls reuse
     * it. Handler() binds to the looper of the constructing thread.
     */
    private void init(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        handler = new Handler();
        indicatorView = new TextView(this.context);
        indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        indicatorView.setTextColor(Color.parseColor("#FFFFFF"));
        indicatorView.setBackgroundResource(R.drawable.alpha_center_corner);
        indicatorView.setGravity(Gravity.CENTER);
        indicatorView.setVisibility(INVISIBLE);
        int size = dpToPx(100);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        indicatorView.setLayoutParams(layoutParams);
    }


    /**
     * 设置右边的字母大小，默认是11
     */
    public void setTextSize(int size) {
        // Affects only letter views created by a later setup call; an existing bar keeps its size.
        this.textSize = size;
    }


    /**
     * 设置listview和adapter，以及右边字母距父控件的距离
     * @param listView 使用的listview
     * @param adapter  使用的adapter
     * @param positionListener  滑动时，手指字母的回调接口
     * @param letters  右边的字母列表集合
     * @param topOffset 右边字母距离父控件的距离
     */
    public void setupWithTopOffset(ListView listView, BaseAdapter adapter, AlphabetPositionListener positionListener, ArrayList<String> letters, int topOffset) {
        // Works like setup, but first replaces topOffset, so the bar's top margin uses the value
        // passed here.
        if (positionListener == null) {
            throw new IllegalArgumentException("AlphabetPositionListener is required");
        }
        this.topOffset = topOffset;
        // Clears the previous list, bar and indicator so that repeated setup calls do not stack
        // children.
        removeAllViews();
        this.listView = listView;
        this.listView.setAdapter(adapter);
        this.positionListener = positionListener;
        this.letters = letters;
        // Reset so that a null or empty letters list leaves no bar, and the indicator is then not
        // added either.
        letterContainer = null;
        if (this.letters != null && this.letters.size() > 0) {
            letterCount = this.letters.size();
            createLetterBar(context, this.topOffset);
        }
        addView(this.listView);
        if (letterContainer != null) {
            addView(letterContainer);
            addView(indicatorView);
        }
    }

    /**
     * 设置listview和adapter
     */
    public void setup(ListView listView, BaseAdapter adapter, AlphabetPositionListener positionListener, ArrayList<String> letters) {
        if (positionListener == null) {
            throw new IllegalArgumentException("AlphabetPositionListener is required");
        }
        removeAllViews();
        this.listView = listView;
        this.listView.setAdapter(adapter);
        this.positionListener = positionListener;
        this.letters = letters;
        letterContainer = null;
        if (this.letters != null && this.letters.size() > 0) {
            letterCount = this.letters.size();
            createLetterBar(context, topOffset);
        }
        addView(this.listView);
        if (letterContainer != null) {
            addView(letterContainer);
            addView(indicatorView);
        }
    }

    /**
     * 设置右边的字母列表集合
     */
    public AlphabetListView setLetters(ArrayList<String> letters) {
        // Replaces only the list read by the touch handler; the bar is not rebuilt and letterCount
        // keeps the value from the last setup.
        this.letters = letters;
        return this;
    }

    /**
     * 专门使用在ExpandListView中的使用否则报错
     */
    public void setupExpandable(ExpandableListView listView, BaseExpandableListAdapter adapter, AlphabetPositionListener positionListener, ArrayList<String> letters) {
        // Mirrors setup for an expandable list; the touch handler detects ExpandableListView and
        // calls setSelectedGroup instead of setSelection.
        if (positionListener == null) {
            throw new IllegalArgumentException("AlphabetPositionListener is required");
        }
        removeAllViews();
        this.listView = listView;
        listView.setAdapter(adapter);
        this.positionListener = positionListener;
        this.letters = letters;
        letterContainer = null;
        if (this.letters != null && this.letters.size() > 0) {
            letterCount = this.letters.size();
            createLetterBar(context, topOffset);
        }
        addView(this.listView);
        if (letterContainer != null) {
            addView(letterContainer);
            addView(indicatorView);
        }
    }


    public void resetBackground() {
        if (letterContainer == null || indicatorView == null)
            return;
        // A fully transparent colour, the bar's idle look when no finger is on it.
        letterContainer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        indicatorView.setBackgroundResource(R.drawable.alpha_center_corner);
    }

    /**
     * Builds a bar 24 dp wide that fills the height minus a top margin of topOffset dp and a
     * bottom margin of 40 dp. Each letter gets weight 1, so the letters split the height equally,
     * which matches the equal slots the touch handler computes.
     */
    private void createLetterBar(Context context, int topOffset) {
        letterContainer = new LinearLayout(context);
        letterContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(dpToPx(24), LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = dpToPx(3);
        layoutParams.topMargin = dpToPx(topOffset);
        layoutParams.bottomMargin = dpToPx(40);

        indicatorView.setBackgroundResource(R.drawable.alpha_center_corner);
        letterContainer.setPadding(dpToPx(4), 0, dpToPx(4), 0);
        letterContainer.setLayoutParams(layoutParams);
        letterContainer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        LinearLayout.LayoutParams alphabetTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alphabetTextLayoutParams.weight = 1;
        alphabetTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int count = letters.size();
        for (int i = 0; i < count; i++) {
            TextView alphaIndex = new TextView(context);
            alphaIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The 热门城市 entry is shown as the single character 热 on the bar, while lookups still
            // pass the full string.
            if (letters.get(i).equals("热门城市")){
                alphaIndex.setTextColor(Color.parseColor("#333333"));
                alphaIndex.setText("热");
            }else{
                alphaIndex.setTextColor(Color.parseColor("#333333"));
                alphaIndex.setText(letters.get(i));
            }

            alphaIndex.getPaint().setFakeBoldText(true);
            alphaIndex.setGravity(Gravity.CENTER);
            alphaIndex.setLayoutParams(alphabetTextLayoutParams);
            alphaIndex.setTag(i + 1);
            letterContainer.addView(alphaIndex);
        }
        letterContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        letterContainer.setBackgroundResource(R.drawable.alaph_list_corner);
                        // A float divisor of 0.1f is used when letterCount is 0, so the slot size
                        // does not divide by zero.
                        float count = letterCount == 0 ? 0.1f : letterCount;
                        // Slot index from touch Y, e.g. height 520 with 26 letters gives 20 px
                        // slots, and y=45 gives 2. It is then clamped into range.
                        int index = (int) (motionEvent.getY() / (letterContainer.getHeight() / count));
                        // Clamps touches outside the bar, e.g. a finger above its top giving a
                        // negative index, onto the first or last letter.
                        if (index >= letterCount) {
                            index = letterCount - 1;
                        } else if (index < 0) {
                            index = 0;

                        }
                        // Adds one to the listener's position, so NOT_FOUND (-1) becomes 0, which
                        // the check below rejects; a result of 5 selects row 6.
                        int pos = positionListener.getPositionForSection(letters.get(index)) + 1;
                        if (pos != -1 && pos != 0) {
                            indicatorView.setText(letters.get(index));
                            indicatorView.setVisibility(View.VISIBLE);
                            // Removing and then posting restarts the hide timer instead of
                            // queueing a second hide.
                            handler.removeCallbacks(hideIndicatorTask);
                            handler.postDelayed(hideIndicatorTask, indicatorDuration);
                            if (listView instanceof ExpandableListView) {
                                ((ExpandableListView) listView).setSelectedGroup(pos);
                            } else
                                listView.setSelection(pos);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        letterContainer.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Same slots as ACTION_DOWN: with 20 px slots y=45 gives 2.
                        index = (int) (motionEvent.getY() / (letterContainer.getHeight() / letterCount));
                        if (index >= letterCount) {
                            index = letterCount - 1;
                        } else if (index < 0) {
                            index = 0;
                        }
                        pos = positionListener.getPositionForSection(letters.get(index)) + 1;
                        // Only -1 is excluded here, so a NOT_FOUND lookup (0 after adding one)
                        // still shows the letter and selects position 0. The indicator shows only
                        // the first character, e.g. 热 for 热门城市.
                        if (pos != -1) {
                            indicatorView.setText("" + letters.get(index).charAt(0));
                            indicatorView.setVisibility(VISIBLE);
                            handler.removeCallbacks(hideIndicatorTask);
                            handler.postDelayed(hideIndicatorTask, indicatorDuration);
                            if (listView instanceof ExpandableListView) {
                                ((ExpandableListView) listView).setSelectedGroup(pos);
                            } else
                                listView.setSelection(pos);

                        }
                        break;
                }
                // Consumes every event so that the bar keeps receiving MOVE and UP for the whole
                // gesture.
                return true;
            }
        });
    }

    public int dpToPx(float dp) {
        // Rounds half away from zero: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and -3 dp gives -5.
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    final class HideIndicator implements Runnable {
        public void run() {
            indicatorView.setVisibility(INVISIBLE);
        }
    }

    public interface AlphabetPositionListener {
        /**
         * Value the listener returns when a letter has no matching position.
         */
        public static final int NOT_FOUND = -1;

        /**
         * @param input
         * @return ListView Position to scroll to by letter
         */
        int getPositionForSection(String input);
    }
}
