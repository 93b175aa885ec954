/*
 * Displays an image through the shared ImageLoader and, once loading completes, checks the
 * disk-cached file: a GIF is swapped for an animated GifDrawable on the same ImageView. If the
 * loader reports completion but no cached file exists, the memory-cache entry is dropped and the
 * load runs once more. A flag keeps this from looping. Caller callbacks are forwarded unchanged,
 * and only when the listener is non-null.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * 显示静态图和动态图的工具类
 *
 */
public class DisplayImageUtils {

    public DisplayImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示图片
     *
     * @param pImageView 显示控件
     * @param pUrl 图片的URL
     * @param pOptions 图片显示选项
     * @param pImageLoadingListener 图片显示的监听器
     * @param pProgressListener 进度显示监听器
     */
    public static void displayImage(final ImageView pImageView, final String pUrl, DisplayImageOptions pOptions,
                                    final ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener){
        //第一次加载，缓存文件不存在时允许清除内存缓存后重试一次
        displayImage(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, true);
    }

    /**
     * retryWithClearMemoryCache is true on the first attempt and false on the reload, which caps
     * retries at one.
     */
    private static void displayImage(final ImageView pImageView, final String pUrl, final DisplayImageOptions pOptions,
                                     final ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener,
                                     final boolean retryWithClearMemoryCache){
        ImageLoader.getInstance().displayImage(pUrl, pImageView, pOptions, new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override

            public void onLoadingStarted(String imageUri, View pView){
                if(null != pImageLoadingListener){
                    pImageLoadingListener.onLoadingStarted(imageUri, pView);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View pView, FailReason pFailReason){
                if(null != pImageLoadingListener){
                    pImageLoadingListener.onLoadingFailed(imageUri, pView, pFailReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View pView, Bitmap pBitmap){
                //在加载文件时会存在这种情况，获取完成，但是数据并不存在文件中
                //这个时候需要重试一次
                final File imageFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                if (imageFile != null && imageFile.exists()){
                    //判断是否是GIF图，如果是则直接显示
                    if (isGifFile(imageFile.getAbsolutePath())){
                        try {
                            // Decodes from the cached file and overwrites the bitmap the loader
                            // already set. On IOException or OutOfMemoryError the error is logged
                            // and the static bitmap stays.
                            GifDrawable gifFromFile = new GifDrawableBuilder().from(imageFile).build();
                            pImageView.setImageDrawable(gifFromFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    if(null != pImageLoadingListener){
                        // Completion is forwarded with the decoded bitmap even when a GifDrawable
                        // is now shown instead.
                        pImageLoadingListener.onLoadingComplete(imageUri, pView, pBitmap);
                    }
                } else if(retryWithClearMemoryCache) {
                    //如果不存在就重试一次
                    MemoryCacheUtil.removeFromCache(pUrl, ImageLoader.getInstance().getMemoryCache());
                    // When the retry also finds no file, the caller's onLoadingComplete is called
                    // with the loaded bitmap.
                    displayImage(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, false);
                } else if(null != pImageLoadingListener){
                    pImageLoadingListener.onLoadingComplete(imageUri, pView, pBitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View pView){
                if(null != pImageLoadingListener){
                    pImageLoadingListener.onLoadingCancelled(imageUri, pView);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total){
                if(null != pImageLoadingListener){
                    pImageLoadingListener.onLoadingProgress(current, total);
                }
            }
        }, pProgressListener);
    }

    public static void displayImage(final ImageView pImageView, final String pUrl, DisplayImageOptions pOptions){
        // Same load, GIF handling and single retry, with no caller callbacks.
        displayImage(pImageView, pUrl, pOptions, null, null);
    }

    /**
     * 是否是GIF图片
     *
     * @param path
     * @return
     */
    public static boolean isGifFile(String path){
        boolean flag = false;

        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)){
            return flag;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // GIF files begin with the ASCII signature "GIF", so only the first three bytes are
            // read and compared ignoring case. A missing or unreadable file ends in the catch and
            // returns false.
            byte[] bytes = new byte[3];
            inputStream.read(bytes);
            String flagString = new String(bytes);
            if (flagString.equalsIgnoreCase("gif")) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // Closes the stream on every path, including after a read failure.
            if (inputStream != null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

}
