/*
 * Builds ListView rows for CardBean entries from the same list_item_card layout. getView reuses a
 * recycled row when one is given, picks the card background from the bkimg string and fills in the
 * logo, card name and extra text. The card's getCardinfo() must be non-null for every item shown.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ViewHolder;
import com.syledex.shuabei.R;
import com.syledex.shuabei.model.CardBean;

public class MyBandCardsListAdapter extends BaseListAdapter<CardBean>{

    public MyBandCardsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse, so every later step
        // must reset everything a previous item may have set.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_card,null);
        }

        // ViewHolder.get is used for each child lookup instead of calling findViewById directly on
        // the row.
        RelativeLayout relativeLayout = ViewHolder.get(convertView, R.id.rl_card_bg);

        ImageView bankLogo = ViewHolder.get(convertView,R.id.iv_bank_logo);
        TextView name = ViewHolder.get(convertView,R.id.tv_name);
        TextView info = ViewHolder.get(convertView,R.id.tv_info);

        CardBean cardBean = getItem(position);
        // bkimg picks one of four backgrounds. Any other value, including null, falls back to
        // blue, because the literal is always the receiver of equals; for example "card_green"
        // gives icon_card_green and "card_pink" gives icon_card_blue.
        String bkimg = cardBean.getCardinfo().getBkimg();

        /*--对后台返回字段进行判断，设置对应背景图片资源--*/
        if ("card_red".equals(bkimg)){
            relativeLayout.setBackgroundResource(R.mipmap.icon_card_red);
        }else if ("card_blue".equals(bkimg)){
            relativeLayout.setBackgroundResource(R.mipmap.icon_card_blue);
        }else if ("card_green".equals(bkimg)){
            relativeLayout.setBackgroundResource(R.mipmap.icon_card_green);
        }else if ("card_orange".equals(bkimg)){
            relativeLayout.setBackgroundResource(R.mipmap.icon_card_orange);
        }else {  //默认显示
            // Setting a background on every branch overwrites the colour left by a recycled row's
            // previous card.
            relativeLayout.setBackgroundResource(R.mipmap.icon_card_blue);
        }

        /*--显示图片加载--*/
        ImageLoader.displayImage(context, cardBean.getCardinfo().getBanklogo(), bankLogo);

        name.setText(cardBean.getCardinfo().getCardname());
        info.setText(cardBean.getExtra());
        // Returns the same view it filled, so the list can hand it back as convertView later.
        return convertView;
    }
}
