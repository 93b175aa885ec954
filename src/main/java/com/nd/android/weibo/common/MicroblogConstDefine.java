/*
 * Holds the string constants shared by the microblog request code: a log tag and source name,
 * query-parameter keys, timeline names, and the resource key plus the placeholder text that starts
 * every request path built in MicroblogRequireUrl.
 */
package com.nd.android.weibo.common;

public class MicroblogConstDefine {
    public static final String TAG = "WBLog";
    public static final String SOURCE = "Android";
	
	/**
	 * Query-parameter names as they appear in request URLs; the builders in HotTopDao use
	 * SCOPE_TYPE, SCOPE_ID, PAGE, START_TIME and SIZE.
	 */
	public static class UrlKeyConst {
        public static final String SCOPE_TYPE = "scope_type";
        public static final String SCOPE_ID = "scope_id";
		public static final String PAGE = "page";
		public static final String START_TIME = "start_time";
		public static final String SIZE = "size";
		/**
		 * These three keys match what ToolUtils.getParamString writes when a map holds the plain
		 * keys offset, limit or count.
		 */
		public static final String $OFFSET = "$offset";
		public static final String $LIMIT = "$limit";				
		public static final String $COUNT = "$count";
		public static final String SEARCH_KEYWORD = "keyword";
		public static final String SEARCH_CONTENT = "content";
		public static final String SEARCH_OBJECTTYPE = "objecttype";
		public static final String SEARCH_MAXTS = "maxts";
		public static final String SEARCH_MINTS = "mints";
		public static final String SEARCH_COUNTONLY = "countonly";
        public static final String MIN_MID = "min_mid";
        public static final String MAX_MID = "max_mid";
        public static final String MAX_FID = "max_fid";
        public static final String UID = "uid";
        public static final String FOLD = "fold";
	}	
	
	public static class TimeLineNameConst {
	    public static final String TIMELINE_USER = "user";
		public static final String TIMELINE_COMMUNITY = "community";
		public static final String TIMELINE_SQUARE = "square";
		public static final String TIMELINE_GROUP = "group";
		public static final String TIMELINE_SCOPE = "scope";
		public static final String TIMELINE_HANDPICK = "handpicked";
		public static final String TIMELINE_CUSTOM_GROUP = "rss_group";
        public static final String TIMELINE_UNIT = "unit";
        public static final String TIMELINE_RSS = "rss";
	}

    /**
     * URL_RESOURCE_CONTENT is the key wrapped in ${...}; MicroblogRequireUrl uses it as its base,
     * so every path there starts with this literal text.
     */
    public static class UrlResourceConst {
        public static final String URL_RESOURCE_KEY = "MicroBlogUrl";
        public static final String URL_RESOURCE_CONTENT = "${MicroBlogUrl}";
    }
}
