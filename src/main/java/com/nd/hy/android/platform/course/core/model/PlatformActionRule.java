/*
 * Serializable model nested three levels deep. The rule holds a result flag and a CourseAction;
 * the action holds a code, a message and a Params; Params holds two link strings. Any level is
 * null until it is set, so readers walking getAction and then getParams need null checks at each
 * step.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * 课程访问规则：是否允许进入，不允许时的处理动作（redirect 跳转 cmp 链接，prompt 提示信息）
 */
public class PlatformActionRule implements Serializable {

    private boolean result;
    private CourseAction action;

    /**
     * This boolean getter uses the get prefix rather than is; tools that derive property names
     * from getters still map it to result.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public CourseAction getAction() {
        return action;
    }

    public void setAction(CourseAction action) {
        this.action = action;
    }

    /**
     * Plain holder filled by setters; code, message and params each stay null until set, and
     * nothing here checks that code and params agree.
     */
    public static class CourseAction implements Serializable {

        private String code;
        private String message;
        private Params params;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        /**
         * Both links are held as plain strings with no format check; either may be null while the
         * other is set.
         */
        public static class Params implements Serializable {

            private String cmpLink;

            private String webLink;

            public String getCmpLink() {
                return cmpLink;
            }

            public void setCmpLink(String cmpLink) {
                this.cmpLink = cmpLink;
            }

            /**
             * The web address of the same target, for when no component page serves it.
             */
            public String getWebLink() {
                return webLink;
            }

            public void setWebLink(String webLink) {
                this.webLink = webLink;
            }
        }
    }
}
