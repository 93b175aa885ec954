/*
 * Builds and holds picture messages, each carrying one PictureFileImpl that serves as both the
 * original picture and the upload file. newInstance takes either a smiley JSON string, which
 * removeExtraValueFromStore tries first, or a local file path, whose image bounds and EXIF
 * rotation it reads. newInstanceByFileInfo builds a message from already-known file metadata and
 * falls back to newInstance on the local path. The compress choice travels as the "compress" extra
 * value: newInstance writes it and unpackMessage reads it back.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息实体类
 * 图片消息类型分为3种
 * 1.普通压缩图
 * 2.原图
 * 3.表情
 *
 */
public class PictureMessageImpl extends BaseTransmitMessageImpl implements IPictureMessage {
    /**
     * The single picture attachment; setFile assigns only PictureFileImpl instances, and
     * getOriPicture and getUploadFile both return this field.
     */
    @Transient
    PictureFileImpl pictureFile;

    public PictureMessageImpl() {
        super();
        contentType = ContentType.PICTURE.getStringValue();
        mIsSavePictureKey = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PictureFileImpl getOriPicture() {
        return pictureFile;
    }

    public static PictureMessageImpl newInstance(String path, boolean needCompress) throws IMException {
        if(TextUtils.isEmpty(path)) {
            throw new IMException(2,"empty path exception");
        }
        PictureMessageImpl picMessage = null;
        // The path is first parsed as smiley JSON; any string that is not a JSON object yields
        // null here, and the path is then treated as a file.
        picMessage = removeExtraValueFromStore(path);
        if (picMessage != null) {
            return picMessage;
        }
        File file = IMFileUtils.fileCheck(path);
        picMessage = new PictureMessageImpl();
        PictureFileImpl picture = new PictureFileImpl();
        IMFileUtils.initIMFileData(picture, file);
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, without
        // loading the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A rotation of 90 or 270 swaps the stored dimensions: a 4000x3000 file tagged ROTATE_90
        // is recorded as width 3000 and height 4000, its size as displayed.
        boolean needToFlip = removeCachedExtraValue(path);
        if (needToFlip) {
            picture.setHeight(options.outWidth);
            picture.setWidth(options.outHeight);
        } else {
            picture.setHeight(options.outHeight);
            picture.setWidth(options.outWidth);
        }
        picture.setMessage(picMessage);
        picMessage.setFile(picture);

        // GIFs get the mime "gif", which getDefaultRemainTime later checks.
        if (IMFileUtils.isGifFile(path)) {
            picture.setMimeType("gif");
        }
        picMessage.setLocalPath(path);
        // Compressed sends are flagged in the extra value map, which unpackMessage reads back;
        // uncompressed sends mark the file as a full image instead.
        if (needCompress) {//压缩
            picMessage.addToExtraValueMap("compress", "true");
        } else {//不压缩
            picture.setIsFullImage("true");
        }
        return picMessage;
    }

    /**
     * 图片消息 使用 Orientation 需要预处理
     * 旋转 90 或 270 度时宽高需要互换
     */
    private static boolean removeCachedExtraValue(String path) {
        // Returns true only for ROTATE_90 and ROTATE_270; an IOException or a missing tag (read as
        // -1) counts as no rotation.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);

        } catch (IOException ex) {
            exif = null;
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);

            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * 表情图片,不产生实际文件
     * 参数不是表情 JSON 时返回 null
     */
    private static PictureMessageImpl removeExtraValueFromStore(String path) throws IMException {
        PictureMessageImpl picMessage = null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(path);
            String smiley = jsonObj.optString("SMILEY_ID");
            smiley = "smiley://" + smiley;
            int width = jsonObj.optInt("WIDTH");
            int height = jsonObj.optInt("HEIGHT");
            long size = jsonObj.optInt("SIZE");
            String mime = jsonObj.optString("MIME");
            picMessage = new PictureMessageImpl();
            PictureFileImpl picture = new PictureFileImpl();
            picture.setFilesize(size);
            picture.setMimeType(mime);
            picture.setName(smiley);
            // Transmit bytes equal the file size and there is no local path, so the smiley has
            // nothing left to send.
            picture.setTransmitBytes(size);
            picture.setUrl(smiley);
            picture.setHeight(height);
            picture.setWidth(width);
            picture.setMessage(picMessage);
            picMessage.setFile(picture);
            // mExtValues is replaced outright by {"upload":"true"}, not merged with earlier
            // values.
            JSONObject json = new JSONObject();
            json.put("upload", "true");
            picMessage.mExtValues = json.toString();
        } catch (JSONException e) {
            picMessage = null;
        }
        return picMessage;
    }


    @Override
    public SDPFileImpl getUploadFile() {
        return pictureFile;
    }

    @Override
    public void setFile(SDPFileImpl file) {
        // A null file is only logged and a non-PictureFileImpl is silently ignored; in both cases
        // the previous pictureFile stays.
        if(file == null){
            Logger.e("chatLog","set picture message file null");
        }else{
            if(file instanceof PictureFileImpl){
                pictureFile = (PictureFileImpl)file;
            }
        }
    }

    @Override
    protected File getTransmitFile() {
        File file = null;
        if (pictureFile != null) {
            try {
                file = pictureFile.getTransmitFile();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static PictureMessageImpl newInstanceByFileInfo(MessagePictureInfo picInfo) throws IMException {
        if(picInfo == null){
            throw new IMException("picture info can't be null");
        }

        // Only emptiness and existence of the path are checked here; the path itself may still be
        // used later even if the file is missing.
        String path = picInfo.path;
        boolean isEmptyPath = TextUtils.isEmpty(path);
        boolean isExist = false;
        if(!isEmptyPath) {
            File file = new File(path);
            if(file.exists()){
                isExist = true;
            }
        }

        PictureMessageImpl picMessage = null;
        String md5 = picInfo.md5;
        String fileName = picInfo.name;
        long size = picInfo.size;
        int width = picInfo.width;
        int height = picInfo.height;

        // Metadata is used only when both md5 and name are present; otherwise the local file is
        // the fallback.
        if(!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(fileName)){
            String mime = picInfo.mime;

            picMessage = new PictureMessageImpl();
            PictureFileImpl picture = new PictureFileImpl();
            picture.setMd5(md5);
            picture.setName(fileName);
            picture.setTransmitBytes(0);
            picture.setUrl(picInfo.dentryId);
            picture.setFilesize(size);
            picture.setMessage(picMessage);
            // The mime is resolved in order: picInfo.mime, then the extension of name, then the
            // extension of path. If all are empty, an existing file goes through newInstance as a
            // full image and the half-built message is discarded; otherwise code 0 is thrown.
            if(TextUtils.isEmpty(mime)){
                mime = IMFileUtils.getExtensionName(fileName);
                if(TextUtils.isEmpty(mime)){
                    if(!isEmptyPath) {
                        mime = IMFileUtils.getExtensionName(path);
                    }
                    if(TextUtils.isEmpty(mime)){
                        if(isExist) {
                            return newInstance(path, false);
                        }else{
                            throw new IMException(0, " mime is empty ");
                        }
                    }
                }
            }
            picture.setMimeType(mime);
            picture.setHeight(height);
            picture.setWidth(width);
            picMessage.setFile(picture);
            // The message is packed only after the file is attached and is then marked read; a
            // non-empty path is stored whether or not the file exists.
            picMessage.packMessage();
            picMessage.setRead(true);
            if(!TextUtils.isEmpty(path)){
                picture.setPath(path);
                picMessage.setLocalPath(path);
            }
        }else if(!isEmptyPath && isExist){//参数为空 尝试读取本地文件
            return newInstance(path, false);
        }else{
            // The exception text carries md5, name and size, so the unusable metadata can be seen.
            throw new IMException(0, " md5 = "+md5+", fileName = "+fileName+", fileSize = "+size);
        }
        return picMessage;
    }

    @Override
    public boolean equals(Object o) {
        // Requires a PictureMessageImpl before deferring to the base comparison; hashCode stays
        // the base one, which keeps it consistent with equals.
        if(o == null || !(o instanceof PictureMessageImpl)){
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isUploadSuccess() {
        // Smiley GIFs count as uploaded whatever their transfer state; pictureFile must be set
        // before this is called.
        if(pictureFile.isGifSmiley()){
            return true;
        }
        return super.isUploadSuccess();
    }

    @Override
    public void setPlatformType(int plat_type){
        super.setPlatformType(plat_type);
        // The full-image flag is filled only while it is still null, so an explicit choice from
        // newInstance is kept; if no file is attached yet, nothing changes.
        if(plat_type == 3){// 平台类型为 3 时默认使用全图
            if(pictureFile != null){
                if(pictureFile.getIsFullImage() == null){
                    pictureFile.setIsFullImage("true");
                }
            }
        }
    }

    @Override
    public boolean isBurn() {
        // Matches, ignoring case, the burn content type that setBurn writes.
        return "img-burnAfterRead/xml".equalsIgnoreCase(contentType);
    }

    @Override
    public void setBurn() {
        contentType = "img-burnAfterRead/xml";
        // The burn type goes together with QoS flag 2, as in TextMessageImpl.setBurn.
        mQosFlag = 2;
    }

    @Override
    public int getDefaultRemainTime() {
        // GIF pictures get 15; everything else, including a missing file, gets 10.
        if(pictureFile!=null && "gif".equalsIgnoreCase(pictureFile.getMimeType())){
            return 15;
        }else{
            return 10;
        }
    }

    @Override
    public void unpackMessage(@NonNull SDPMessageImpl message) {
        super.unpackMessage(message);
        // Restores the compress flag that newInstance wrote; any non-empty value triggers it, and
        // getOriPicture() must be non-null at this point.
        if(!TextUtils.isEmpty(message.getExtraValue("compress"))){
            this.getOriPicture().setNeedCompress();
        }
    }
}
