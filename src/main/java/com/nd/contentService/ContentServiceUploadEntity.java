/*
 * Holds the settings and results of one content-service upload as public mutable fields,
 * defaulting to the normal upload type, scope 1, zero expiry days and flash send enabled.
 */
package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import org.json.JSONObject;

public class ContentServiceUploadEntity {
    
    public static final int EXPIREDAYS = 0; //文件过期时间（Per days, 0为不过期）
    public static final int SCOPE = 1; //文件的可见范围
    
    public static final int TYPE_NORMAL = 0; //NORMAL上传类型
    public static final int TYPE_SHARE = 1; //SHARE上传类型
    
    public String  fileName;     //上传的原始文件名
    public File    file   = null;
    public String  fileMd5;
    public String  path; //资源在服务器的保存路径
    public String  session;
    /**
     * Stored as an int, so a byte count above Integer.MAX_VALUE (about 2 GB) does not fit.
     */
    public int     size;
    public String  url;
    public int     uploadType = TYPE_NORMAL;
    public int     scope      = SCOPE;
    public int     expiredays = EXPIREDAYS;
    public boolean isNeedFlashSend = true;
    public JSONObject infoJson;
    public String  serviceName = "";
    public int     direct = 0; //direct信息，默认为0
    public JSONObject metaJson;
    
    public String  dentryId;

    /**
     * Boolean.FALSE unboxes to false, so the constructor sets nothing beyond the field
     * initialisers.
     */
    public ContentServiceUploadEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
