package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 送花推荐的对象
 */
public class SendTargetUsers implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<Long> items;

    public SendTargetUsers() {
    }
}
