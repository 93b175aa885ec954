/*
 * Presenter for a file message item. setData shows the file name and formatted size, then asks the
 * file manager whether the file is already on disk. If it is, the icon uses the local path. If
 * not, the icon is chosen from the MIME type: image types get a medium-size server image, and
 * others get a name-based icon. Disk lookups are collected in one CompositeSubscription, which
 * destroy clears.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件消息 ChatListItemVIew_File 的 Presenter
 */
public class FileItemPresenter {
    View mView;
    /**
     * Holds every disk lookup started by setFileIcon, so that destroy can cancel them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public FileItemPresenter(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(ISDPFile message, IBaseItemFileManager fileManager) {
        if (message == null) {
            return;
        }
        // Exceptions raised while filling the view, including those raised while starting the disk
        // lookup, are logged here. Errors that reach the subscriber later are only printed.
        try {
            String fileName = message.getName();
            // A null or empty name becomes "". The view and the icon fallback then always receive
            // a non-null string.
            if (TextUtils.isEmpty(fileName)) {
                fileName = "";
            }

            String strSize = Util.getSize(message.getFilesize());
            mView.setFileSize(strSize);
            mView.setFileName(fileName);

            setFileIcon(fileManager, message, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("ChatListItemVIew_File", "makeContent error : " + e.toString());
        }

    }

    public void destroy() {
        // clear unsubscribes all pending lookups but leaves the composite usable, so the presenter
        // can be given data again.
        mCompositeSubscription.clear();
    }

    private void setFileIcon(IBaseItemFileManager fileManager, final ISDPFile message, final String fileName) {
        mCompositeSubscription.add(fileManager.getDiskFile()
                .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> diskFileResult) {
                        if (diskFileResult.first) {
                            //本地文件存在
                            mView.setFileIcon(diskFileResult.second.getAbsolutePath(), null, true);
                        } else {
                            //服务器图片
                            setFileIconBySdpFile(message, fileName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    final void setFileIconBySdpFile(ISDPFile message, String fileName) {
        String fType = message.getMimeType();//获取mimetype来判断是否gif，如果不是gif再设置image

        //文件为图片
        if ("jpg".equalsIgnoreCase(fType) || "jpeg".equalsIgnoreCase(fType)
                || "png".equalsIgnoreCase(fType) || "gif".equalsIgnoreCase(fType)) {
            String url = IMStringUtils.getFullImageUrl(message.getUrl(), FileSizeLimits.MEDIUM_SIZE);
            if ("gif".equalsIgnoreCase(fType)) {
                // GIF images are requested with ext=jpg, so the icon is a still JPEG rather than
                // an animation.
                url += "&ext=jpg";
            }
            mView.setFileIcon(url, fileName, false);
        } else {
            // For non-image types the file name is passed as the icon path with localFile true.
            // The view is left to choose an icon from the name.
            mView.setFileIcon(fileName, null, true);
        }
    }

    public interface View {
        void setFileIcon(String fileIconPath, String fileName, boolean localFile);

        void setFileName(String fileName);

        void setFileSize(String sizeString);
    }

}
