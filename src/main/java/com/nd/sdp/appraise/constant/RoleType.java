/*
 * String constants for the teacher, student and guardian user roles.
 */
package com.nd.sdp.appraise.constant;

public class RoleType {
    public static final String TEACHER = "teacher";
    public static final String STUDENT = "student";
    public static final String GUARDIAN = "guardian";

    public RoleType(){}
}
