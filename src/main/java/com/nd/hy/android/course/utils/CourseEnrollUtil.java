/*
 * Decides whether a course shows its enrollment area and what hint a user who cannot yet study it
 * sees, and sends the enrollment request. getUnLearnTip relies on isShowEnrollContainer, and in
 * one case it calls requestEnroll itself instead of returning text. requestEnroll then refreshes
 * enrollment or course info through MethodBridgeUtil once the network call ends.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseEnrollUtil {

    public CourseEnrollUtil() {

    }

    /**
     * Shows the area only when access is explicitly false, the capture source is neither 1 nor 4
     * and the status is not 23; a null isAccessed always yields false.
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int courseCaptureSource, int status) {

        boolean isLimitSource = (courseCaptureSource == 1) ||
                (courseCaptureSource == 4);

        boolean isPeriodNotOpen = (status == 23);

        if (isAccessed != null && !isAccessed && !isLimitSource && !isPeriodNotOpen)
            return true;

        return false;
    }

    public static String getUnLearnTip(String courseId, Boolean isAccessed, int courseCaptureSource, int status, String periorTitle, int courseUnlockType, Object isPassAllObj) {
        String tip = null;

        boolean isShowEnrollContainer = isShowEnrollContainer(isAccessed, courseCaptureSource, status);

        // When the area is hidden, status 0 with source 1 enrolls at once and status 20 needs no
        // hint; both return null.
        if (!isShowEnrollContainer) {
            switch (status) {
                case 0:
                    if (courseCaptureSource == 1) {
                        CourseEnrollUtil.requestEnroll(courseId);
                        return tip;
                    }
                    break;
                case 20:
                    return tip;
            }
        }

        Context context = AppContextUtil.getContext();

        // Status 23 picks an unlock hint by unlock type. Type 1 names the prior course, and type 2
        // does too but only when isPassAllObj is non-null and false. Every other case, including
        // type 2 with null or true, gets the general unlock tip.
        if (status == 23) {

            switch (courseUnlockType) {
                case 1: {
                    tip = context.getString(R.string.course_stock_or_unlock_content, periorTitle);
                    break;
                }
                // There is no break after the inner check, so type 2 falls into default unless the
                // and-hint was chosen.
                case 2: {

                    if (isPassAllObj != null) {
                        // isPassAllObj must be a Boolean here, or the cast throws.
                        boolean isPassAll = (boolean) isPassAllObj;
                        if (!isPassAll) {
                            tip = context.getString(R.string.course_stock_and_unlock_content, periorTitle);
                            break;
                        }
                    }
                }
                default:
                    tip = context.getString(R.string.course_course_unlock_tip);
            }
        } else {

            // Any other status gets the choose-to-enroll hint.
            tip = context.getString(R.string.course_enroll_hint_choice_enroll);
        }

        return tip;
    }

    /**
     * 触发报名接口
     */
    public static void requestEnroll(String courseId) {
        CourseAnalyticsUtil.ele2CourseApply();
        CourseAccessStore store = CourseAccessStore.get(courseId);
        // The request runs on an io thread and its callbacks on the main thread. Success refreshes
        // enrollment state and failure refreshes course info; the returned string is not used.
        store.network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String isRepeat) {
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MethodBridgeUtil.refreshCourseInfo();
                    }
                });
    }
}
