/*
 * Fixed string values for the collection feature: a format string whose single %s is filled with a
 * tag, two local file URIs, a dentry id URI and a remote image URL.
 */
package com.nd.ele.collection.constant;

public class EleCollectionConstant {
    public static final String COLLECTION_LIST_CMP = "cmp://com.nd.social.collection/collection_main_page?tag=%s";

    public static final String IMAGE_LOCAL_PATH = "file:///storage/emulated/0/download/dota2.jpg";
    public static final String IMAGE_DENTRY_ID = "dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125";
    public static final String ICON_URL = "http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg";

    public static final String VIDEO_LOCAL_PATH = "file:///storage/emulated/0/test1.mp4";
}
