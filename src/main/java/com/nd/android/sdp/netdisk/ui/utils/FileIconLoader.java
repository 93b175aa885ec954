/*
 * Shows a file's thumbnail or type icon in an ImageView that may be reused between list rows.
 * loadNetDiskDentryFileIcon first unsubscribes any lookup still registered on the view. It then
 * either shows the extension icon at once, or fetches a 160-size download URL through CSClient and
 * hands that URL to Universal Image Loader. The view's tags hold the shared state: the pending
 * Subscriber, the NetDiskDentry the view now shows, and the URL being loaded. The callbacks check
 * these tags, so a late result for an old item gives way to the icon of the current item.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.auth.DownloadTokenGetter;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.rx.ThreadTransformers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.CSClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件图标加载工具类
 */
public final class FileIconLoader {
    private FileIconLoader(){
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the extension icon from module_file_explorer's FileIconManager and stores its resource
     * id in the view's plain tag; returns without changes when the dentry, the view or its context
     * is null.
     */
    private static void loadIconByExt(NetDiskDentry dentry , ImageView imgView){
        if(dentry == null || imgView == null || imgView.getContext() == null){
            return;
        }
        Context context = imgView.getContext();
        int iconRes = com.nd.android.sdp.module_file_explorer.utils.FileIconManager.INSTANCE.getIconByExt(context, dentry.getExt());
        imgView.setImageResource(iconRes);
        imgView.setTag(iconRes);
    }

    public static void loadNetDiskDentryFileIcon(NetDiskDentry dentry, ImageView imgView){
        if(imgView == null){
            return;
        }

        // A reused view may still have a lookup registered for its previous item; that subscriber
        // is unsubscribed before anything else happens.
        if(imgView.getTag(R.id.netdisk_view_tag_key_subscriber) instanceof Subscriber){
            Subscriber<String> subscriber = (Subscriber<String>) imgView.getTag(R.id.netdisk_view_tag_key_subscriber);
            subscriber.unsubscribe();
        }

        if(dentry == null){
            return;
        }

        //检测tag是否tag值相同 防止复用的View重复执行加载动作
        imgView.setTag(R.id.netdisk_view_tag_key_netdiskdentry, dentry);
        // Negative ids, missing dentry ids and non-picture extensions skip the network. Cancelling
        // the display task and clearing the URL tag means a bitmap from an earlier load no longer
        // matches and cannot be shown.
        if(dentry.getId() < 0 || TextUtils.isEmpty(dentry.getDentryId()) || !BitmapUtils.checkIsPicture(dentry.getExt())) {
            ImageLoader.getInstance().cancelDisplayTask(imgView);
            imgView.setTag(R.id.netdisk_view_tag_key_cs_down_url, null);
            loadIconByExt(dentry, imgView);
            return;
        }

        Subscriber<String> dentrySubscriber = new Subscriber<String>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Uses the dentry captured by this call, so a failed URL lookup shows this item's
                // type icon.
                loadIconByExt(dentry, imgView);
            }

            @Override
            public void onNext(String s) {
                if(!TextUtils.isEmpty(s)) {
                    // Recording the URL lets onLoadingComplete tell whether the bitmap still
                    // belongs to what this view shows.
                    imgView.setTag(R.id.netdisk_view_tag_key_cs_down_url, s);
                    ImageLoader.getInstance().displayImage(s, imgView, BitmapUtils.mNetDiskOptions, new ImageLoadingListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if (view instanceof ImageView) {
                                ImageView img = ((ImageView) view);
                                if (img.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                                    NetDiskDentry dentry = (NetDiskDentry) img.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                                    loadIconByExt(dentry, img);
                                }
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            if (view instanceof ImageView) {
                                ImageView img = ((ImageView) view);
                                // A bitmap is shown only if its URI equals the view's current URL
                                // tag; otherwise the view has moved on, so the icon of whichever
                                // dentry it now holds is shown instead.
                                if((img.getTag(R.id.netdisk_view_tag_key_cs_down_url) != null && (img.getTag(R.id.netdisk_view_tag_key_cs_down_url)).equals(imageUri))) {
                                    img.setImageBitmap(bitmap);
                                    return;
                                }
                                if (img.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                                    NetDiskDentry dentry = (NetDiskDentry) img.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                                    loadIconByExt(dentry, img);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingProgress(long l, long l1) {

                        }
                    });
                }
                else{
                    // An empty URL means there is no thumbnail, so the type icon of the view's
                    // current dentry is shown.
                    if (imgView.getTag(R.id.netdisk_view_tag_key_netdiskdentry) instanceof NetDiskDentry) {
                        NetDiskDentry dentry = (NetDiskDentry) imgView.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                        loadIconByExt(dentry, imgView);
                    }
                }
            }
        };

        // Stored before subscribing, so the next call on this view can find this subscriber and
        // unsubscribe it.
        imgView.setTag(R.id.netdisk_view_tag_key_subscriber, dentrySubscriber);
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Thread placement comes from ThreadTransformers.newThreadTransformer; a
                    // lookup exception is passed to onError, and onCompleted is sent from finally
                    // after either outcome.
                    subscriber.onNext(CSClient.getDownloadUrlByDentryId(NetDiskConfig.INSTANCE.getCsDownloadServerName(), dentry.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160.getSize(), new DownloadTokenGetter(dentry.getId()), null));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                finally{
                    subscriber.onCompleted();
                }
            }
        }).compose(ThreadTransformers.newThreadTransformer())
                .subscribe(dentrySubscriber);
    }
}
