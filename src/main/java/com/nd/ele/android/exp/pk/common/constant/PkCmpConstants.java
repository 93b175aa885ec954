/*
 * Holds string constants for cmp page parameters; Value maps boolean flags to the strings "1" and
 * "0".
 */
package com.nd.ele.android.exp.pk.common.constant;

//Cmp常量集合 包含Cmp页面的参数、参数值
public class PkCmpConstants {

    public static class Value {
        public static final String TRUE = "1";
        public static final String FALSE = "0";
    }

    public static class Param {

    }

    public static class PageName {

    }
}
