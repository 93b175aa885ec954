/*
 * Carries only the "id" string of a pickup point, which Jackson fills through the annotated
 * private field.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 用户上次选择的自提点
 */
public class SelfTakesLastInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    public SelfTakesLastInfo() {
    }
}
