/*
 * Base gateway URLs for the tag search service, one constant for each deployment environment:
 * development, beta, integration testing, release and two AWS-labelled environments. Nothing here
 * chooses among them.
 */
package com.nd.hy.android.search.tag.common;

@SuppressWarnings("unused")
public interface UrlConstants {
    /**
     * 网关根路径：开发环境
     */
    String AUXO_SEARCH_TAG_DEV = "http://elearning-tag-gateway.dev.example";

    String AUXO_SEARCH_TAG_BETA = "http://elearning-tag-gateway.beta.example";


    /**
     * 网关根路径：联调环境
     */
    String AUXO_SEARCH_TAG_TEST = "http://elearning-tag-gateway.debug.example";

    String AUXO_SEARCH_TAG_AWS = "http://elearning-tag-gateway.aws.example";


    String AUXO_SEARCH_TAG_AWSCA = "http://elearning-tag-gateway.awsca.example";

    /**
     * 网关根路径：发布环境
     */
    String AUXO_SEARCH_TAG_RELEASE = "http://elearning-tag-gateway.edu.example";
}
