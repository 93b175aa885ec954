package nd.sdp.android.im.sdk.im.file;

import java.io.File;
import java.io.Serializable;

import nd.sdp.android.im.sdk.exception.IMException;

/**
 * 类ISDPFile 消息附件的封装对象
 *
 * @see ISDPMessage
 */
public interface ISDPFile extends Serializable {
    /**
     * Extra keys under which the upload and download transfer task ids are kept, one key per
     * direction so both can coexist for the same file.
     */
    String KEY_TASKID_UPLOAD = "taskId_upload";
    String KEY_TASKID_DOWNLOAD = "taskId_download";

    /**
     * 获取文件本地路径
     *
     * @return 文件本地路径
     */
    String getLocalPath();

    /**
     * 获取文件URL
     *
     * @return 文件URL
     */
    String getUrl();

    /**
     * 设置文件URL
     *
     * @param url 文件URL
     */
    void setUrl(String url);

    /**
     * 获取文件名称
     * @return 文件的名称
     */
    String getName();

    /**
     * 获取文件在本地的相对路径
     * @return 文件的相对路径
     */
    String getPath();

    /**
     * 获取文件MIME类型
     * @return 文件MIME类型
     */
    String getMimeType();

    /**
     * 获取文件大小
     * @return 文件大小/byte
     */
    long getFilesize();

    /**
     * 获取文件MD5值
     * @return 文件的MD5
     */
    String getMd5();

    /**
     * 设置文件MD5值
     *
     * @param md5 文件的MD5
     */
    void setMd5(String md5);

    /**
     * double 获取传输进度
     *
     * @return 文件上传/下载进度
     */
    double getTransmitProgress();

    /**
     * 获取已经传输的数据量
     *
     * @return 传输的数据字节数
     */
    long getTransmitBytes();


    /**
     * 获取文件对象
     * @return 文件路径可用的文件
     */
    File getTransmitFile() throws IMException;

}
