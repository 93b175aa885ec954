package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 项目模块设置中的一项资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResItem implements Serializable {
}
