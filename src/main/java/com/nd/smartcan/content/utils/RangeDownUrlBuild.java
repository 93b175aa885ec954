package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 构造内容服务下载地址的参数：按dentryId或path定位文件，可带session、尺寸、强制下载、下载名、格式
 */
public class RangeDownUrlBuild {

    /**
     * Either this or path locates the file; both are passed on together when both are set.
     */
    private String dentryId;
    private String path;
    private String session;
    private String size;
    private String attachment;
    private String name;
    private String ext;

    public RangeDownUrlBuild() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RangeDownUrlBuild setDentryId(String dentryId) {
        this.dentryId = dentryId;
        return this;
    }

    public RangeDownUrlBuild setPath(String path) {
        this.path = path;
        return this;
    }

    public RangeDownUrlBuild setSession(String session) {
        this.session = session;
        return this;
    }

    public RangeDownUrlBuild setSize(String size) {
        this.size = size;
        return this;
    }

    public RangeDownUrlBuild setAttachment(String attachment) {
        this.attachment = attachment;
        return this;
    }

    public RangeDownUrlBuild setName(String name) {
        this.name = name;
        return this;
    }

    public RangeDownUrlBuild setExt(String ext) {
        this.ext = ext;
        return this;
    }

    /**
     * 下载地址；dentryId和path都为空时为null
     */
    public String toDownUrl() {
        // Nothing is checked or encoded here. CsManager builds the whole address from the current
        // field values, so calling this again after a setter gives the updated address.
        return CsManager.getDownCsUrlByRange(dentryId, path, session, size, attachment, name, ext);
    }
}
