package com.nd.smartcan.content.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 构造内容服务静态资源地址的参数：资源路径（必须），可带session、尺寸、强制下载、下载名、格式
 */
public class StaticDownUrlBuild {

    private String path;
    private String session;
    private String size;
    private String attachment;
    private String name;
    private String ext;

    public StaticDownUrlBuild() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StaticDownUrlBuild setPath(String path) {
        this.path = path;
        return this;
    }

    public StaticDownUrlBuild setSession(String session) {
        this.session = session;
        return this;
    }

    public StaticDownUrlBuild setSize(String size) {
        this.size = size;
        return this;
    }

    public StaticDownUrlBuild setAttachment(String attachment) {
        this.attachment = attachment;
        return this;
    }

    public StaticDownUrlBuild setName(String name) {
        this.name = name;
        return this;
    }

    public StaticDownUrlBuild setExt(String ext) {
        this.ext = ext;
        return this;
    }

    /**
     * 静态资源地址；path为空时为null
     */
    public String toDownUrl() {
        // No validation happens here; an unset path simply reaches CsManager as null, and each
        // call rebuilds the address from the current fields.
        return CsManager.getDownCsUrlByStatic(path, session, size, attachment, name, ext);
    }
}
