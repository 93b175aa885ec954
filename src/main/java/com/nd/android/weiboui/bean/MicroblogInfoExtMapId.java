/*
 * Pairs a microblog id string ("mic_id") with the full extended microblog ("mic_data") as one JSON
 * entry. It has plain accessors and no check that the id matches the data's own id.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogInfoExtMapId extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("mic_id")
    private String micId;

    @JsonProperty("mic_data")
    private MicroblogInfoExt micExtData;

    public MicroblogInfoExtMapId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMicId() {
        return micId;
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

    /**
     * Null when "mic_data" is absent; otherwise the deserialized object itself is returned by
     * reference.
     */
    public MicroblogInfoExt getMicExtData() {
        return micExtData;
    }

    public void setMicExtData(MicroblogInfoExt micExtData) {
        this.micExtData = micExtData;
    }


}
