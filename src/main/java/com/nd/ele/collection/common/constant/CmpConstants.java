package com.nd.ele.collection.common.constant;

public class CmpConstants {

    public static class PageHost {
        /**
         * Base URI for this component's pages; page names below are appended to it.
         */
        public static final String COLLECTION = "cmp://com.nd.sdp.component.elearning-collection/";
    }


    public static class PageName {

        public static final String COLLECTION_LIST = "collection_list";
        public static final String SAMPLE_COLLECTION_TEST = "sample_collection_test";

    }


    public static class Param {


    }

    public static class Value {


    }

}
