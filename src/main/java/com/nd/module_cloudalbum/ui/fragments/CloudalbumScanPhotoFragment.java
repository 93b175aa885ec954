/*
 * Shows one album photo full size in a zoomable PhotoView. newInstance stores the owner on the
 * base fields and puts the photo and position in the arguments, which onCreate reads back;
 * onCreateView finds the views and calls initListeners, which starts loadImage and wires tap and
 * long-press handling. loadImage picks a source in order: the synced local file, then a saved
 * image file for the owner, then a network URL, and routes some loads through imageLoadListener,
 * which drives the NdLoading indicator and, once a first image lands, swaps in the original-size
 * URL.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtil;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.module_cloudalbum.ui.widget.loading.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图的Fragment
 */
public class CloudalbumScanPhotoFragment extends CloudalbumAbsFragment {

    private Photo photo;
    private PhotoView photoView;
    /**
     * Both views are set in onCreateView, so loadImage and the load callbacks must run only after
     * it.
     */
    private NdLoading loading;

    /**
     * Stays -1 only when the fragment has no arguments; newInstance always supplies a value.
     */
    private int position = -1;

    public CloudalbumScanPhotoFragment() {
        // 永不执行，只引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CloudalbumScanPhotoFragment newInstance(String ownerUri, String ownerType, Photo photo, int position) {
        CloudalbumScanPhotoFragment fragment = new CloudalbumScanPhotoFragment();
        // Owner values go on the base fields, not the arguments, and are kept across recreation by
        // the base class saved state.
        fragment.setOwnerUri(ownerUri);
        fragment.setOwnerType(ownerType);

        Bundle bundle = new Bundle();
        bundle.putParcelable("params_photo", photo);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photo = getArguments().getParcelable("params_photo");
            // getInt gives 0 if the key is absent from a non-null bundle.
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_scan_photo, container, false);
        loading = (NdLoading) view.findViewById(R.id.ndLoading);
        photoView = (PhotoView) view.findViewById(R.id.photoview);
        initListeners();
        return view;
    }

    private void initListeners() {
        // The image starts loading before listeners are attached; the views already exist because
        // this runs from onCreateView.
        loadImage();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPhotoTap(View view, float v, float v2) {
                FragmentActivity fragmentActivity = getActivity();
                // Taps only toggle full screen when the host is the photo viewer activity; it
                // keeps the flag and refreshes its toolbar from it.
                if (fragmentActivity instanceof CloudalbumScanPhotoActivity) {
                    CloudalbumScanPhotoActivity activity = (CloudalbumScanPhotoActivity) fragmentActivity;
                    activity.fullScreen = !activity.fullScreen;
                    activity.updateToolbarVisibility();
                }
            }
        });
        // The long-press menu is offered only when the album owner is the current user; for others
        // no long-click listener is set.
        boolean mine = UserUtils.isCurrentUser(ownerUri);
        if (mine) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        // Returning true consumes the long press once the menu is shown; a null
                        // activity or a caught NullPointerException returns false so the press is
                        // not consumed.
                        try {
                            ((CloudalbumScanPhotoActivity) fragmentActivity).showMoreMenu();
                            return true;
                        } catch (NullPointerException e) {
                            Log.e("ScanPhotoFragment", "Exception: ", e);
                        }
                    }
                    return false;
                }
            });
        }

    }

    /**
     * 加载大图
     */
    public void loadImage() {
        // Without a photo or its image nothing is loaded.
        if (photo != null && photo.getImage() != null) {
            Image image = photo.getImage();
            String photoMime = image.getMime();
            AlbumOwner mAlbumOwner = getAlbumOwner();
            // A synced local copy with content wins; these loads are not given imageLoadListener,
            // so the loading indicator is not started for them.
            if (SyncFileUtil.isFileNonEmpty(image.getSyncLocalPath())) {
                // In this branch GIF is decided by the MIME string, accepting either image/gif or
                // gif in any case.
                if ("image/gif".equalsIgnoreCase(photoMime) || "gif".equalsIgnoreCase(photoMime)) {
                    //GIF图片用GifDrawable加载本地文件
                    String filePath = image.getSyncLocalPath();
                    try {
                        GifDrawable gif = new GifDrawableBuilder()
                                .from(filePath)
                                .build();
                        photoView.setImageDrawable(gif);
                    } catch (IOException e) {
                        Log.w("ScanPhotoFragment", "Exception: ", e);
                        // If GifDrawable cannot read the file, it is shown through ImageLoader2 as
                        // a plain local file URI instead.
                        String uri = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
                        ImageLoader2.displayLocalImage(photoView, uri);
                    }
                } else {
                    //普通后缀的图片则加载本地资源
                    String uri = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
                    ImageLoader2.displayLocalImage(photoView, uri);
                }
            } else {
                // With no synced copy, look for a saved file located by environment type and album
                // owner.
                File localCacheFile = ImageFileUtil.getSavedImageFile(photo, LocalPathUtil.getInstance().getEnvType(), mAlbumOwner);
                if (localCacheFile != null && localCacheFile.exists()) {
                    Log.i("Morgan", "查看大图，本地图片存在-->" + localCacheFile.getAbsolutePath());
                    String uri = ImageDownloader.Scheme.FILE.wrap(localCacheFile.getAbsolutePath());
                    //本地图片存在
                    if (Utils.isGifFile(localCacheFile.getAbsolutePath())) {
                        try {
                            GifDrawable gif = new GifDrawableBuilder()
                                    .from(localCacheFile.getAbsolutePath())
                                    .build();
                            photoView.setImageDrawable(gif);
                        } catch (IOException e) {
                            Log.w("ScanPhotoFragment", "Exception: ", e);
                            ImageLoader2.displayGifImage(photoView, uri, imageLoadListener);
                        }
                    } else {
                        ImageLoader2.displayImage(photoView, uri, ImageLoader2.defaultOptions, imageLoadListener);
                    }
                } else {
                    //本地图片不存在
                    if ("image/gif".equalsIgnoreCase(photoMime) || "gif".equalsIgnoreCase(photoMime)) {
                        // GIFs request the original URL straight away; if the disk cache already
                        // holds that URL as a GIF it is shown animated, otherwise as a normal
                        // image.
                        String src = TimeFormatUtil.getOriginUrl(image.getSrc());
                        if (!TextUtils.isEmpty(src)) {
                            File file = DiskCacheUtils.findInCache(src, ImageLoader.getInstance().getDiskCache());
                            if (file != null && Utils.isGifFile(file.getAbsolutePath())) {
                                ImageLoader2.displayGifImage(photoView, src, imageLoadListener);
                                Log.i("Morgan", "查看大图，gif, 本地图片不存在，有Cache-->" + src);
                            } else {
                                ImageLoader2.displayImage(photoView, src, ImageLoader2.defaultOptions, imageLoadListener);
                                Log.i("Morgan", "查看大图，gif, 本地图片不存在，无Cache-->" + src);
                            }
                        }
                    } else {
                        // Other images first request the URL sized to TimeFormatUtil.maxSize;
                        // onLoadingComplete later replaces it with the original.
                        String maxSrc = TimeFormatUtil.getSizedUrl(image.getSrc(), TimeFormatUtil.maxSize);
                        if (!TextUtils.isEmpty(maxSrc)) {
                            File file = DiskCacheUtils.findInCache(maxSrc, ImageLoader.getInstance().getDiskCache());
                            if (file != null && Utils.isGifFile(file.getAbsolutePath())) {
                                ImageLoader2.displayGifImage(photoView, maxSrc, imageLoadListener);
                                Log.i("Morgan", "查看大图，gif, 本地图片不存在-->" + maxSrc);
                            } else {
                                ImageLoader2.displayImage(photoView, maxSrc, ImageLoader2.defaultOptions, imageLoadListener);
                                Log.i("Morgan", "查看大图，非gif, 本地图片不存在-->" + maxSrc);
                            }
                        }
                    }
                }
            }
        }
    }

    // 加载图片回调接口
    private final ImageLoader2.ImageLoadListener imageLoadListener = new ImageLoader2.ImageLoadListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            loading.startLoading();
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, long current, long total) {
            // Only a positive total is passed on; otherwise the indicator keeps its started state.
            if (total > 0) {
                loading.updateProgress(current, total);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Stops the indicator, then reloads from the original-size URL after any load that
            // used this listener, including the saved-file path; for the non-GIF network path this
            // swaps the sized preview for the full image.
            loading.finishLoading(false, null);
            if (photo != null && photo.getImage() != null) {
                String maxSrc = TimeFormatUtil.getOriginUrl(photo.getImage().getSrc());
                if (!TextUtils.isEmpty(maxSrc)) {
                    File file = DiskCacheUtils.findInCache(maxSrc, ImageLoader.getInstance().getDiskCache());
                    if (file != null && Utils.isGifFile(file.getAbsolutePath())) {
                        // The null listener keeps this second load from coming back into these
                        // callbacks, which would otherwise reload again on each completion.
                        ImageLoader2.displayGifImage(photoView, maxSrc, null);
                    } else {
                        ImageLoader2.displayImage(photoView, maxSrc, ImageLoader2.defaultOptions, null);
                    }
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Failure and cancellation just stop the indicator; the view keeps whatever it showed
            // before.
            loading.finishLoading(false, null);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            loading.finishLoading(false, null);
        }

        @Override
        public void onProgress(long current, long total) {

        }
    };
}
