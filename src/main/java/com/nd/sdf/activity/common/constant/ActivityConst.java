/*
 * Holds activity-related constants in nested static holders. They cover a sort-direction enum that
 * exposes its lower-case text, table names, filter operators, object and action type strings, and
 * the two activity list scopes.
 */
package com.nd.sdf.activity.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity 相关的常量Const
 */
public class ActivityConst {

    public ActivityConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public enum ORDERBY{
        /**
         * getStrValue returns the lower-case text, not name(): DESC.getStrValue() is "desc" while
         * DESC.name() is "DESC".
         */
        ASC("asc"),
        DESC("desc");
        private final String strValue;

        ORDERBY(String strvalue) {
            strValue = strvalue;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public String getStrValue(){
            return strValue;
        }
    }

    public static final class TABLE_NAME {
		public static final String TABLE_ACTIVITY_INFO = "active_info";
		public static final String TABLE_AREA_INFO = "active_area_info";

		public TABLE_NAME() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
	}

    /**
     * EQ and LIKE are padded with a space on each side so they can sit directly between a field
     * and a value: "name" + EQ + "'x'" gives "name eq 'x'".
     */
    public static final class FILTER_KEY {
        /**
         * equal 的key
         */
        public static final String EQ = " eq ";
        /**
         * like 的key
         */
        public static final String LIKE = " like ";

        public FILTER_KEY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class OBJECT {
        public static final String ACTIVITY = "activity";
        public static final String COMMENT = "comment";

        public OBJECT() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class ACTION {
        public static final String FAVORITE = "favorite";
        public static final String PRAISE = "praise";

        public ACTION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * 参加 和主办的类型定义
     */
    public static final class ACTIVITY{
        public static final String ALL = "all";//参加的活动
        public static final String MY = "my";//主办的活动

        public ACTIVITY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }



}
