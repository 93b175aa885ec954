package nd.sdp.android.im.core.im.fileImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片类
 */
public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    /**
     * isFullImage compares against this value ignoring case, so TRUE or True also count.
     */
    public final static String TRUE = "true";
    public final static String FALSE = "false";

    private int width;
    private int height;
    /**
     * setMessage recomputes this flag from the message, so a setNeedCompress call made before
     * setMessage is overwritten.
     */
    private boolean needCompress;
    /**
     * Built lazily; once set, it is kept even if mPath changes later.
     */
    private File compressFile;
    /**
     * Raw text flag; null, or anything other than true in any case, means not a full image.
     */
    private String fullImageFlag = null;

    public PictureFileImpl() {
        this.mFileType = TransmitFileType.IMAGE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取图片的宽
     * @return 图片的宽
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * @param width 图片的宽
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 获取图片的高
     * @return 图片的高
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * @param height 图片的高
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getPath() {
        String origPath;
        // Smileys have no local file, so null is returned.
        if (isGifSmiley()) {
            origPath = null;
        }else {
            // Only a non-null check is made, so the compressed path is returned even before that
            // file exists.
            if (needCompress) {
                File compressPicFile = getCompressFile();
                if (compressPicFile != null) {
                    return compressPicFile.getAbsolutePath();
                }
            }
            origPath = super.getPath();
        }
        return origPath;

    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof PictureFileImpl && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected String getFileNameForUploadEntity() {
        String fileName = super.getFileNameForUploadEntity();
        // An empty name becomes a random UUID, a dot and the mime type text.
        if (TextUtils.isEmpty(fileName)){
            fileName = UUID.randomUUID().toString() + "." + getMimeType();
        }else if (fileName.endsWith("_rotate")){
            fileName = fileName.replace("_rotate","");
        }
        return fileName;
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getImg_path();
    }

    @Override
    protected File getUploadFile() {
        File compressFile,thumbFile;
        compressFile = getCompressFile();
        // An existing compressed file is uploaded as is; otherwise the callback is asked to build
        // one from mPath at that path.
        if (compressFile != null){
           if (compressFile.exists()) {
               return compressFile;
           }
            Context context = IMSDKGlobalVariable.getContext();
           // The callback is non-null here because getCompressFile returns a file only after
           // checking it.
           thumbFile = UploadManagerFactory.INSTANCE.mCreateThumbCallback.createThumbFile(
                   context, mPath, compressFile.getAbsolutePath());
            if (thumbFile != null){
                return thumbFile;
            }
            // With no thumb, any file left at the compressed path is deleted so a later exists
            // check doesn't take it as finished, and the parent's file is used.
            if (compressFile.exists()){
                compressFile.delete();
            }
        }
        return super.getUploadFile();
    }

    private File getCompressFile(){
        File compressFile;
        // Without a callback no compressed copy can be produced, so null is returned even when
        // compression was requested.
        if (needCompress && UploadManagerFactory.INSTANCE.mCreateThumbCallback != null) {
            if (this.compressFile == null) {
                Context context = IMSDKGlobalVariable.getContext();
                // Without a context or local path the field stays null and null is returned; a
                // later call tries again.
                if (context != null && !TextUtils.isEmpty(mPath)) {
                    // The name comes from the path hash, e.g. 42 gives 42_compress.jpg, so two
                    // paths with equal hashes share one cache file.
                    this.compressFile = FilePathManager.getImageCacheFile(
                            context, mPath.hashCode() + "_compress.jpg", false);
                }
            }
            compressFile = this.compressFile;
        }else {
            compressFile = null;
        }
        return compressFile;
    }

    @Override
    public void setMessage(@NonNull ISDPMessage message) {
        super.setMessage(message);
        // Any non-empty compress extra turns compression on, whatever its value; a missing or
        // empty one turns it off.
        needCompress = !TextUtils.isEmpty(message.getExtraValue("compress"));
    }

    public void setNeedCompress() {
        needCompress = true;
    }

    public boolean isGifSmiley() {
        // A null url means not a smiley.
        return mUrl != null && mUrl.startsWith("smiley://");
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.PICTURE;
    }


    @Override
    public File getFileForUpload() {
        // Same choice of file as getUploadFile, but falling back to the parent's getFileForUpload.
        File compressFile,thumbFile;
        compressFile = getCompressFile();
        if (compressFile != null){
            if (compressFile.exists()) {
                return compressFile;
            }
            Context context = IMSDKGlobalVariable.getContext();
            thumbFile = UploadManagerFactory.INSTANCE.mCreateThumbCallback.createThumbFile(
                    context, mPath, compressFile.getAbsolutePath());
            if (thumbFile != null){
                return thumbFile;
            }
            if (compressFile.exists()){
                compressFile.delete();
            }
        }
        return super.getFileForUpload();
    }

    @Override
    public File getTransmitFile() throws IMException {
        File file;
        // A local path wins, and the file is returned without checking that it exists.
        if (!TextUtils.isEmpty(mPath)) {
            file = new File(mPath);
        } else {
            // Otherwise the md5 names a download file, or a random UUID when md5 is empty, so
            // repeated calls without md5 give different files.
            String name = mMd5;
            if (TextUtils.isEmpty(name)) {
                name = UUID.randomUUID().toString();
            }
            file = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), name, false);
        }
        return file;
    }

    @Override
    public boolean isFullImage() {
        // Calling equalsIgnoreCase on the constant lets a null flag give false instead of
        // throwing.
        return TRUE.equalsIgnoreCase(fullImageFlag);
    }

    public void setIsFullImage(String fullImageFlag) {
        this.fullImageFlag = fullImageFlag;
    }

    public String getIsFullImage() {
        return fullImageFlag;
    }
}
