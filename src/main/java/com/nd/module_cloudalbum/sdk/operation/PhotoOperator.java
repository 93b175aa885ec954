package com.nd.module_cloudalbum.sdk.operation;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.service.CollectionUploader;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ImageFileUtil;
import com.nd.module_cloudalbum.ui.util.TimeFormatUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 用于处理照片相关资料
 *
 */
public class PhotoOperator {

    /**
     * 创建
     *
     * @param filePath 文件路径
     * @return 创建的image
     * @throws DaoException
     */
    public static Image createImageFromFile(String filePath) throws DaoException {
        Image image = new Image();

        // A missing file yields null without any upload call. A DaoException thrown by quickUpload
        // propagates to the caller, and uploadPhotos treats status 400 from it as the cue for a
        // full upload.
        if (ImageFileUtil.isFileExists(filePath)) {
            // 计算文件的md5，用于秒传功能
            String md5 = Md5.getFileMD5(new File(filePath));

            // Only the hash and the file name are passed here. A null dentry makes the method
            // return null, which callers count as a failure.
            Dentry dentry = CollectionUploader.quickUpload(md5, new File(filePath).getName());
            if (dentry == null) {
                return null;
            }

            // 返回结果
            String dentryId = dentry.getDentryId().toString();
            String uri = "dentry://" + dentryId;

            // 图片的扩展名
            String mime = ImageFileUtil.getFileExtensionName(filePath);

            image.setMd5(md5);
            image.setSrc(uri);
            image.setMime(mime);
            // Height, width and size are read from the local file, so the file must still exist at
            // this point.
            image.setHeight(TimeFormatUtil.getImageHeight(filePath));
            image.setWidth(TimeFormatUtil.getImageWidth(filePath));
            image.setSize(TimeFormatUtil.getFileSize(filePath));

            return image;
        }

        return null;
    }

    /**
     * 上传图片
     *
     * @param dentry      图片的dentry
     * @param albumId     专辑id
     * @param photoTitle  图片的名称
     * @param description 描述
     * @return photo
     * @throws ResourceException
     */
    public static Photo uploadPhotoFromDentry(Dentry dentry, String albumId, String filePath, String photoTitle,
                                              String description, AlbumOwner parentAlbumsOwner) throws ResourceException, DaoException {

        // 创建photo对象
        Photo photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);

        Image image = new Image();

        // The dentry's id is used as given, with no upload call here. The local file is read only
        // for its hash, type, dimensions and size, and a missing file returns null before anything
        // is saved.
        if (ImageFileUtil.isFileExists(filePath)) {

            // 计算文件的md5，用于秒传功能
            String md5 = Md5.getFileMD5(new File(filePath));

            // 返回结果
            String dentryId = dentry.getDentryId().toString();
            String uri = "dentry://" + dentryId;

            // 图片的扩展名
            String mime = ImageFileUtil.getFileExtensionName(filePath);

            image.setMd5(md5);
            image.setSrc(uri);
            image.setMime(mime);
            image.setHeight(TimeFormatUtil.getImageHeight(filePath));
            image.setWidth(TimeFormatUtil.getImageWidth(filePath));
            image.setSize(TimeFormatUtil.getFileSize(filePath));
        } else {
            return null;
        }

        photo.setImage(image);

        photo.setTitle(photoTitle);

        // Only a non-null result posts action_upload_photo_success, and here the event carries no
        // progress text.
        Photo result = CloudalbumHttp.getInstance().createPhoto(photo, parentAlbumsOwner);

        if (result != null) {
            EventBus.postEvent("action_upload_photo_success");
        }

        return result;
    }

    /**
     * 上传图片
     *
     * @param albumId     专辑id
     * @param photoTitle  图片的名称
     * @param description 描述
     * @return photo
     * @throws ResourceException
     */
    public static Photo uploadPhotoFromFile(String albumId, String filePath, String photoTitle, String description,
                                            AlbumOwner albumOwner) throws ResourceException, DaoException {

        // 创建photo对象
        Photo photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);

        // A null image covers both a missing file and a quick upload that returned no dentry. In
        // either case nothing is saved and null is returned.
        Image image = createImageFromFile(filePath);
        if (image == null) {
            return null;
        }
        photo.setImage(image);

        photo.setTitle(photoTitle);

        Photo result = CloudalbumHttp.getInstance().createPhoto(photo, albumOwner);

        if (result != null) {
            EventBus.postEvent("action_upload_photo_success");
        }

        return result;
    }

    /**
     * 更新图片
     *
     * @param photo 被更新的Photo对象
     * @param title 图片的名称
     * @param desc  图片描述
     * @return 更新成功后的结果Photo对象
     * @throws ResourceException
     */
    public static Photo updatePhoto(Photo photo, String title, String desc, AlbumOwner parentAlbumsOwner)
            throws ResourceException {
        // The caller's Photo is changed in place before the request, so it keeps the new title and
        // description even if updatePhoto throws.
        photo.setTitle(title);
        photo.setDescription(desc);
        return CloudalbumHttp.getInstance().updatePhoto(photo, parentAlbumsOwner);
    }

    /**
     * 分页查询照片
     *
     * @param start           起始位置
     * @param count           拉取数目
     * @param photosType      照片类型
     * @param orderType       排序类型
     * @param sessionId       当前用户id
     * @param parentAlbumsOwner 相册所有者
     * @return 拉取的照片
     * @throws ResourceException
     */
    public static List<PhotoExt> listPhotosPage(String sessionId, String albumId, OrderTypePhotos.PhotosType photosType,
                                                OrderTypePhotos.OrderType orderType, int start, int count, AlbumOwner parentAlbumsOwner) throws ResourceException {
        // start and count are passed to the request unchanged, and only the page's items are
        // returned.
        return CloudalbumHttp.getInstance().getPhotoExts(sessionId, albumId, photosType,
                orderType, start, count, parentAlbumsOwner).getItems();
    }


    /**
     * 查询所有照片
     *
     * @param photosType      照片类型
     * @param orderType       排序规则
     * @param sessionId       当前用户id
     * @param parentAlbumsOwner 相册所有者
     * @return 所有照片
     * @throws ResourceException
     */
    public static List<PhotoExt> listAllPhotos(String sessionId, String albumId, OrderTypePhotos.PhotosType photosType,
                                               OrderTypePhotos.OrderType orderType, AlbumOwner parentAlbumsOwner) throws ResourceException {
        List<PhotoExt> photoExtsPageList = new ArrayList<PhotoExt>();
        // Pages of 100 are requested at start 0, 100, 200 and so on, and a page shorter than 100
        // ends the loop. With 250 photos the calls return 100, 100 and 50 items. With exactly 200,
        // a third call returns an empty page before the loop stops.
        int pageCount = 100;
        int start = 0;

        List<PhotoExt> gotPhotosPage;
        do {
            gotPhotosPage = listPhotosPage(sessionId, albumId, photosType, orderType, start, pageCount,
                    parentAlbumsOwner);
            photoExtsPageList.addAll(gotPhotosPage);
            start += pageCount;
        } while (gotPhotosPage.size() >= pageCount);

        return photoExtsPageList;
    }

    /**
     * Delegates to the selfie task status request and returns its result unchanged.
     */
    public static ResultGetTaskStatus getTaskStatus() throws ResourceException {
        return CloudalbumHttp.getInstance().getSelfieTaskStatus();
    }

    /**
     * 上传照片
     *
     * @param albumId   专辑id
     * @param filePaths 上传列表
     * @return 上传完成返回失败的路径
     */
    public static ArrayList<String> uploadPhotos(String albumId, ArrayList<String> filePaths, AlbumOwner albumOwner) {

        // failedSet is final because the upload listener below adds to it. Each path that ends
        // without a saved photo is added, and the list is returned to the caller.
        final ArrayList<String> failedSet = new ArrayList<String>();

        // One Photo is reused across all files. Each iteration replaces its image before
        // createPhoto, and its title and description are never set.
        Photo photo = new Photo();
        photo.setAlbumId(albumId);

        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            // For the second of five files the progress text is "(2/5)". Every path through this
            // iteration posts action_upload_photo_success with it, whether the file was saved or
            // not.
            final String progress = "(" + (i + 1) + "/" + filePaths.size() + ")";

            try {
                Image image = createImageFromFile(filePath);
                Log.i("PhotoOperator", "quick upload done : " + filePath);

                if (image == null) {
                    failedSet.add(filePath);
                    EventBus.postEvent("action_upload_photo_success", progress);

                    Log.i("PhotoOperator", "upload failed : " + filePath);
                    continue;
                }

                photo.setImage(image);
                Photo result = CloudalbumHttp.getInstance().createPhoto(photo, albumOwner);

                if (result != null) {
                    EventBus.postEvent("action_upload_photo_success", progress);

                    Log.i("PhotoOperator", "quick upload and save done : " + filePath);
                } else {
                    Log.i("PhotoOperator", "quick upload done but save failed : " + filePath);
                    EventBus.postEvent("action_upload_photo_success", progress);
                    failedSet.add(filePath);
                }
            } catch (DaoException e) {
                Log.e("PhotoOperator", "Exception: ", e);

                // Only status 400 from the quick upload falls back to a full upload; any other
                // DaoException marks the file failed at once.
                if (e.getStatus().getCode() == 400) {
                    Log.i("PhotoOperator", "quick upload failed : " + filePath);

                    // The latch and the one-slot array let the asynchronous listener hand back its
                    // dentry. await below blocks this thread until a callback counts down, so
                    // files are still handled one after another.
                    final CountDownLatch latch = new CountDownLatch(1);
                    final Dentry[] dentries = new Dentry[1];

                    // 普通上传
                    try {
                        Session session = SessionManager.getInstance().getSession();
                        CollectionUploader.upload(AppFactory.instance().getApplicationContext(), session, filePath,
                                new File(filePath).getName(), new IDataProcessListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                                        // The failure is recorded here, and the slot stays null,
                                        // so the code after await does not try to save.
                                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                                        EventBus.postEvent("action_upload_photo_success", progress);
                                        dentries[0] = null;
                                        failedSet.add(filePath);
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                                        Log.i("PhotoOperator", "normal upload done : " + filePath);

                                        // The upload result's string form is read as JSON into a
                                        // Dentry, and fields that Dentry does not declare are
                                        // ignored.
                                        ObjectMapper om = new ObjectMapper();
                                        om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                        try {
                                            Dentry dentry = om.readValue(o.toString(), Dentry.class);
                                            dentries[0] = dentry;
                                            latch.countDown();
                                        } catch (IOException e) {
                                            // A parse failure is recorded as failed and still
                                            // releases the latch, leaving the slot null.
                                            Log.e("PhotoOperator", "Exception: ", e);
                                            Log.i("PhotoOperator", "normal upload done but save failed : " + filePath);
                                            EventBus.postEvent("action_upload_photo_success", progress);

                                            failedSet.add(filePath);
                                            latch.countDown();
                                        }
                                    }

                                    @Override
                                    public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

                                    }

                                    @Override
                                    public void onNotifyBeginExecute(String s, String s1, boolean b) {
                                        Log.i("PhotoOperator", "normal upload start...");
                                    }
                                });
                        latch.await();

                        if (dentries[0] != null) {
                            // uploadPhotoFromDentry posts its own success event without progress.
                            // A full upload that saves therefore posts the event twice for this
                            // file, once with progress and once without.
                            Photo normalUploadResult = uploadPhotoFromDentry(dentries[0], albumId, filePath, null,
                                    null, albumOwner);

                            if (normalUploadResult != null) {
                                Log.i("PhotoOperator", "normal upload and save done : " + filePath);
                                EventBus.postEvent("action_upload_photo_success", progress);

                            } else {
                                Log.i("PhotoOperator", "normal upload done but save failed : " + filePath);
                                EventBus.postEvent("action_upload_photo_success", progress);

                                failedSet.add(filePath);
                            }
                        }
                    } catch (DaoException e1) {
                        // Failures in getting the session, starting the upload, waiting on the
                        // latch or saving the photo land in these handlers, and each one marks the
                        // file failed.
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);

                        failedSet.add(filePath);
                        latch.countDown();
                    } catch (InterruptedException e1) {
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);

                        failedSet.add(filePath);
                        latch.countDown();
                    } catch (ResourceException e1) {
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);

                        failedSet.add(filePath);
                        latch.countDown();
                    }

                } else {
                    Log.i("PhotoOperator", "quick upload failed : " + filePath);
                    failedSet.add(filePath);

                    EventBus.postEvent("action_upload_photo_success", progress);
                }
            } catch (ResourceException e) {
                // A ResourceException on the quick-upload path marks the file failed without a
                // retry.
                Log.e("PhotoOperator", "Exception: ", e);
                Log.i("PhotoOperator", "quick upload failed : " + filePath);
                failedSet.add(filePath);

                EventBus.postEvent("action_upload_photo_success", progress);
            }
        }

        Log.i("PhotoOperator", "multi photos upload done.");
        return failedSet;
    }
}
