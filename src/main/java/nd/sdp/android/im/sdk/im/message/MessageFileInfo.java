/*
 * Plain holder for a file's dentryId, path, md5, mime type, name and size; strings start empty and
 * size starts at zero.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 消息文件属性结构体
 */
public class MessageFileInfo {
    public String dentryId;
    public String path;
    public String md5;
    public String mime;
    public String name;
    public long size;


    public MessageFileInfo() {
        dentryId = "";
        path = "";
        md5 = "";
        mime = "";
        name = "";
        size = 0;
    }
}
