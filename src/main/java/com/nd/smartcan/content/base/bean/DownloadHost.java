package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载域名：公开文件和私有文件各一组
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadHost {

    /**
     * The fields carry a leading underscore because public and private are Java keywords; the JSON
     * names stay plain.
     */
    @JsonProperty("public")
    private List<String> _public = new ArrayList<String>();
    /**
     * An explicit JSON null replaces the empty default through the setter.
     */
    @JsonProperty("private")
    private List<String> _private = new ArrayList<String>();

    public DownloadHost() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("public")
    public List<String> getPublic() {
        return _public;
    }

    @JsonProperty("public")
    public void setPublic(List<String> _public) {
        this._public = _public;
    }

    @JsonProperty("private")
    public List<String> getPrivate() {
        return _private;
    }

    @JsonProperty("private")
    public void setPrivate(List<String> _private) {
        this._private = _private;
    }
}
