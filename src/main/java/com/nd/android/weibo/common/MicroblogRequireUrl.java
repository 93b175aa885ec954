/*
 * Builds the endpoint paths for each microblog resource by appending a fixed segment to BASE_URL,
 * which is the ${MicroBlogUrl} placeholder text, so HOT_TOP is "${MicroBlogUrl}hotlists/top_info".
 * No separator is added, so each segment is joined directly to the placeholder.
 */
package com.nd.android.weibo.common;

public class MicroblogRequireUrl {
    public static final String BASE_URL = MicroblogConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;
    public static final String FOLLOW = BASE_URL + "friendships";
    public static final String HOT_MICROBLOG = BASE_URL + "hotlists";
    public static final String HOT_TOP = BASE_URL + "hotlists/top_info";
    public static final String GLANCES = BASE_URL + "glances";
    public static final String IMAGE_URL = BASE_URL + "images";
    public static final String MICROBLOG = BASE_URL + "microblogs";
    public static final String REPOST = BASE_URL + "reposts";
    public static final String TIMELINE = BASE_URL + "timelines";
    public static final String TOPICS = BASE_URL + "topics";
    public static final String USER = BASE_URL + "user";
    public static final String REPORT = BASE_URL + "reports";
}
