/*
 * Turns a course's exam items into CourseExamVM rows. convertToList picks one path per item. With
 * a logged-in user, isAdd keeps only items whose user status code is in a fixed set, and
 * convertToVm fills status, time, score and click flags from the user record. Without a user, each
 * item becomes a bare row with UNKNOWN status and clicking enabled. setByStatus maps a few codes
 * itself and passes the rest to setStatusInExam, where the study-hour check overrides the code.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.utils.DateUtil;
import com.nd.hy.android.course.utils.ExamBusinessUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CourseExamConverter {

    /**
     * Returns an empty list, never null, for a null exam or a missing or empty item list.
     * Otherwise rows keep source order, and items filtered out for a logged-in user are simply
     * skipped.
     */
    public List<CourseExamVM> convertToList(Context context, CourseExam exam) {
        List<CourseExamVM> courseExamVMs = new ArrayList<>();
        // 没有考试信息
        if (exam == null || exam.getItems() == null || exam.getItems().size() <= 0) {
            return courseExamVMs;
        }

        for (CourseExamItem item : exam.getItems()) {
            if (UCManagerUtil.isUserLogin()) {
                if (isAdd(item)) {
                    courseExamVMs.add(convertToVm(context, item));
                }
            } else {
                courseExamVMs.add(converToVmNoUser(context, item));
            }
        }

        return courseExamVMs;
    }

    /**
     * Uses only title, duration and end time and never reads the user record, so status text stays
     * null.
     */
    public CourseExamVM converToVmNoUser(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();
        // A zero duration leaves duration null. Any other value is formatted by formatRemainTime
        // and inserted into the course_exam_hour string.
        if (item.getDuration() != 0) {
            String hour = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, hour);
        } else {
            vm.duration = null;
        }
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
        vm.examStatus = CourseExamVM.ExamStatus.UNKNOWN;
        vm.enableClick = true;
        return vm;
    }

    /**
     * Expects item.getUserExamVo() to be non-null, which isAdd ensures inside convertToList.
     * setByStatus, setScore and the flag helpers all read it directly.
     */
    public CourseExamVM convertToVm(Context context, CourseExamItem item) {
        CourseExamVM vm = new CourseExamVM();
        vm.id = item.getId();
        vm.name = item.getTitle();
        if (item.getDuration() != 0) {
            String hour = ExamBusinessUtil.formatRemainTime(context, item.getDuration());
            vm.duration = context.getResources().getString(R.string.course_exam_hour, hour);
        } else {
            vm.duration = null;
        }
        setByStatus(context, vm, item);
        setScore(context, vm, item);
        vm.isRegist = isRegistStatus(item);
        vm.enableClick = isEnableClick(item);
        vm.isNeedAutoAccess = isNeedAutoAccess(item);
        return vm;
    }

    private void setExamStart(Context context, CourseExamVM vm, CourseExamItem item) {
        // 立刻考试
        vm.status = context.getResources().getString(R.string.course_exam_status_start);
        vm.examStatus = CourseExamVM.ExamStatus.START;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamContinue(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_continue);
        vm.examStatus = CourseExamVM.ExamStatus.CONTINUE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamNeedCorrect(Context context, CourseExamVM vm, CourseExamItem item) {
        // 需要批改
        vm.status = context.getResources().getString(R.string.course_exam_status_need_correct);
        vm.examStatus = CourseExamVM.ExamStatus.NEED_CORRECT;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamNoChance(Context context, CourseExamVM vm, CourseExamItem item) {

        vm.status = context.getResources().getString(R.string.course_exam_status_no_chance);
        vm.examStatus = CourseExamVM.ExamStatus.NO_CHANCE;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamRetry(Context context, CourseExamVM vm, CourseExamItem item) {
        vm.status = context.getResources().getString(R.string.course_exam_status_retry);
        vm.examStatus = CourseExamVM.ExamStatus.RETRY;
        vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
    }

    private void setExamInsufficientHours(Context context, CourseExamVM vm, CourseExamItem item) {
        // 学时不足
        vm.status = context.getResources().getString(R.string.course_exam_status_insufficient_hours);
        vm.examStatus = CourseExamVM.ExamStatus.INSUFFICIENT_HOURS;
        // In this state, time holds the required study progress instead of a date: a condition of
        // 80 is formatted into the resource and then a % is appended.
        vm.time = context.getResources().getString(R.string.course_exam_need_progress_percent, item.getProgressPercentCondition());
        vm.time += "%";
    }

    private boolean isInsufficientHours(CourseExamItem item) {
        // 学时不足
        return !item.getUserExamVo().isEnoughStudyHour();

    }

    /**
     * This is the same test setStatusInExam uses, with the hour check negated, so a row shown as
     * INSUFFICIENT_HOURS is never clickable.
     */
    private boolean isEnableClick(CourseExamItem item) {
        return (isRegistStatus(item) || isNeedAutoAccess(item)) && !isInsufficientHours(item);
    }

    /**
     * A registered user never gets auto access. Otherwise only course register type 1 returns
     * true, so an unregistered user with type 0 gets false.
     */
    private boolean isNeedAutoAccess(CourseExamItem item) {
        // 非报名
        if (isRegistStatus(item)) {
            return false;
        }
        // 不需要报名
        if (item.getCourseRegistType() == 1) {
            return true;
        }
        return false;
    }

    private boolean isRegistStatus(CourseExamItem item) {
        // 已报名
        return item.getUserExamVo().getUserCourseRegistStatus() == 1;
    }

    /**
     * Keeps an item only when its user status code is 1, 4, 8, 16, 32, 64, 80, 96 or 112, so 0,
     * 101 and other codes drop the row. A null user record throws inside the try and is caught,
     * which drops that item too.
     */
    private boolean isAdd(CourseExamItem item) {
        boolean flag = false;
        try {
            if (item.getUserExamVo().getStatus() == 1) {
                flag = true;
            }
            if (item.getUserExamVo().getStatus() == 4) {
                flag = true;
            }
            //立刻考试
            if (item.getUserExamVo().getStatus() == 112) {
                flag = true;
            }
            // 继续考试
            if (item.getUserExamVo().getStatus() == 8) {
                flag = true;
            }
            if (item.getUserExamVo().getStatus() == 16 || item.getUserExamVo().getStatus() == 32) {
                flag = true;
            }
            // 考试已结束
            if (item.getUserExamVo().getStatus() == 64) {
                flag = true;
            }
            if (item.getUserExamVo().getStatus() == 80) {
                flag = true;
            }
            if (item.getUserExamVo().getStatus() == 96) {
                flag = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Codes 1, 64 and 96 map directly to upcoming, finished and finished-with-score. Code 1 shows
     * the begin time, and the other two show the end time. Codes 0 and 101 leave status, time and
     * examStatus at their defaults.
     */
    private void setByStatus(Context context, CourseExamVM vm, CourseExamItem item) {
        switch (item.getUserExamVo().getStatus()) {
            case 0:
                break;
            case 1:
                vm.status = context.getResources().getString(R.string.course_exam_status_upcoming);
                vm.examStatus = CourseExamVM.ExamStatus.UPCOMING;
                vm.time = getTime(context, item.getBeginTime(), R.string.course_exam_start_time);
                break;
            case 64:
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);
                break;
            case 96:
                vm.status = context.getResources().getString(R.string.course_exam_status_finished);
                vm.examStatus = CourseExamVM.ExamStatus.FINISHED_AND_SCORE;
                vm.time = getTime(context, item.getEndTime(), R.string.course_exam_end_time);

                break;
            case 101:
                break;
            // setStatusInExam maps only 4, 8, 16, 32, 80 and 112, so any other code leaves the row
            // unset.
            default:
                setStatusInExam(context, vm, item);
                break;
        }
    }

    /**
     * The study-hour check runs first and overrides the code: a registered user without enough
     * hours sees INSUFFICIENT_HOURS even for code 8. Users who are neither registered nor on auto
     * access skip this check.
     */
    private void setStatusInExam(Context context, CourseExamVM vm, CourseExamItem item) {
        // "报名"中的
        if ((isRegistStatus(item) || isNeedAutoAccess(item)) && isInsufficientHours(item)) {
            // 学时不足
            setExamInsufficientHours(context, vm, item);
        } else {
            // Codes 4 and 112 both give START, and codes 16 and 80 both give NEED_CORRECT.
            switch (item.getUserExamVo().getStatus()) {
                case 4: // 开始考试
                    setExamStart(context, vm, item);
                    break;
                case 8:
                    // 继续考试
                    setExamContinue(context, vm, item);
                    break;
                case 112:
                    // 立刻开始
                    setExamStart(context, vm, item);
                    break;
                case 16:
                case 80:
                    // 需要批改
                    setExamNeedCorrect(context, vm, item);
                    break;

                case 32:
                    // Code 32 splits on the user's chance count: 0 gives NO_CHANCE, and any other
                    // count, such as 2, gives RETRY.
                    if (item.getUserExamVo().getExamChance() == 0) {
                        // 不再有考试机会 (最大考试次数)
                        setExamNoChance(context, vm, item);
                    } else {
                        // 重新考试
                        setExamRetry(context, vm, item);
                    }
                    break;
            }
        }
    }

    /**
     * Returns an empty string for a null or empty input and also when DateUtil throws
     * ParseException, so callers always get a non-null label. Otherwise the DateUtil result is
     * inserted into the resource named by alertId.
     */
    private String getTime(Context context, String aTime, int alertId) {
        String time;
        if (TextUtils.isEmpty(aTime)) {
            time = "";
        } else {
            try {
                String datetime = DateUtil.getYyyyMmDdHhMm(aTime);
                time = context.getResources().getString(alertId, datetime);
            } catch (ParseException e) {
                time = "";
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * With no best attempt, the row gets an empty score and both flags false. With one, score text
     * is set only when isExamed is true; otherwise score stays null.
     */
    private void setScore(Context context, CourseExamVM vm, CourseExamItem item) {
        if (item.getUserExamVo().getMaxUserData() == null) {
            vm.hasScore = false;
            vm.isPassed = false;
            vm.score = "";
        } else {
            vm.hasScore = isExamed(item);
            if (vm.hasScore) {
                vm.isPassed = isPass(item);
                if (vm.isPassed) {
                    vm.score = context.getString(
                            R.string.course_exam_pass_score, item.getUserExamVo().getMaxUserData().getScore());
                } else {
                    vm.score = context.getString(
                            R.string.course_exam_no_pass_score, item.getUserExamVo().getMaxUserData().getScore());
                }
            }
        }

    }

    /**
     * The comparison is inclusive: a best score of 60 against a passing score of 60 passes, and 59
     * does not.
     */
    private boolean isPass(CourseExamItem item) {
        return item.getUserExamVo().getMaxUserData().getScore()
                >= item.getPassingScore();
    }

    /**
     * 是否已经考试了
     *
     * @return 是否已经考试
     */
    private boolean isExamed(CourseExamItem item) {
        // A user count of 2 against an item count of 3 gives true, and 3 against 3 gives false.
        return item.getUserExamVo().getExamChance() < item.getExamChance();
    }
}
