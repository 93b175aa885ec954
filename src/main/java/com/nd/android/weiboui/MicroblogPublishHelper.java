/*
 * Wraps the microblog, comment and search services for publishing, reposting, reading and
 * searching posts, and uploads media files before a post is created. The image, audio and video
 * upload methods create a MicroblogUploader for each file and return the uploaded file id or ids.
 * They also write per-file metadata into a caller-supplied fileMetas JSON object under
 * "imageSize", "audio" or "video", so the caller can send it with the post. Most other methods
 * forward to MicroblogServiceFactory.INSTANCE and turn MicroblogInfo results into MicroblogInfoExt
 * through MicroblogExtHelper and a MicroblogExtOption. Instances hold no state; every call blocks
 * on the remote service.
 */
package com.nd.android.weiboui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.BitmapSaver;
import com.nd.android.weiboui.utils.common.FileMd5;
import com.nd.android.weiboui.utils.common.FileTypeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * microblog业务工具类
 */
public class MicroblogPublishHelper {

    /**
     * Log tag passed to every WeiboLogger.error call in this class.
     */
    public static final String TAG = MicroblogPublishHelper.class.getName();

    public MicroblogPublishHelper() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack inside the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The service result is ignored and a new empty MicroblogInfoExt is returned; a failed delete
     * shows up only as a DaoException.
     */
    public MicroblogInfoExt deleteMicroblog2(String microblogId, long orgId, long vOrgId) throws DaoException {

        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(microblogId, orgId, vOrgId);
        return new MicroblogInfoExt();
    }

    /**
     * Uploads the paths in list order and returns their ids joined by commas, e.g. paths giving
     * ids "a", "b", "c" yield "a,b,c". A null or empty list returns "" and leaves fileMetas
     * untouched. The first failed upload returns null, and files already uploaded stay on the
     * server.
     */
    public String uploadImages(ArrayList<String> pImgPaths, JSONObject fileMetas, long orgId, long virtualOrgId) throws DaoException {

        if (pImgPaths == null || pImgPaths.size() == 0) {
            return "";
        }
        StringBuilder imgs = new StringBuilder();
        JSONObject imgSize = new JSONObject();
        int i = 0;

        // With a null argument the metadata goes into a local object the caller never sees, so
        // only the returned id string is usable.
        if (null == fileMetas) {
            fileMetas = new JSONObject();
        }

        for (String path : pImgPaths) {
            MicroblogUploader microblogUploader = new MicroblogUploader();
            // The result array holds the file id at index 0 and the width and height as strings at
            // indexes 1 and 2.
            String[] uploadResult = microblogUploader.uploadImageFile(path, orgId, virtualOrgId);
            if (uploadResult == null) {
                WeiboLogger.error(TAG, "createMicroblog uploadImage result is null");
                return null;
            }
            String fileId = uploadResult[0];
            if (!TextUtils.isEmpty(fileId)) {
                // i counts ids already appended, so every id except the first gets a leading
                // comma.
                if (i > 0) {
                    imgs.append(",");
                }
                imgs.append(fileId);
                try {
                    //保存图片后缀名
                    fileMetas.put(fileId, FileTypeUtil.getFileExtension(path));
                    if (uploadResult[1] != null && uploadResult[2] != null) {
                        JSONObject sizeObj = new JSONObject();
                        // Integer.valueOf throws NumberFormatException for non-numeric text, which
                        // the JSONException handler below does not catch.
                        sizeObj.put("width", Integer.valueOf(uploadResult[1]));
                        sizeObj.put("height", Integer.valueOf(uploadResult[2]));
                        String md5 = FileMd5.getFileMd5(path);
                        sizeObj.put("md5", md5);
                        imgSize.put(fileId, sizeObj);
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; the id has already been appended and the loop
                    // goes on to the next path.
                    e.printStackTrace();
                }
            } else {
                WeiboLogger.error(TAG, "createMicroblog fileId is empty,path:" + path);
                return null;
            }
            i++;
        }
        try {
            // "imageSize" is written even when it is empty, for example {} when no upload returned
            // both dimensions.
            fileMetas.put("imageSize", imgSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgs.toString();
    }

    /**
     * 上传默认图片到cs服务器
     */
    public String uploadDefaultImage(long orgId, long virtualOrgId) {
        // The cast needs the drawable to be a BitmapDrawable, or it throws ClassCastException. The
        // bitmap is saved to a local file, which then goes through uploadImages like any other
        // image.
        Drawable d = AppFactory.instance().getApplicationContext().getResources().getDrawable(R.drawable.jurisdictionl_weibo_pic_default);
        BitmapDrawable bd = (BitmapDrawable) d;// 转换成bitmapDrawable
        Bitmap bm = bd.getBitmap();//转换成bitmap
        String filePath = BitmapSaver.saveBitmap(bm);
        ArrayList<String> imagelist = new ArrayList<String>();
        imagelist.add(filePath);
        String dentryId = null;
        try {
            // Passing null fileMetas discards the image metadata; the result is the single file
            // id, or null if the upload failed or threw.
            dentryId = uploadImages(imagelist, (JSONObject) null, orgId, virtualOrgId);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return dentryId;
    }

    /**
     * 上传音频到cs服务器
     */
    public String uploadAudio(AttachInfo audioAttach, JSONObject fileMetas, long orgId, long virtualOrgId) throws DaoException {
        // Stays "" when no attachment is given or the upload returns an empty id, so callers test
        // for empty rather than null.
        String fileId = "";
        if (null != audioAttach) {
            if (null == fileMetas) {
                fileMetas = new JSONObject();
            }
            MicroblogUploader microblogUploader = new MicroblogUploader();
            JSONObject audioFileMetas = new JSONObject();
            try {
                // The metadata is built before the upload because it is sent along with the file.
                audioFileMetas.put("duration",audioAttach.duration);
                String md5 = FileMd5.getFileMd5(audioAttach.getUri());
                audioFileMetas.put("md5", md5);
                //文件的实际类型
                String mime = FileTypeUtil.getMimeType(audioAttach.getUri());
                audioFileMetas.put("mime", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fileId = microblogUploader.uploadFileWithMeta(audioAttach.getUri(), audioFileMetas, orgId, virtualOrgId, false);
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogger.error(TAG, "createMicroblog uploadAudio result is null");
                fileId = "";
            } else {
                // Records the uploaded id against the local uri through the same saveVideoInfo
                // call used for video.
                TimeFormatter.saveVideoInfo(fileId,audioAttach.getUri());
                try {
                    // "audio" is added to fileMetas only after a successful upload, so a failed
                    // upload leaves fileMetas without that key.
                    fileMetas.put("audio",audioFileMetas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileId;
    }

    /**
     * 上传视频到cs服务器
     */
    public String uploadVideo(AttachInfo videoAttach, JSONObject fileMetas, long orgId, long virtualOrgId) throws DaoException {
        // Uploads the thumbnail first and then the video. A thumbnail failure returns null, while
        // a video failure returns "", so callers can tell the two cases apart.
        String fileId = "";
        if (null != videoAttach) {
            if (null == fileMetas) {
                fileMetas = new JSONObject();
            }
            JSONObject videoFileMetas = new JSONObject();
            try {
                videoFileMetas.put("duration", videoAttach.duration);
                videoFileMetas.put("size", videoAttach.size);
                String md5 = FileMd5.getFileMd5(videoAttach.getUri());
                videoFileMetas.put("md5", md5);
                //文件的实际类型
                String mime = FileTypeUtil.getMimeType(videoAttach.getUri());
                videoFileMetas.put("mime", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // videoThumbUri is sent through the same image upload path as uploadImages, so it must
            // be a readable local file.
            String filePath = videoAttach.videoThumbUri;
            MicroblogUploader microblogUploader = new MicroblogUploader();
            String[] uploadIdAndImgSize = microblogUploader.uploadImageFile(filePath, orgId, virtualOrgId);
            if (uploadIdAndImgSize == null) {
                WeiboLogger.error(TAG, "createMicroblog uploadImage result is null");
                return null;
            }
            String fileImageId = uploadIdAndImgSize[0];
            if (!TextUtils.isEmpty(fileImageId)) {
                JSONObject imgSizeObj = new JSONObject();
                try {
                    // The thumbnail id is always stored under "imageid"; width, height and md5 are
                    // added only when both dimensions came back.
                    imgSizeObj.put("imageid", fileImageId);
                    if (uploadIdAndImgSize[1] != null && uploadIdAndImgSize[2] != null) {
                        //图片尺寸
                        imgSizeObj.put("width",  Integer.valueOf(uploadIdAndImgSize[1]));
                        imgSizeObj.put("height",  Integer.valueOf(uploadIdAndImgSize[2]));
                        //文件的MD5
                        String md5 = FileMd5.getFileMd5(filePath);
                        imgSizeObj.put("md5", md5);
                    }
                    // The thumbnail data is nested inside the video metadata under "image" and
                    // travels with the video upload below.
                    videoFileMetas.put("image",imgSizeObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                WeiboLogger.error(TAG, "createMicroblog fileId is empty,path:" + filePath);
                return null;
            }

            MicroblogUploader microblogUploader2 = new MicroblogUploader();
            fileId = microblogUploader2.uploadFileWithMeta(videoAttach.getUri(), videoFileMetas, orgId, virtualOrgId, false);
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogger.error(TAG, "createMicroblog uploadVideo result is null");
                fileId = "";
            } else {
                TimeFormatter.saveVideoInfo(fileId,videoAttach.getUri());
                try {
                    // As with audio, "video" appears in fileMetas only when the video upload
                    // returned an id.
                    fileMetas.put("video",videoFileMetas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileId;
    }

    /**
     * 创建新微博
     */
    public MicroblogInfoExt createMicroblog2(MicroblogPublishInfo publishInfo, long orgId, long vOrgId) throws DaoException {

        // The created post is converted with the own-user-list option, as the repost methods below
        // also do.
        MicroblogInfo pMicroblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(publishInfo, orgId, vOrgId);
        return MicroblogExtHelper.toInfoExt(pMicroblogInfo, MicroblogExtOption.createOwnUserListOption());
    }

    public MicroblogInfoExt repostMicroblog2(long publisherId, String microblogId, String content, MicroblogScope pScope, boolean isSendCmt, long orgId, long vOrgId) throws DaoException{
        // The device name from PostTweetService is sent with the repost.
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogId, content, PostTweetService.getDeviceName(), pScope, orgId, vOrgId);
        return createRepostComment(microblogInfo, publisherId, microblogId, content, isSendCmt);
    }

    public MicroblogInfoExt repostMicroblogByInfo(long publisherId, MicroblogRepostInfo pRepostInfo, boolean isSendCmt, long orgId, long vOrgId) throws DaoException{
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(pRepostInfo, orgId, vOrgId);
        // The comment is posted on pRepostInfo's id with pRepostInfo's content, matching what
        // repostMicroblog2 does with its arguments.
        return createRepostComment(microblogInfo, publisherId, pRepostInfo.getId(), pRepostInfo.getContent(), isSendCmt);
    }

    /**
     * When the repost returned a post and isSendCmt is set, the same content is also posted as a
     * comment on the original microblog, with publisherId as that object's owner. A comment
     * failure throws DaoException after the repost has already been made.
     */
    private MicroblogInfoExt createRepostComment(MicroblogInfo microblogInfo, long publisherId, String microblogId, String content, boolean isSendCmt)
            throws DaoException {
        if(microblogInfo != null && isSendCmt){
            CmtIrtPostComment postComment = new CmtIrtPostComment();
            postComment.setContent(content);
            postComment.setObjectUid(publisherId);
            postComment.setObjectId(microblogId);
            postComment.setBizType("MICROBLOG");
            postComment.setObjectType("OBJECT");

            // The comment uses the current org ids from WeiboUtils, not the org ids passed to the
            // repost methods.
            long orgId = WeiboUtils.getOrgId();
            long vOrgId = WeiboUtils.getVOrgId();
            CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(postComment, orgId, vOrgId);
        }
        // microblogInfo is passed as it is, including when it is null.
        return MicroblogExtHelper.toInfoExt(microblogInfo, MicroblogExtOption.createOwnUserListOption());
    }

    /**
     * 查看微博详情
     */
    public MicroblogInfoExt getMicroblogDetail2(String microblog_id, MicroblogExtOption pOption, long orgId, long vOrgId) throws DaoException{

        MicroblogInfo pMicroblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(microblog_id, orgId, vOrgId);
        return MicroblogExtHelper.toInfoExt(pMicroblogInfo, pOption);
    }

    /**
     * Pages through "MICROBLOG" interactions that mention the user, limited to the "OBJECT" type,
     * going backwards from maxId. The org ids come from WeiboUtils rather than from parameters.
     */
    public MicroblogInfoExtList getAtMeList(long maxId, int pageSize, MicroblogExtOption pOption) throws DaoException {

        List<String> cmtIrtInterActionFilter = new ArrayList<String>();
        cmtIrtInterActionFilter.add("OBJECT");

        long orgId = WeiboUtils.getOrgId();
        long vOrgId = WeiboUtils.getVOrgId();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", cmtIrtInterActionFilter, maxId, pageSize, false, orgId, vOrgId);
        MicroblogInfoExtList list = MicroblogExtHelper.buildExtListFromInterActions(cmtIrtInterActionList, pOption);
        return list;
    }

    /**
     * 获取 微博的 转发列表 (获取 谁 转发了 该微博)
     * @param mid
     * @param last_mid  上一次拿到的最小mid值
     * @param size  返回数量
     * @throws DaoException
     */
    public MicroblogInfoExtList getRepostList(String mid, long last_mid, int size, long orgId, long vOrgId) throws DaoException {
        // last_mid is the smallest id from the previous page; the entries are converted with an
        // empty option, so pOption-style extras are not applied.
        MicroblogDetailList retweeted_status = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogRepostList(mid, last_mid, size, true, orgId, vOrgId);
        MicroblogInfoExtList list = MicroblogExtHelper.buildExtListFromDetails(retweeted_status, MicroblogExtOption.createEmptyOption());
        return list;
    }

    public MicroblogInfoExtList getMicroblogDetailList2(List<String> pIdList, MicroblogExtOption pOption, long orgId, long vOrgId) throws DaoException {
        // The ids are sent in one request and the whole detail list is converted with the caller's
        // option.
        MicroblogDetailList pList = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetailList(pIdList, orgId, vOrgId);
        return MicroblogExtHelper.buildExtListFromDetails(pList, pOption);
    }

    /**
     * 增加微博浏览量记录
     *
     * @param microblog_id 微博ID
     * @throws DaoException
     */
    public MicroblogGlanceInfo addMicroblogGlance2(String microblog_id, long orgId, long vOrgId) throws DaoException {

        // Returns the service result directly without conversion.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(microblog_id, orgId, vOrgId);
    }

    /**
     * 获取热点话题
     *
     * @param isNeedCount 是否要获取所有话题的数目
     */
    public MicroblogTopicList getHotTopicList2(int page, int size, boolean isNeedCount, long orgId, long vOrgId) throws DaoException {

        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(page, size, isNeedCount, orgId, vOrgId);
    }

    /**
     * 按scope获取热点话题
     *
     * @param isNeedCount 是否要获取所有话题的数目
     */
    public MicroblogTopicList getScopedHotTopicList(MicroblogScope pScope, int page, int size, boolean isNeedCount, long orgId, long vOrgId) throws DaoException {

        // Same as getHotTopicList2 but limited to the given scope.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(pScope, page, size, isNeedCount, orgId, vOrgId);
    }


    /**
     * 获取广场的热点话题列表
     *
     * @param isNeedCount 是否要获取所有话题的数目
     */
    public MicroblogTopicList getSquareTopicList2(int page, int size, boolean isNeedCount, String scopeType, String scopeId) throws DaoException {

        // Scope is given as type and id strings, and no org ids are passed.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(page, size, isNeedCount, scopeType, scopeId);
    }



    /**
     * 头条设置已阅读
     *
     * @throws DaoException
     */
    public MicroblogTopicList markTopicRead(String pId) throws DaoException {

        // pId is passed straight to the service, which returns the updated topic list.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(pId);
    }

    /**
     * 按照关键字搜索微博
     *
     * @param keyword 搜索的关键词
     * @param isNeedCount 是否返回总数
     * @param limit 每页返回的条数
     * @param offset 返回结果的起始的一条统计结果的游标值
     * @throws DaoException
     */
    public MicroblogSearchList searchMicroblogs(String keyword, boolean isNeedCount, int limit, int offset, boolean isCountOnly) throws DaoException {

        // offset and limit page the results; with isCountOnly set, the search asks only for the
        // total count.
        return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList(keyword, isNeedCount, limit, offset, isCountOnly);
    }
}
