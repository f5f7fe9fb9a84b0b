/*
 * Carries the options of one image load, built through Builder and read field by field by
 * ImageLoader. The builder starts from defaults and each setter overwrites one value, so the last
 * call wins, including between setCacheEnabled and setSkipMemoryCache, which set the same flag.
 */
package com.cn.melvono.imageloader;

import android.graphics.Bitmap;
import android.os.Process;

/**
 * 单次图片加载的选项, 由 Builder 创建. 图片 id 为 0 表示不设置.
 */
public class ImageLoaderConfig {

    /**
     * 加载线程的优先级
     */
    public enum LoadPriority {
        /**
         * A lower Android thread priority number runs sooner, so HIGH uses the normal default and
         * LOW the lowest level.
         */
        LOW(Process.THREAD_PRIORITY_LOWEST), NORMAL(Process.THREAD_PRIORITY_BACKGROUND), HIGH(Process.THREAD_PRIORITY_DEFAULT);

        /**
         * Passed to Process.setThreadPriority by the loading thread.
         */
        final int threadPriority;

        LoadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
        }
    }

    /**
     * Package-private and final: ImageLoader reads these directly, and they do not change after
     * build.
     */
    final int loadingImage;
    final int failureImage;
    final Bitmap.Config bitmapConfig;
    final boolean memoryCache;
    /**
     * Null means decode at full size.
     */
    final ImageTargetSize targetSize;
    final LoadPriority priority;

    private ImageLoaderConfig(Builder builder) {
        loadingImage = builder.loadingImage;
        failureImage = builder.failureImage;
        bitmapConfig = builder.bitmapConfig;
        memoryCache = builder.memoryCache;
        targetSize = builder.targetSize;
        priority = builder.priority;
    }

    public static class Builder {
        private int loadingImage;
        private int failureImage;
        /**
         * Defaults: ARGB_8888 bitmaps, memory cache used, normal priority, no target size, and
         * image ids 0, meaning none.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private boolean memoryCache = true;
        private ImageTargetSize targetSize;
        private LoadPriority priority = LoadPriority.NORMAL;

        public Builder setLoadingImage(int loadingImage) {
            this.loadingImage = loadingImage;
            return this;
        }

        public Builder setFailureImage(int failureImage) {
            this.failureImage = failureImage;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.memoryCache = cacheEnabled;
            return this;
        }

        /**
         * 跳过内存缓存: 既不读也不写, 用于同一路径的内容会变的图片
         */
        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.memoryCache = !skipMemoryCache;
            return this;
        }

        public Builder setTargetSize(ImageTargetSize targetSize) {
            this.targetSize = targetSize;
            return this;
        }

        public Builder setPriority(LoadPriority priority) {
            // Null is ignored, so priority is never null, which the loading thread relies on when
            // it reads threadPriority.
            if (priority != null) {
                this.priority = priority;
            }
            return this;
        }

        public ImageLoaderConfig build() {
            // Each build copies the current values; later setter calls do not change configs
            // already built.
            return new ImageLoaderConfig(this);
        }
    }
}
