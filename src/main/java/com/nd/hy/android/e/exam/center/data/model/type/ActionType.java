/*
 * Groups string constants in two nested holder classes, Code and Action, so callers compare
 * against shared literals instead of repeating them.
 */
package com.nd.hy.android.e.exam.center.data.model.type;

public class ActionType {
    public static class Code {
        public static final String PROMPT = "prompt";
        public static final String REDIRECT = "redirect";
    }

    public static class Action {
        public static final String COURSE_ACCESS = "course_access";
        public static final String EXAM_ACCESS = "exam_access";
    }
}
