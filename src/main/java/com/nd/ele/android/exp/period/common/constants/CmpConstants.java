/*
 * Groups the parameter keys, values, page names and component hosts used to build cmp page URLs. A
 * host joined with a page name gives a page address, such as the enroll host plus ENROLL.
 */
package com.nd.ele.android.exp.period.common.constants;

public class CmpConstants
{

    public static class Param
    {
        public static final String UNIT_ID = "unit_id";
        public static final String TYPE = "type";
    }

    public static class Value
    {
        public static final String SYNC_PROGRESS = "1";
        public static final String RESULT_ORIGIN_HISTORY = "1";
    }

    public static class PageName
    {
        public static final String ENROLL = "enroll";
    }

    public static class PageHost
    {
        /**
         * GoPageHelper writes this same host and the enroll page name as inline strings rather
         * than reading them from here.
         */
        public static final String ERROLL = "cmp://com.nd.sdp.component.elearn-enroll/";
        public static final String EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";
    }

}
