/*
 * Width and height in pixels that ImageLoader down-samples toward; a side of zero or less turns
 * down-sampling off.
 */
package com.cn.melvono.imageloader;

/**
 * 图片解码的目标尺寸(像素), 解码时按它缩小采样.
 */
public class ImageTargetSize {

    public final int width;
    public final int height;

    public ImageTargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
