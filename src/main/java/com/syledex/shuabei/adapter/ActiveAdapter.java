/*
 * Shows a list of activities in a RecyclerView, one row per ActiveBean, built on the list handling
 * of BaseRecyclerAdapter. onCreateViewHolder inflates a row, and its ActiveViewHolder looks up the
 * four child views once. onBindViewHolder then fills those views from the bean's actinfo, using
 * the first comment and the joined tags. A tap on a row reads the position at click time, fetches
 * that bean and opens ActiveDetailActivity with its subinfo's subparams.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.ActiveDetailActivity;
import com.syledex.shuabei.model.ActiveBean;

import java.util.List;

/**
 * 活动列表 Adapter
 */
public class ActiveAdapter extends BaseRecyclerAdapter<ActiveBean>{

    public ActiveAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_active_new, null);
        ActiveViewHolder viewHolder = new ActiveViewHolder(view);
        // The listener is made once per holder, not on each bind. It looks the bean up by the
        // position passed at click time, so a recycled holder opens the activity it now shows.
        viewHolder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ActiveBean item = getItem(position);
                String subparams = item.getSubinfo().getSubparams();
                ActiveDetailActivity.start(context,subparams);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
        ActiveBean item = getItem(position);
        // Every view is set again on each bind, because a recycled holder still carries the image
        // and text of the row it showed last.
        ImageLoader.displayImage(context,item.getActinfo().getImage(),activeViewHolder.imageView);
        activeViewHolder.titleView.setText(item.getActinfo().getCaption());
        // Only the first comment is shown. When the list is null or empty, the criteria view is
        // cleared, so that a recycled row shows no other activity's comment.
        if((item.getActinfo().getComments() != null) && (item.getActinfo().getComments().size() > 0)){
            activeViewHolder.criteriaView.setText(item.getActinfo().getComments().get(0).getComment());
        }else{
            activeViewHolder.criteriaView.setText("");
        }
        // The tags are shown on one line, so tags A, B and C become "A | B | C".
        activeViewHolder.infoView.setText(joinTags(item.getActinfo().getTags()));
    }
    /**
     * 活动条目 ViewHolder
     */
    class ActiveViewHolder extends BaseViewHolder{
        public ImageView imageView;
        public TextView titleView;
        public TextView criteriaView;
        public TextView infoView;
        /**
         * The child views are looked up once here and kept in fields, so binding a row does no
         * view search.
         */
        public ActiveViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            criteriaView = (TextView) itemView.findViewById(R.id.tv_criteria);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    /**
     * 将 List<String> 以 " | " 拼接成string
     * @return 拼接好的String
     */
    private String joinTags(List<String> tags){
        // Builds the string in one pass, adding the separator after each tag except the last. An
        // empty list gives an empty string, and a single tag gives that tag with no separator.
        StringBuilder result = new StringBuilder("");
        for(int i = 0; i < tags.size(); i++){
            result.append(tags.get(i));
            if(i != (tags.size() - 1)){
                result.append(" | ");
            }
        }
        return result.toString();
    }

    /**
     * 设计样式（废）
     */
    private SpannableStringBuilder buildTagSpans(List<String> tags){
        SpannableStringBuilder result = new SpannableStringBuilder();
        int lastIndex = 0;
        for(int i =0; i < tags.size(); i++){
            result.append(tags.get(i));
            int currentIndex = result.length();
            if(i != (tags.size() - 1)){
                result.append(" | ");
            }
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_yellow)),lastIndex,currentIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if(i != (tags.size() - 1)){
                result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)),currentIndex,currentIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            lastIndex = result.length() -1;
        }
        return result;
    }
}
