package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of the tag service's tree (/v2/tags/tree): the study main page only checks that the tree
 * could be read before it asks the user for interest tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagTree implements Serializable {
}
