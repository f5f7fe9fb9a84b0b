/*
 * Shows banner images in a ViewPager, one inflated page per ImageBanBean, and opens a web page
 * when a banner of subtype "WEB" is tapped. The page count and the modulo in instantiateItem work
 * together. With two or more banners the pager gets 1000 positions that map back onto the list in
 * turn, so the user can keep swiping. setData swaps the list in place, and getItemPosition then
 * makes every live page rebuild.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.model.ImageBanBean;
import com.syledex.shuabei.utils.ImageLoaderUtils;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class PageImageAdapter extends PagerAdapter {
    Context context;
    private List<ImageBanBean> banners;
    private ImageLoaderConfig imageConfig;

    /**
     * The given list is kept, not copied, so setData later clears and refills that same list
     * object.
     */
    public PageImageAdapter(Context context, List<ImageBanBean> banners) {
        this.context = context;
        this.banners = banners;
        initImageConfig();
    }

    public PageImageAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        initImageConfig();
    }

    /**
     * One config is built per adapter and shared by every page's image load.
     */
    private void initImageConfig() {
        imageConfig = ImageLoaderUtils.configFor(ImageLoaderUtils.ImgDefault.IMAGE_SQUARE_BIG);
    }

    public void setData(List<ImageBanBean> list) {
        banners.clear();
        // A null list is treated as empty, so the pager then shows no pages.
        if(list == null) {
            list = new ArrayList<>();

        }
        banners.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Every page is rebuilt after setData, so no page keeps the image or click of an old banner.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // more than one banner: a large count lets the pager cycle
        return banners.size()>1? 1000 :banners.size();
    }

    /**
     * Real banner count, unlike getCount, which reports 1000 once there are two or more banners.
     */
    public int getDataSize() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the large pager position back to a banner: with 3 banners, position 7 gives 7 % 3 =
        // 1, the second banner. With no banners getCount is 0, so this line is not reached.
        position %=banners.size();
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        final ImageBanBean bean = banners.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        ImageLoader.displayImageWithConfig(context, bean.getImage(), imageView,imageConfig);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other subtype leaves the tap without effect, and the click event is recorded
                // only after the web page has been started.
                if("WEB".equals(bean.getSubtype())){
                    UsuallyWebViewActivity.start(context, bean.getSubparams());
                    UmengClickAgentUtil.recordEvent(context, UmengClickAgentUtil.homeTopbannerClickEvent);

                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
