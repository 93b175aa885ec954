package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The filter of the enrollment list request: page and statuses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollQueryParam implements Serializable {
}
