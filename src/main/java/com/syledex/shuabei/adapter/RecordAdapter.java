/*
 * Lists consume records in a RecyclerView and lets the user remove one. A row tap asks for
 * confirmation, then asks the presenter to delete the record by its transaction id. Only after the
 * presenter reports success is the row removed and the application told to fetch the total again.
 * On error the message is shown as a toast and the list stays as it is. Rows with a caption also
 * show a group header with that caption and a total.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.cn.melvono.utils.DialogUtils;
import com.cn.melvono.utils.ToastUtils;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.controller.OperationController;
import com.syledex.shuabei.model.RecordBean;
import com.syledex.shuabei.net.ErrorMsg;
import com.syledex.shuabei.presenter.RecordPresenter;

public class RecordAdapter extends BaseRecyclerAdapter<RecordBean> {
    /**
     * One presenter per adapter, used for every delete request.
     */
    RecordPresenter presenter = new RecordPresenter();

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, when it is created, not on each bind.
        View itemView = inflater.inflate(R.layout.list_item_record, null);
        RecordViewHolder recordViewholder = new RecordViewHolder(itemView);
        recordViewholder.setItemClickListener(
                new BaseViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The record is captured when the row is tapped, so the delete and the
                        // removal act on that record even if the list changes while the dialog is
                        // open.
                        final RecordBean data = getItem(position);
                        DialogUtils.showConfirmDialog(context, "是否移除该条记录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteConsume(data.getTxid(), new OperationController() {
                                    @Override
                                    public void onFinished() {
                                        // Removal waits for the presenter's success callback, so a
                                        // failed delete keeps the row.
                                        removeItem(data);
                                        //更新总数
                                        HtApplication.getInstance().fetchTotal();
                                    }

                                    @Override
                                    public void onError(ErrorMsg errorMsg) {
                                        ToastUtils.show(context, errorMsg.getMessage());
                                    }
                                });
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog; nothing is deleted.
                                dialog.dismiss();
                            }
                        });

                    }
                }
        );

        return recordViewholder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecordViewHolder recordViewholder = (RecordViewHolder) holder;
        RecordBean data = getItem(position);
        // An empty caption hides the whole header; its time and total texts are then not updated,
        // since they are hidden.
        if (TextUtils.isEmpty(data.getCaption())) {
            recordViewholder.topLayout.setVisibility(View.GONE);
        } else {
            recordViewholder.topLayout.setVisibility(View.VISIBLE);
            recordViewholder.timeView.setText(data.getCaption());
            recordViewholder.totalView.setText(data.getText());
        }
        // These fields are set on every bind, so a recycled holder never shows another record's
        // data.
        ImageLoader.displayImage(context, data.getLogo(), recordViewholder.logoView);
        recordViewholder.titleView.setText(data.getShop());
        recordViewholder.definiteTimeView.setText(data.getDate());
        recordViewholder.baizhuanView.setText(data.getEarning());
        recordViewholder.consumeView.setText(data.getConsume());

    }

    /**
     * Holds the views of one record row, looked up once when the holder is made; topLayout wraps
     * the header with the caption and total.
     */
    class RecordViewHolder extends BaseViewHolder {
        public LinearLayout topLayout;
        public TextView timeView;
        public TextView totalView;
        public ImageView logoView;
        public TextView titleView;
        public TextView definiteTimeView;
        public TextView baizhuanView;
        public TextView consumeView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_top);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            totalView = (TextView) itemView.findViewById(R.id.tv_total);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            definiteTimeView = (TextView) itemView.findViewById(R.id.tv_definite_time);
            baizhuanView = (TextView) itemView.findViewById(R.id.tv_baizhuan);
            consumeView = (TextView) itemView.findViewById(R.id.tv_consume);

        }
    }
}
