/*
 * Shows a RecyclerView with a header for the card being paid and, below it, one card per payment
 * option with its logo, caption and nested list of earnings. Adapter position 0 is the header, so
 * every item position is shifted by one in binding and in the click handlers. The chosen option is
 * kept in the shared TemporaryValue.payItem: binding reads it, the take button writes it, and a
 * full refresh leaves at most one card shown as taken. Tapping an earnings row with detail info
 * opens a single reused dialog that renders that info as HTML.
 */
package com.syledex.shuabei.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.SPUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.PayListActivity;
import com.syledex.shuabei.activity.UsuallyWebViewActivity;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.model.CardBean;
import com.syledex.shuabei.model.CardInfoBean;
import com.syledex.shuabei.model.EarningItmeBean;
import com.syledex.shuabei.model.PayItmeBean;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.util.List;

public class PayListAdapter extends BaseRecyclerAdapter<PayItmeBean>{
    /**
     * View type of position 0 as returned by getItemViewType; every other position gets TYPE_ITEM.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_ITEM= 2;
    /**
     * May be null, in which case the header keeps its layout defaults.
     */
    private CardBean card;
    Dialog dialog;
    /**
     * Belongs to the message dialog, not to the item cards; PayViewHolder has its own field of the
     * same name.
     */
    private TextView titleView;
    private WebView webView;
    /**
     * True only while the stored "result_first" value still reads "0"; cleared once the guidance
     * has been requested.
     */
    private boolean isFirstLoad=false;


    public PayListAdapter(Context context, List<PayItmeBean> items,CardBean card) {
        super(context, items);
        this.card = card;
        // A missing value falls back to "0", so having no stored value counts as a first load.
        String key = (String) SPUtils.get(context,"result_first","0");
        if("0".equals(key)){
            isFirstLoad = true;
        }else{
            isFirstLoad = false;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if(viewType == TYPE_HEAD){
            View headView = inflater.inflate(R.layout.head_paylist,null);
            viewHolder = new HeadViewHolder(headView);
        }else{
            View itemView = inflater.inflate(R.layout.list_item_pay,null);
            viewHolder = new PayViewHolder(itemView);
            // Each item card gets its own nested adapter once, at creation; binding only swaps its
            // rows, so recycled cards reuse it.
            PayItemAdapter itemAdapter = new PayItemAdapter(context);
            ((PayViewHolder)viewHolder).itemList.setAdapter(itemAdapter);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder.getItemViewType() == TYPE_HEAD){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            if(card!=null){
                CardInfoBean info = card.getCardinfo();
                ImageLoader.displayImage(context, info.getBanklogo(), headViewHolder.bankLogo);
                headViewHolder.nameView.setText(info.getCardname());
                headViewHolder.infoView.setText(card.getExtra());
                headViewHolder.payView.setText("￥"+card.getMoney());
            }
        }else{
            // Adapter position 3 is items index 2, because the header takes position 0.
            int position_item = position-1;
            PayViewHolder payViewHolder = ( PayViewHolder) holder;
            PayItmeBean data = getItem(position_item);
            // Runs at most once per adapter instance, when the first option is bound. The height
            // passed grows by 40 per earnings row: 3 rows give 3*40+134 = 254.
            if(isFirstLoad&&position_item==0){
                isFirstLoad = false;
                if(context instanceof PayListActivity){
                    ((PayListActivity)context).showGuidance(data.getEarnings().size()*40+134);
                }
            }
            ImageLoader.displayImage(context,data.getLogo(),payViewHolder.logoView);
            payViewHolder.titleView.setText(data.getCaption());
            if(payViewHolder.itemList.getAdapter()!=null){
                ((PayItemAdapter)payViewHolder.itemList.getAdapter()).replaceItems(data.getEarnings());

            }

            //item被选中
            if(data.equals(TemporaryValue.payItem)){
                payViewHolder.takeIcon.setVisibility(View.VISIBLE);
                payViewHolder.takeButton.setTextColor(Color.parseColor("#57b6e2"));
                payViewHolder.takeButton.setText("我已采纳");
                // The take flag is rewritten on every bind to match the shared selection, so the
                // take button can read it to decide which way to toggle.
                data.setTake("1");
            }else{
                payViewHolder.takeIcon.setVisibility(View.GONE);
                payViewHolder.takeButton.setTextColor(Color.parseColor("#333333"));
                payViewHolder.takeButton.setText("我要采纳");
                data.setTake("0");
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; getItemCount adds one for it, so the header shows even
        // with no options.
        if(position==0){
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        return items.size()+1;
    }

    class HeadViewHolder extends BaseViewHolder {
        public ImageView bankLogo;
        public TextView nameView;
        public TextView infoView;
        public TextView payView;
        public HeadViewHolder(View headView){
            super(headView);
            bankLogo = (ImageView) headView.findViewById(R.id.iv_bank_logo);
            nameView  = (TextView) headView.findViewById(R.id.tv_name);
            infoView  =(TextView) headView.findViewById(R.id.tv_info);
            payView  = (TextView) headView.findViewById(R.id.tv_pay);
        }

    }

    class PayViewHolder extends BaseViewHolder {
        public ImageView logoView;
        public TextView titleView;
        public ListView itemList;
        public ImageView takeIcon;
        public TextView takeButton;
        public TextView methodButton;

        public PayViewHolder(View itemView){
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            titleView  = (TextView) itemView.findViewById(R.id.tv_title);
            itemList = (ListView) itemView.findViewById(R.id.lv_item);
            takeIcon =  (ImageView) itemView.findViewById(R.id.iv_take);
            takeButton = (TextView) itemView.findViewById(R.id.tv_take);
            methodButton = (TextView) itemView.findViewById(R.id.tv_get_method);


            itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only rows with detail info open the dialog, matching the rows where
                    // PayItemAdapter shows an arrow.
                    if(itemList.getAdapter()!=null){
                        EarningItmeBean earningItmeBean = ((PayItemAdapter)itemList.getAdapter()).getItem(position);
                        if(!TextUtils.isEmpty(earningItmeBean.getDetailinfo())){
                            showMessageDialog(earningItmeBean.getName(),earningItmeBean.getDetailinfo());

                        }
                    }
                }
            });
            takeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the holder's adapter position to an items index by skipping the
                    // header.
                    int pos = getAdapterPosition()-1;
                    PayItmeBean data = getItem(pos);
                    if("1".equals(data.getTake())){
                        data.setTake("0");
                        takeIcon.setVisibility(View.GONE);
                        takeButton.setTextColor(Color.parseColor("#333333"));
                        takeButton.setText("我要采纳");
                        // Tapping a taken option clears the shared selection; any other tap makes
                        // this option the selection.
                        TemporaryValue.payItem = null;
                    }else{
                        data.setTake("1");
                        takeIcon.setVisibility(View.VISIBLE);
                        takeButton.setTextColor(Color.parseColor("#57b6e2"));
                        takeButton.setText("我已采纳");
                        TemporaryValue.payItem = data;

                    }
                    // Full refresh, so every other card rebinds against the new selection and
                    // drops its taken state and flag.
                    PayListAdapter.this.notifyDataSetChanged();
                }
            });

            methodButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition()-1;
                    PayItmeBean data = getItem(pos);
                    // Only an approach of subtype "H5" opens the web page; a null approach or any
                    // other subtype does nothing.
                    if(data.getApproach()!=null){
                        if("H5".equals(data.getApproach().getSubtype())){
                            UmengClickAgentUtil.recordEvent(context, UmengClickAgentUtil.wayEvent);
                            UsuallyWebViewActivity.start(context, data.getApproach().getSubparams(),"获取方法",true);
                        }
                    }
                }
            });
        }



    }

    private void showMessageDialog(String title, String message) {
        // The dialog and its title and web views are built on the first call and reused
        // afterwards, so later calls only swap the title and content.
        if(dialog==null){
            View contentView = inflater.inflate(R.layout.dialog_message,null);
            titleView = (TextView) contentView.findViewById(R.id.tv_title);
            webView = (WebView) contentView.findViewById(R.id.webView);
            View knowView = contentView.findViewById(R.id.tv_know);
            knowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the dialog is not showing does nothing.
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
            dialog = new Dialog(context, R.style.dialog);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
        }
        titleView.setText(title);
        // The message is rendered as UTF-8 HTML with an empty base URL.
        webView.loadDataWithBaseURL("",message, "text/html", "UTF-8","");
        dialog.show();

    }
}
