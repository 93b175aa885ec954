/*
 * Wraps a single file as a transmittable message, linking the message and its SDPFileImpl to each
 * other. newInstance starts from a local path that IMFileUtils checks and reads into the file
 * record. newInstanceByFileInfo starts from metadata of a file already on the server, validates it
 * and packs the message at once. Upload code reads the same file through getUploadFile and
 * getTransmitFile, and the file name becomes the search text.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class FileMessageImpl extends BaseTransmitMessageImpl implements IFileMessage, ICSFileUploadListener {
    @Transient
    private SDPFileImpl file;

    @Override
    public ISDPFile getFile() {
        return file;
    }

    @Override
    public void setFile(SDPFileImpl file){
        this.file = file;
    }

    public FileMessageImpl() {
        super();
        contentType = ContentType.FILE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static FileMessageImpl newInstance(String filepath) throws IMException {
        // fileCheck runs first, so an unusable path throws IMException before any message object
        // is created.
        File file = IMFileUtils.fileCheck(filepath);
        FileMessageImpl message = new FileMessageImpl();
        SDPFileImpl sdpFile = new SDPFileImpl();
        IMFileUtils.initIMFileData(sdpFile, file);
        message.setFile(sdpFile);
        // The back reference from file to message is set alongside setFile so each side can reach
        // the other.
        sdpFile.setMessage(message);
        message.setLocalPath(filepath);
        message.setRead(true);
        return message;
    }


    /**
     * 根据文件信息构建消息，文件已经在服务器存在
     *
     * @param file 文件信息
     * @return MessageImpl
     * @throws IMException 构建不成功
     */
    public static FileMessageImpl newInstanceByFileInfo(MessageFileInfo file) throws IMException {
        // Validation runs in this order: null info, then empty md5 or name, then a size of zero or
        // less; for example, size 0 or -1 fails with "file size cannot be zero".
        if (null == file) {
            throw new IMException("file info can't be null");
        }

        String md5 = file.md5;
        String fileName = file.name;
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileName)) {
            throw new IMException(0, "empty md5 or filename");
        }

        long fileSize = file.size;
        if (0 >= fileSize) {
            throw new IMException(0, "file size cannot be zero");
        }

        String sourcePath = file.path;
        FileMessageImpl message = new FileMessageImpl();
        SDPFileImpl sdpFile = new SDPFileImpl();

        sdpFile.setMd5(md5);
        String mime = file.mime;
        // An empty mime falls back to the value derived from the file name, so the mime type field
        // is filled even when the metadata lacks it.
        sdpFile.setMimeType(TextUtils.isEmpty(mime) ? IMFileUtils.getExtensionName(fileName) : mime);

        sdpFile.setName(fileName);
        // The local path is optional here; without one, the file is described only by its server
        // fields.
        if (!TextUtils.isEmpty(sourcePath)) {
            sdpFile.setPath(sourcePath);
            message.setLocalPath(sourcePath);
        }

        // Records the server dentryId as the URL and zero bytes transferred.
        sdpFile.setTransmitBytes(0L);
        sdpFile.setUrl(file.dentryId);
        sdpFile.setFilesize(fileSize);
        sdpFile.setMessage(message);
        message.setFile(sdpFile);
        // Unlike newInstance, this factory packs the message before returning it.
        message.packMessage();
        message.setRead(true);


        return message;
    }


    @Override
    public SDPFileImpl getUploadFile() {
        return file;
    }

    @Override
    protected File getTransmitFile() {
        // Returns null when no file is attached or when resolving it throws; the exception is only
        // logged, so callers must handle null.
        if (file != null) {
            try {
                return file.getTransmitFile();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setFolder() {
        // Replaces the file content type set in the constructor; no other field changes.
        contentType = "folder/xml";
    }

    @Override
    public boolean equals(Object obj) {
        return null != obj && obj instanceof FileMessageImpl && super.equals(obj);

    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void checkSearchText() {
        // A message with no file gets empty search text rather than null.
        searchText = file == null ? "" : file.getName();
    }
}
