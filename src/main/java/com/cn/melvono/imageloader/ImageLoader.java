/*
 * Loads bitmaps from a url or a local file into ImageViews. start records the requested key per
 * view and shows a cached bitmap at once. Otherwise it shows the loading image and hands decoding
 * to a three-thread pool; the result goes into the shared memory cache and is posted back to the
 * main thread, where it is shown only if the view still wants that key. loadBitmap uses the same
 * cache and decode but blocks its caller.
 */
package com.cn.melvono.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.cn.melvono.http.HttpUtils;
import com.squareup.okhttp.Response;

import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 经 HttpUtils 的 OkHttp 客户端下载, LruCache 内存缓存, 在后台线程解码, 结果回到主线程.
 */
public class ImageLoader {

    /**
     * Used when a caller passes no config: cache on, ARGB_8888, normal priority, no placeholder
     * images and no down-sampling.
     */
    private static final ImageLoaderConfig DEFAULT_CONFIG = new ImageLoaderConfig.Builder().build();

    /**
     * Shared by all callers and sized in bytes, not entries, at one eighth of the heap limit; e.g.
     * a 256 MB heap gives a 32 MB cache.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counts each entry by its pixel byte size, so the limit above is in bytes.
                    return value.getByteCount();
                }
            };

    /**
     * At most three decodes run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Delivers results to views on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 每个 ImageView 最后请求的图片; 复用的列表项只显示最后一次请求的结果. 只在主线程访问.
     */
    private static final Map<ImageView, String> requests = new WeakHashMap<>();

    public static void displayImage(Context context, String url, ImageView imageView) {
        // Uses the default config.
        displayImageWithConfig(context, url, imageView, null);
    }

    public static void displayImageWithConfig(Context context, String url, ImageView imageView, ImageLoaderConfig config) {
        start(url, null, imageView, config);
    }

    /**
     * 加载本地文件 (如裁剪后的头像)
     */
    public static void load(Context context, File file, ImageView imageView, ImageLoaderConfig config) {
        // The file path is the cache key, so a changed file under the same path is served from
        // cache unless the config skips the memory cache.
        start(file.getAbsolutePath(), file, imageView, config);
    }

    /**
     * 同步加载, 不能在主线程调用; 失败返回 null.
     */
    public static Bitmap loadBitmap(Context context, String url) {
        // A null or empty url gives null without touching the cache.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            // Decodes with the default config, so there is no down-sampling; a failure is not
            // cached and is tried again on the next call.
            bitmap = decode(url, null, DEFAULT_CONFIG);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    private static void start(final String key, final File file, final ImageView imageView, ImageLoaderConfig config) {
        // A null config falls back to the defaults.
        final ImageLoaderConfig options = config == null ? DEFAULT_CONFIG : config;
        // Recorded before anything else, so that a slower result for an earlier key on this view
        // is dropped when it arrives.
        requests.put(imageView, key);
        // A null key is not looked up, since LruCache does not accept null keys.
        Bitmap cached = options.memoryCache && key != null ? memoryCache.get(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Reached for a null or empty key: the failure image is shown and no load starts.
        if (TextUtils.isEmpty(key)) {
            setImage(imageView, options.failureImage);
            return;
        }
        // The loading image covers the old picture of a reused view until the result arrives.
        setImage(imageView, options.loadingImage);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Pool threads are reused, so the priority is set again on each task instead of
                // being left from the previous one.
                Process.setThreadPriority(options.priority.threadPriority);
                final Bitmap bitmap = decode(key, file, options);
                // Only successful decodes are cached, and only when the config allows it.
                if (bitmap != null && options.memoryCache) {
                    memoryCache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result when the view has since asked for another key; key is
                        // non-empty here, because empty keys returned earlier.
                        if (!key.equals(requests.get(imageView))) {
                            return;
                        }
                        // Removed once used, so the map keeps only views whose request is still
                        // outstanding or was last served from cache.
                        requests.remove(imageView);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            setImage(imageView, options.failureImage);
                        }
                    }
                });
            }
        });
    }

    private static void setImage(ImageView imageView, int resId) {
        // A resource id of 0 means no image, and the view keeps what it shows.
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 读出文件或下载 url 的字节再解码; 有目标尺寸时按 2 的幂缩小采样.
     */
    private static Bitmap decode(String url, File file, ImageLoaderConfig options) {
        byte[] data;
        try {
            // A file is read whole into memory with Okio; otherwise the url is fetched
            // synchronously on the calling thread through HttpUtils.
            if (file != null) {
                BufferedSource source = Okio.buffer(Okio.source(file));
                try {
                    data = source.readByteArray();
                } finally {
                    source.close();
                }
            } else {
                Response response = HttpUtils.getInstance().executeSync(url);
                if (!response.isSuccessful()) {
                    // A response outside the 2xx range yields null; its body is closed first.
                    response.body().close();
                    return null;
                }
                data = response.body().bytes();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = options.bitmapConfig;
        if (options.targetSize != null && options.targetSize.width > 0 && options.targetSize.height > 0) {
            // This first pass only fills outWidth and outHeight, without allocating pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int sampleSize = 1;
            // Doubles the sample size while halving once more still leaves both sides at or above
            // the target; e.g. 1000x800 with target 200x200 gives 4 and a 250x200 bitmap, since
            // 1000/8 = 125 is below 200.
            while (decodeOptions.outWidth / (sampleSize * 2) >= options.targetSize.width
                    && decodeOptions.outHeight / (sampleSize * 2) >= options.targetSize.height) {
                sampleSize *= 2;
            }
            decodeOptions.inSampleSize = sampleSize;
            // Must be reset, or the decode below would also return bounds only and no bitmap.
            decodeOptions.inJustDecodeBounds = false;
        }
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }
}
