package com.cn.melvono.utils;

/**
 * Crop parameters for CameraUtil.startCrop: aspect ratio and output size in px.
 */
public class CropSetting {
	public int aspectX;
	public int aspectY;
	public int outputX;
	public int outputY;
}
