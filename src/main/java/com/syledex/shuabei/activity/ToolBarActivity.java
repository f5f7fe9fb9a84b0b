/*
 * Base activity that puts every screen's layout inside a container from ToolBarHelper that also
 * holds a Toolbar. setContentView(int) builds that container, makes the toolbar the support action
 * bar, clears its insets and turns on the up arrow with a back icon. Titles and toolbar methods
 * work only after that call, because it is where toolBarHelper and toolbar are assigned. Tapping
 * the up arrow goes through onOptionsItemSelected to navigateBack, which subclasses can override.
 */
package com.syledex.shuabei.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syledex.shuabei.R;
import com.syledex.shuabei.utils.ToolBarHelper;

import java.lang.reflect.Field;

public class ToolBarActivity extends BaseFullActivity {

    private ToolBarHelper toolBarHelper;
    private Toolbar toolbar;
    /**
     * Subclasses can clear this to send titles to the action bar instead of the helper's own title
     * view.
     */
    protected boolean useCustomTitle = true;

    @Override
    public void setContentView(int layoutResID) {
        toolBarHelper = new ToolBarHelper(this, layoutResID);
        // This calls the View overload of setContentView with the helper's container, so the int
        // overload does not call itself.
        setContentView(toolBarHelper.getContentContainer());
        toolbar = toolBarHelper.getToolbar();
        // setSupportActionBar must come before setDisplayHomeAsUp, because that method reads
        // getSupportActionBar().
        setSupportActionBar(toolbar);
        setToolbarInsets(toolbar);
        // With home-as-up enabled, tapping the icon arrives at onOptionsItemSelected as
        // android.R.id.home.
        setDisplayHomeAsUp(true);
        setNavigationIconRes(R.mipmap.icon_yellow_back);
    }

    protected void setToolbarColor(int toolbarColor) {
        toolbar.setBackgroundColor(toolbarColor);
    }

    public void setDisplayHomeAsUp(boolean showFlag) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(showFlag);
    }

    public void setNavigationIconRes(@DrawableRes int res) {
        toolbar.setNavigationIcon(res);
    }

    public void setNavigationIconDrawable(@Nullable Drawable drawable) {
        toolbar.setNavigationIcon(drawable);
    }

    @Override
    public void setTitle(int titleId) {
        // The resource id is turned into a string so both overloads follow the same custom-title
        // logic.
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // useCustomTitle must be settled before the first setTitle. When it is true, the text goes
        // into the helper's title view and the action bar gets an empty title.
        if (useCustomTitle) {
            toolBarHelper.getTitleView().setText(title);
            getSupportActionBar().setTitle("");
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    public void addCustomView2Bar(View view) {
        toolbar.addView(view);
    }

    public void addViewToBar(View child, int index) {
        toolbar.addView(child, index);
    }

    public void addViewToBar(View child, int width, int height) {
        toolbar.addView(child, width, height);
    }

    public void addViewToBar(View child, ViewGroup.LayoutParams params) {
        toolbar.addView(child, params);
    }

    public void addViewToBar(View child, int index, ViewGroup.LayoutParams params) {
        toolbar.addView(child, index, params);
    }

    public void setToolbarInsets(Toolbar toolbar) {
        // Zero start and end insets let views added to the bar reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Uses reflection to set the platform MenuBuilder's mOptionalIconsVisible field on the given
     * menu, so icons show beside overflow items. Any lookup or access failure is printed and
     * ignored, and the menu keeps its default look.
     */
    public void enableOptionalIcons(Menu menu){
        try {
            Class clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Field optionalIconsVisible = clazz.getDeclaredField("mOptionalIconsVisible");
            if(optionalIconsVisible != null){
                optionalIconsVisible.setAccessible(true);
                optionalIconsVisible.set(menu, true);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean result;
        // Only the up arrow is handled here; every other item falls through to the superclass.
        if (itemId == android.R.id.home) {
            navigateBack();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * 当用户点Toolbar上的返回时调用
     */
    protected void navigateBack() {
        onBackPressed();
    }

}
