/*
 * Builds ImageLoaderConfig objects that differ by placeholder pair, priority and target size.
 * Every config uses RGB_565 with caching on. The four shortcuts all call buildConfig and pass null
 * for whatever they do not set.
 */
package com.syledex.shuabei.utils;

import android.graphics.Bitmap;

import com.cn.melvono.imageloader.ImageLoaderConfig;
import com.cn.melvono.imageloader.ImageTargetSize;
import com.syledex.shuabei.R;

public class ImageLoaderUtils {
    /**
     * Each constant pairs a loading drawable with a failure drawable; every constant uses the same
     * resource for both.
     */
    public enum ImgDefault{
        /**正方形小图*/
        IMAGE_SQUARE_SMALL(R.mipmap.icon_list_placeholder, R.mipmap.icon_list_placeholder),
        /**矩形小图*/
        IMAGE_RECTANGULAR_SMALL(R.mipmap.icon_card_placeholder, R.mipmap.icon_card_placeholder),
        /**正方形大图*/
        IMAGE_SQUARE_BIG(R.mipmap.icon_detail_placeholder, R.mipmap.icon_detail_placeholder),
        /**占位图全透明*/
        IMAGE_TRANSPARENT(android.R.color.transparent, android.R.color.transparent),

        AVATAR(R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default),
        /**图片加载不设置默认显示*/
        NONE(0, 0);

        /**
         * The constructor always overwrites these initial values, so no constant keeps them.
         */
        private int drawableLoading=R.mipmap.icon_list_placeholder;
        private int drawableFai=R.mipmap.icon_list_placeholder;

        ImgDefault(int drawabel, int drawableFail){
            this.drawableLoading = drawabel;
            this.drawableFai = drawableFail;
        }

        public int getDrawableLoading() {
            return drawableLoading;
        }

        public int getDrawableFai() {
            return drawableFai;
        }
    }

    public static ImageLoaderConfig buildConfig(ImgDefault imgDefault, ImageLoaderConfig.LoadPriority priority, ImageTargetSize size){
        // RGB_565 stores 2 bytes a pixel instead of 4, so a 100 by 100 image takes 20,000 bytes
        // instead of 40,000, at the cost of alpha.
        return new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadingImage(imgDefault.getDrawableLoading())
                .setFailureImage(imgDefault.getDrawableFai())
                .setCacheEnabled(true)
                .setTargetSize(size)
                .setPriority(priority)
                .build();
    }

    public static ImageLoaderConfig defaultConfig(){
        return buildConfig(ImgDefault.IMAGE_SQUARE_SMALL, null, null);
    }

    /**
     * Uses the transparent placeholder, so nothing visible shows while loading or on failure.
     */
    public static ImageLoaderConfig priorityConfig(ImageLoaderConfig.LoadPriority priority){
        return buildConfig(ImgDefault.IMAGE_TRANSPARENT, priority, null);
    }

    public static ImageLoaderConfig configFor(ImgDefault imgDefault){
        return buildConfig(imgDefault, null, null);
    }

    public static ImageLoaderConfig sizedConfig(ImgDefault imgDefault, ImageTargetSize size){
        return buildConfig(imgDefault, null, size);
    }
}
