/*
 * Lists SceneShopBean shops in RecyclerView rows showing a logo, a title and a description.
 * Tapping a row sends a user with no token to the login screen. Otherwise it opens
 * PlatfromActivity, titled by the shop's title, with a parameter string that buildParams builds
 * from the shop's compute type, scene, title and mcc.
 */
package com.syledex.shuabei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melvono.imageloader.ImageLoader;
import com.syledex.shuabei.R;
import com.syledex.shuabei.activity.LoginActivity;
import com.syledex.shuabei.activity.PlatfromActivity;
import com.syledex.shuabei.common.VerCst;
import com.syledex.shuabei.model.SceneShopBean;

public class OtherShopAdapter extends BaseRecyclerAdapter<SceneShopBean>{

    public OtherShopAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's logo image, title and description views, found once when the row is created.
     */
    class ShopViewHolder extends BaseViewHolder{
        public ImageView image;
        public TextView title;
        public TextView info;

        public ShopViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_other_shop,null);
        ShopViewHolder viewHolder = new ShopViewHolder(view);
        viewHolder.setItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The bean is read from the tapped position when the tap happens, not when the row
                // was bound.
                SceneShopBean shopBean = getItem(position);
                // A null or empty token counts as logged out, so the shop screen opens only when a
                // token is set.
                if(TextUtils.isEmpty(VerCst.userToken)){
                    LoginActivity.start(context);
                }else{
                    PlatfromActivity.startActivity(context,shopBean.getTitle(),
                            buildParams(shopBean.getComputetype(),shopBean.getScene(),shopBean.getTitle(),shopBean.getMcc()));
                }

            }
        });
        return viewHolder;
    }

    /**
     * Builds key=value pairs joined by ';' with no trailing separator; for example,
     * ("1","food","Cafe","m1") gives "computetype=1;scene=food;shop=Cafe;mcc=m1". Values are not
     * escaped, and StringBuilder writes a null value as "null".
     */
    final String buildParams(String computeType,String scene,String shop,String mcc){
        StringBuilder builder = new StringBuilder();
        builder.append("computetype=").append(computeType).append(";");
        builder.append("scene=").append(scene).append(";");
        builder.append("shop=").append(shop).append(";");
        builder.append("mcc=").append(mcc);
        return builder.toString();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
        SceneShopBean bean = getItem(position);
        // The logo URL, title and description are all read directly from the bean.
        ImageLoader.displayImage(context,bean.getLogo(),shopViewHolder.image);
        shopViewHolder.title.setText(bean.getTitle());
        shopViewHolder.info.setText(bean.getDesc());
    }
}
