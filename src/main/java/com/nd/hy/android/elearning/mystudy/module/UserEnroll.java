package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An enrollment of the user, with its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {
}
