package com.nd.smartcan.content.upload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 分块上传的附加参数，经 DataProcessOptions 的 extraForDataProcess 交给 {@link ContentDataProcessor}；
 * 不大于0的值使用默认值
 */
public class ExtraUploadParam {

    /** 每个分块的最大字节数 */
    public int maxUploadLength;
    /** 连接超时，毫秒 */
    public int maxConnectTime;
    /** 读取超时，毫秒 */
    public int readTime;

    /**
     * All three fields start at 0, which means the defaults apply until a field is set.
     */
    public ExtraUploadParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
