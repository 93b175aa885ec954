package com.nd.hy.android.sdp.qa.uploadimg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An upload session of the content service, for the pictures of a question or answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionVo implements Serializable {
}
