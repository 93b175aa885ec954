package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * AttachImageUrl of the question-and-answer service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachImageUrl implements Serializable {
}
