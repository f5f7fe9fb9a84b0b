/*
 * Fills each product-detail list row from a DetailItemBean whose entries are used by position. The
 * first entry's detailinfo is rendered as HTML in the row's WebView, and entries two to four
 * become the texts of three fixed link TextViews. Tapping a visible link reads the bean tagged on
 * that view and hands its link to handleLink, which picks the screen to open from the link's
 * JumpProtocol prefix. Row views are reused through convertView, so every bind first resets the
 * row before filling it.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveShopActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.model.Detail4Bean;
import com.syledex.shuabei.model.DetailItemBean;
import com.syledex.shuabei.utils.JumpProtocol;

import java.util.List;

/**
 * <pre>
 *      商品详情适配器
 * </pre>
 */
public class ShopDetailNewAdapter extends BaseListAdapter<DetailItemBean> {
    public ShopDetailNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row layout is inflated only when the list offers no recycled view; otherwise the
            // old row is refilled in place.
            convertView = inflater.inflate(R.layout.list_item_xml, null);
        }
        WebView wv = (WebView) ViewHolder.get(convertView, R.id.webView);
        final TextView tvLink = (TextView) ViewHolder.get(convertView, R.id.tv_link);
        final TextView tvShops = (TextView) ViewHolder.get(convertView, R.id.tv_shops);
        final TextView tvScheme = (TextView) ViewHolder.get(convertView, R.id.tv_scheme);

        DetailItemBean detailItem = getItem(position);
        // Rows are recycled, so the WebView is cleared and all three link views are hidden first.
        // Otherwise a row with fewer entries would still show an earlier row's HTML and links.
        wv.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
        tvLink.setVisibility(View.GONE);
        tvShops.setVisibility(View.GONE);
        tvScheme.setVisibility(View.GONE);
        // A null bean or null entry list leaves the row in the cleared state set above: blank
        // WebView, all links hidden.
        if(detailItem != null && detailItem.getItem() != null) {
            List<Detail4Bean> details = detailItem.getItem();
            if (details.size() > 0) {
                // Only the first entry is treated as HTML; entries past the fourth are never
                // shown.
                String html = details.get(0).getDetailinfo();
                wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            }
            if(details.size() > 1) {
                // The bean is stored as the view's tag so the click handler reads the entry bound
                // most recently to this recycled view, not one from an earlier position.
                tvLink.setTag(details.get(1));
                tvLink.setText(details.get(1).getDetailinfo());
                tvLink.setVisibility(View.VISIBLE);
                tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The instanceof check also fails on a null tag, so a click with no bean
                        // attached does nothing.
                        if (v.getTag() instanceof Detail4Bean) {
                            Detail4Bean detail = (Detail4Bean) v.getTag();
                            handleLink(detail.getLink());
                        }
                    }
                });
            }
            if(details.size() > 2) {
                tvShops.setTag(details.get(2));
                tvShops.setText(details.get(2).getDetailinfo());
                tvShops.setVisibility(View.VISIBLE);
                tvShops.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof Detail4Bean) {
                            Detail4Bean detail = (Detail4Bean) v.getTag();
                            handleLink(detail.getLink());
                        }
                    }
                });
            }
            if(details.size() > 3) {
                tvScheme.setTag(details.get(3));
                tvScheme.setText(details.get(3).getDetailinfo());
                tvScheme.setVisibility(View.VISIBLE);
                tvScheme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof Detail4Bean) {
                            Detail4Bean detail = (Detail4Bean) v.getTag();
                            handleLink(detail.getLink());
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * 根据点击的链接打开相应的跳转页面
     * @param link 跳转链接
     */
    private void handleLink(String link) {
        // Links matching neither prefix are ignored, so such a tap opens nothing.
        if (link.startsWith(JumpProtocol.WEB)) {
            //开启web页面
            String url = link.substring(link.indexOf("url=") + "url=".length(), link.length());
            UsuallyWebViewActivity.start(context, url);
        } else if (link.startsWith(JumpProtocol.BRAND_SHOP_LIST)) {
            //进入品牌商品List
            ActiveShopActivity.start(link, context);
        }
    }
}
