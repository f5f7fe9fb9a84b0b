/*
 * Shows bank cards in a RecyclerView and, when a row is tapped, opens a reusable dialog that
 * offers to bind that card. The tap stores the row's Card3Bean in selectedCard, shows the dialog
 * and then fills the dialog's logo and name, so the dialog's views must exist before they are
 * filled. The dialog's add button reads the same selectedCard, records an analytics event, raises
 * a refresh flag and asks CardPresenter to bind the card. On success every activity is finished
 * through HtApplication; on error the message is shown as a toast.
 */
package com.syledex.shuabei.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.common.TemporaryValue;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.model.Card3Bean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.CardPresenter;
import com.syledex.shuabei.utils.ImageLoaderUtils;
import com.syledex.shuabei.utils.UmengClickAgentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡列表适配器
 */
public class CardListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardViewHolder((BaseViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public CardListAdapter(Context context) {
        super(context);
        // Passes the small rectangular default image to the inherited loader setup; the resulting
        // imageLoaderConfig is reused for both the row logos and the dialog logo.
        configureImageLoader(ImageLoaderUtils.ImgDefault.IMAGE_RECTANGULAR_SMALL);
    }

    public BaseViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_bank_card, null);
        CardViewHolder holder = new CardViewHolder(view);
        holder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Order matters: showAddCardDialog creates logoView and nameView on its first
                // call, so they can only be filled after it runs; selectedCard is also what the
                // add button later binds.
                selectedCard = (Card3Bean) getItem(position);
                showAddCardDialog();
                ImageLoader.displayImageWithConfig(context, selectedCard.getLogo(), logoView, imageLoaderConfig);
                nameView.setText(selectedCard.getCardname());
            }
        });
        return holder;
    }

    class CardViewHolder extends BaseViewHolder {
        public ImageView cardLogo;
        public TextView cardName;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            cardName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void bindCardViewHolder(BaseViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        // getItem returns a plain object, so every item handed to this adapter must be a
        // Card3Bean.
        Card3Bean model = (Card3Bean) getItem(position);
        ImageLoader.displayImageWithConfig(context, model.getLogo(), cardHolder.cardLogo, imageLoaderConfig);
        cardHolder.cardName.setText(model.getCardname());
    }

    /**
     * Set by the row click and read by the dialog's add button; it stays set after the dialog
     * closes.
     */
    Card3Bean selectedCard;
    Dialog dialog;
    ImageView logoView;
    TextView nameView;
    private TextView addButton;

    private ImageView closeButton;

    /**
     * 显示添加银行卡对话框，首次调用时创建
     */
    final void showAddCardDialog() {

        // The dialog and its views are built once and reused, so later taps only refill the logo
        // and name before showing it again.
        if (dialog == null) {
            View view = inflater.inflate(R.layout.dialog_add_card, null);
            closeButton = (ImageView) view.findViewById(R.id.iv_close);
            logoView = (ImageView) view.findViewById(R.id.iv_logo);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            addButton = (TextView) view.findViewById(R.id.tv_add);
            dialog = new Dialog(context, R.style.dialog);
            // A transparent decor leaves only the dialog layout's own background visible.
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setContentView(view);
            // Lets the back key dismiss the dialog as well as the close icon.
            dialog.setCancelable(true);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no selected card nothing is bound, but the dialog is still dismissed
                    // below.
                    if (null != selectedCard) {

                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("binkId", selectedCard.getBankcode());
                        eventParams.put("CardName", selectedCard.getCardname());
                        UmengClickAgentUtil
                                .recordEventWithParams(context, UmengClickAgentUtil.cardBindingSuccessEvent, eventParams);

                        // Raised before the bind request is sent, so it is set whether the request
                        // later succeeds or fails.
                        TemporaryValue.needRefresh = true;

                        CardPresenter presenter = new CardPresenter();
                        // The request sends the card code, not the bank code used in the event
                        // above, together with the card name.
                        presenter.bindCard(selectedCard.getCardcode(), selectedCard.getCardname(), new OperationController() {
                            @Override
                            public void onFinished() {
                                HtApplication.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onError(ErrorMsg msg) {
                                ToastUtils.show(context, msg.getMessage());
                            }
                        });
                    }
                    // Dismisses right after the request is started, without waiting for onFinished
                    // or onError.
                    dialog.dismiss();
                }
            });



        }
        dialog.show();
    }
}
