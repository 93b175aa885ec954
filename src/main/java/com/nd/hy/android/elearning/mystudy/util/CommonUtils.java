/*
 * Turns study-unit and registration records into LearningUnit cards for the study lists, giving
 * each card a title, cover, status, two JSON extras and three command strings. In convertData,
 * cmd1 is the unit's main route, cmd2 the resume route, and cmd3 a list tag of the form prefix,
 * comma, index; convertRegistrationData fills cmd1 and cmd3 and leaves cmd2 empty. Routes come
 * from getCmpOfStudyDetail and getCmpOfToLastCourse, which pick a prefix from the facade or a
 * literal and append the id, and from getExamCmpByUnitType. isExam is the shared test that sends
 * exam types to their own route and keeps their status as it is.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * True only when there are strictly more items than one page holds; for example, 10 items with
     * pageSize 10 gives false and 11 gives true.
     */
    public static boolean isCanPage(int itemCount, int pageSize) {
        return itemCount > pageSize;
    }

    public static String formatDecimal(double d) {
        // The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 3.0
        // gives "3", 2.5 gives "2.5" and 1.256 gives "1.26".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
    }

    /**
     * Builds one card per element in input order, so data must not be null. isHaveTitle suppresses
     * the cmd3 position tag. isTypeGeneral selects the tag-label layout; otherwise isRequire
     * selects the required-course layout.
     */
    public static List< LearningUnit > convertData(List< UserStudyUnitVo > data, boolean isHaveTitle, boolean isTypeGeneral, boolean isRequire) {
        List< LearningUnit > learningUnitList = new ArrayList<>();
        for (UserStudyUnitVo userStudyUnitVo : data) {
            String title = "";
            String cover = "";
            String cmd1 = "";
            String cmd2 = "";
            String cmd3 = "";
            String description = "";
            String beginTime = "";
            String endTime = "";

            String unitType = userStudyUnitVo.getUnitType();
            // Units that carry no type of their own take it from the display info, and all later
            // branching uses this resolved value.
            if(TextUtils.isEmpty(unitType) && userStudyUnitVo.getDisplayInfoVo() != null){
                unitType = userStudyUnitVo.getDisplayInfoVo().getType();
            }

            String hadPeriod = formatDecimal(userStudyUnitVo.getHadPeriod());

            int status = userStudyUnitVo.getStatus();
            int progress = userStudyUnitVo.getProgress();
            Map< String, Object > extra = userStudyUnitVo.getExtra();
            // Replaced with an empty map so the lookups below and the first extra JSON do not have
            // to handle null.
            if(extra == null){
                extra = new HashMap<>();
            }
            // Course-like types. Status 0 or 1 gets both a detail route and a resume route, status
            // 2 gets only the detail route, and any other status leaves both empty.
            if ("auxo-train".equals(unitType) ||
                    "open-course".equals(unitType) ||
                    "opencourse_2".equals(unitType) ||
                    "business_course".equals(unitType) ||
                    "offline_course".equals(unitType)){
                if (status == 0 || status == 1) {
                    cmd1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
                    if ("auxo-train".equals(unitType)){
                        // The extra value is cast to String, so a non-String value under this key
                        // throws ClassCastException.
                        if (TextUtils.isEmpty((String) extra.get("last_study_course_id"))) {
                            cmd2 = cmd1;
                        } else {
                            // A train resumes at the id of the last studied course rather than at
                            // the train itself.
                            cmd2 = getCmpOfToLastCourse(unitType, (String) extra.get("last_study_course_id"));
                        }
                    } else if ("open-course".equals(unitType)
                            || "offline_course".equals(unitType)
                            || "business_course".equals(unitType)
                            || "opencourse_2".equals(unitType)){
                        if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                            cmd2 = cmd1;
                        } else {
                            // These course types resume with the unit's own id.
                            // getCmpOfToLastCourse gives the opencourse_2 and offline_course types
                            // an auto_play=true prefix, where the detail route uses
                            // auto_play=false.
                            cmd2 = getCmpOfToLastCourse(unitType, userStudyUnitVo.getUnitId());
                        }
                    }
                } else if (status == 2) {
                    cmd1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
                }
            } else if(isExam(unitType)){
                // Every type that isExam accepts has a case in getExamCmpByUnitType, so this route
                // is never empty here.
                cmd1 = getExamCmpByUnitType(unitType, userStudyUnitVo.getUnitId());
            } else if ("auxo-specialty".equals(unitType)){
                DisplayInfoVo specialtyInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if(specialtyInfoVo != null){
                    Map< String, Object > specialtyInfoVoExtra = specialtyInfoVo.getExtra() != null ? specialtyInfoVo.getExtra() : new HashMap< String, Object >();
                    // The specialty extra map falls back to an empty map, and a non-String value
                    // here throws ClassCastException.
                    String specialtyId = (String) specialtyInfoVoExtra.get("node_id");
                    String startYear = (String) specialtyInfoVoExtra.get("start_year");
                    // cmd1 is set only when node_id is present. A missing start_year is
                    // concatenated as the text null.
                    if (!TextUtils.isEmpty(specialtyId)) {
                        cmd1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + specialtyId + "&startYear=" + startYear;
                    }

                    // The resume choice is keyed on last_study_resource_id, while the id passed on
                    // is last_study_course_id.
                    if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                        cmd2 = cmd1;
                    } else {
                        cmd2 = getCmpOfToLastCourse(unitType, (String) extra.get("last_study_course_id"));
                    }
                }
            } else if ("plan".equals(unitType)){
                cmd1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + userStudyUnitVo.getUnitId();
                if (TextUtils.isEmpty((String) extra.get("last_study_resource_id"))) {
                    cmd2 = cmd1;
                } else {
                    cmd2 = getCmpOfToLastCourse(unitType, (String) extra.get("last_study_course_id"));
                }
            } else if ("mooc-gradecourse".equals(unitType)) {
                // Title and id default to empty strings, so with no display info the route still
                // forms, with empty parameter values. This branch is also the only one that copies
                // a description onto the card.
                String displayCname = "";
                String displayCId = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();

                if (displayInfoVo != null) {
                    displayCname = displayInfoVo.getTitle();
                    description = displayInfoVo.getDescription();
                    Map< String, Object > extras = displayInfoVo.getExtra();
                    if (extras != null){
                        displayCId = (String) extras.get("gradecourse_id");
                    }
                }
                cmd1 = "cmp://com.nd.sdp.component.elearn-mooc/mooc_course_study?" +
                        "course_id=" + displayCId + "&course_name=" + displayCname;
            } else if ("mooc-exam".equals(unitType) || "mooc-exercise".equals(unitType)) {
                //考试，练习
                String mExamType = "";
                String examId = "";
                // The exam type is sent as a code, with "1" for an exam and "0" for an exercise.
                if("mooc-exam".equals(unitType)){
                    mExamType = "1";
                }else if("mooc-exercise".equals(unitType)){
                    mExamType = "0";
                }
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if(displayInfoVo != null){
                    Map< String, Object > mExtra = displayInfoVo.getExtra();
                    if (mExtra != null) {
                        examId = (String) mExtra.get("exam_id");
                    }
                    // Begin and end times are filled only in this branch, and every other type
                    // leaves them empty.
                    beginTime = displayInfoVo.getStartTime();
                    endTime = displayInfoVo.getEndTime();
                }
                cmd1 = "cmp://com.nd.sdp.component.elearn-exam/eleexamdetails?" +
                        "exam_id=" + examId + "&exam_type=" + mExamType;
            } else if("barrier".equals(unitType)){
                //闯关考试
                String projectName = "";
                String barrierId = userStudyUnitVo.getUnitId();
                DisplayInfoVo projectInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if(projectInfoVo != null){
                    projectName = projectInfoVo.getTitle();
                }

                String examResponsePageCMP = "cmp://com.nd.hy.e-exam/exam_response";
                String examAnalysisPageCMP = "cmp://com.nd.hy.e-exam/exam_analyse";
                // The two exam page routes are placed into the query as parameter values exactly
                // as written.
                cmd1 = "cmp://com.nd.sdp.component.barrier/barrier_items?" +
                        "barrier_project_id=" + barrierId + "&barrier_project_name=" + projectName +
                        "&exam_page=" + examResponsePageCMP + "&exam_analyse_page=" + examAnalysisPageCMP;
            }

            // The tag is "learning," plus the element's index; for example, the third element
            // gives "learning,2". indexOf matches by equals, so an element equal to an earlier one
            // gets the earlier index.
            if (status == 2 || isHaveTitle) {
            } else {
                //记录在列表中的位置
                cmd3 = "learning," + String.valueOf(data.indexOf(userStudyUnitVo));
            }

            // Starts empty, but it takes the display info's extra map as is, which may be null;
            // mapToExtraJson turns null into an empty object.
            Map< String, Object > displayInfoVoExtra = new HashMap<>();
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                title = displayInfoVo.getTitle();
                cover = displayInfoVo.getCoverUrl();
                displayInfoVoExtra = displayInfoVo.getExtra();
            }
            // Non-exam units with status 0 are shown as status 1. This runs after the routes are
            // chosen, so the route choice above still saw the original status.
            if (status == 0 && !isExam(unitType)){
                status = 1;
            }

            LearningUnit.Builder builder = new LearningUnit.Builder();

            // The general layout labels each card by origin and tests the raw unit type, not the
            // resolved one. Open courses come first, then a context id containing the train type,
            // then one containing the specialty type, then an empty label inserted into the
            // format. With no display info or context id, the label stays "".
            if (isTypeGeneral) {
                String customType = "";
                if ("open-course".equals(userStudyUnitVo.getUnitType()) ||
                        "opencourse_2".equals(userStudyUnitVo.getUnitType())) {
                    customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_public_course));
                } else if (userStudyUnitVo.getDisplayInfoVo() != null && userStudyUnitVo.getDisplayInfoVo().getContextId() != null) {
                    if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-train")) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext().getString(R.string.ele_mystudy_train_auth));
                    } else if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-specialty")) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext().getString(R.string.ele_mystudy_specialty));
                    }else{
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                "");
                    }
                }
                builder.setTagBgInvisible(true);
                builder.setCustomType(customType);
            } else {
                // In the required layout, only open courses get a top-right text, and every other
                // type has it cleared to "".
                if(isRequire){
                    if ("open-course".equals(unitType) ||
                            "opencourse_2".equals(unitType)) {
                        builder.setTopRightText(AppContextUtil.getContext().getString(R.string.ele_mystudy_course_required));
                    }else {
                        builder.setTopRightText("");
                    }
                    if ("offline_course".equals(unitType)) {
                        builder.setCustomType(AppContextUtil.getContext().getString(R.string.ele_mystudy_offline_course));
                    }
                }
            }

            // Extras are added in the order unit extra, then display extra. All three commands are
            // added even when empty, so each keeps its slot in the order cmd1, cmd2, cmd3.
            LearningUnit learningUnit = builder
                    .setUnitType(unitType)
                    .setTitle(title)
                    .setCover(cover)
                    .setProgress(progress)
                    .setBeginTime(beginTime)
                    .setEndTime(endTime)
                    .setHadPeriod(hadPeriod)
                    .setStatus(status)
                    .setDescription(description)
                    .addExtra(mapToExtraJson(extra))
                    .addExtra(mapToExtraJson(displayInfoVoExtra))
                    .addCmd(cmd1)
                    .addCmd(cmd2)
                    .addCmd(cmd3)
                    .createLearningUnit();

            learningUnitList.add(learningUnit);
        }
        return learningUnitList;
    }

    /**
     * Maps an exam-family type to its route by appending the id to a fixed prefix; for example,
     * "exercise" with "42" gives ".../exercise_preparation?exercise_id=42". An unknown type
     * returns "", and a null id is concatenated as the text null.
     */
    public static String getExamCmpByUnitType(String unitType,
                                                    String unitId) {
        String cmp = "";
        if ("exam".equals(unitType)
                || "standard_exam"
                .equals(unitType)
                || "custom_exam"
                .equals(unitType)) {
            cmp = "cmp://com.nd.hy.e-exam/exam_preparation"
                    + "?exam_id=" + unitId;
        } else if ("competition"
                .equals(unitType)) {
            cmp = "cmp://com.nd.elearning.exam-center/competition_prepare"
                    + "?exam_id=" + unitId;
        } else if ("exercise"
                .equals(unitType)) {
            cmp = "cmp://com.nd.hy.e-exam/exercise_preparation"
                    + "?exercise_id=" + unitId;
        } else if ("online_exam"
                .equals(unitType)) {
            cmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam"
                    + "?online_exam_id=" + unitId;
        } else if ("offline_exam"
                .equals(unitType)) {
            cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam"
                    + "?offline_exam_id=" + unitId;
        }
        return cmp;
    }

    /**
     * Registration cards always get status 3, an empty cmd2 and a "review," position tag. They
     * also carry the unit id, which convertData does not set.
     */
    public static List< LearningUnit > convertRegistrationData(List< Registration > data) {
        List< LearningUnit > learningUnitList = new ArrayList<>();
        for (Registration registration : data) {
            String title = "";
            String cover = "";
            String customType = "";
            String cmd1 = "";
            String cmd2 = "";
            String cmd3 = "";
            int status = 3;
            String unitType = registration.getObjectType();
            if (isExam(registration.getObjectType())) {
                cmd1 = getExamCmpByUnitType(registration.getObjectType(), registration.getUnitId());
            }else if ("auxo-train".equals(unitType)){
                // A train registration opens its certification route directly instead of going
                // through the facade.
                cmd1 = "cmp://com.nd.elearning.train/etraincert?trainId=" + registration.getUnitId();
            }else if ("auxo-specialty".equals(unitType)){
                DisplayInfoVo specialtyInfoVo = registration.getDisplayInfoVo();
                if(specialtyInfoVo != null){
                    Map< String, Object > specialtyInfoVoExtra = specialtyInfoVo.getExtra() != null ? specialtyInfoVo.getExtra() : new HashMap< String, Object >();
                    String specialtyId = (String) specialtyInfoVoExtra.get("node_id");
                    String startYear = (String) specialtyInfoVoExtra.get("start_year");
                    if (!TextUtils.isEmpty(specialtyId)) {
                        cmd1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + specialtyId + "&startYear=" + startYear;
                    }
                }
            }else if ("open-course".equals(unitType) || "business_course".equals(unitType)){
                cmd1 = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
            }
            // Set for every element, with the same index rule as convertData: the first equal
            // element's position is used.
            cmd3 = "review," + String.valueOf(data.indexOf(registration));

            Map< String, Object > extra = new HashMap<>();

            DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
            if (displayInfoVo != null) {
                title = displayInfoVo.getTitle();
                cover = displayInfoVo.getCoverUrl();
                // The display info's extra map is used as is and may be null, which mapToExtraJson
                // handles.
                extra = displayInfoVo.getExtra();
            }

            // The label comes from the registration's custom type, not from its object type.
            if ("auxo-train".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_train_auth);
            } else if ("open-course".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_public_course);
            }

            // An empty first extra keeps the display extra in the second slot, the same order
            // convertData uses.
            LearningUnit learningUnit = new LearningUnit.Builder()
                    .setUnitId(registration.getUnitId())
                    .setUnitType(unitType)
                    .setTitle(title)
                    .setCustomType(customType)
                    .setCover(cover)
                    .setStatus(status)
                    .addExtra(mapToExtraJson(new HashMap < String, Object >()))
                    .addExtra(mapToExtraJson(extra))
                    .addCmd(cmd1)
                    .addCmd(cmd2)
                    .addCmd(cmd3)
                    .createLearningUnit();
            learningUnitList.add(learningUnit);
        }
        return learningUnitList;
    }

    /**
     * Returns "{}" for null. A key whose value put rejects, such as a NaN double, is logged and
     * skipped while the other keys are still written. A null value leaves its key out, because put
     * with null removes the name.
     */
    private static String mapToExtraJson(Map< String, Object > extra) {
        JSONObject jsonObject = new JSONObject();
        if (extra != null) {
            for (String kye : extra.keySet()) {
                try {
                    jsonObject.put(kye, extra.get(kye));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    private static String getCmpOfStudyDetail(String unitType, String unitId) {
        // Picks a prefix by type, from the facade for train, course and exam types or a literal
        // auto_play=false link for opencourse_2 and offline_course. It then appends the id; for
        // example, offline_course with "c1" ends in "course_id=c1". An empty or unknown type
        // yields just the id.
        String cmpUri = "";
        //判断类型
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {//培训认证
                MethodProtocol getTrainCertificationMethod = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                cmpUri = getTrainCertificationMethod.getCmpUri();

            } else if (unitType.equals("open-course")
                    || unitType.equals("business_course")) {
                MethodProtocol getCourseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                cmpUri = getCourseStudyMethod.getCmpUri();
            } else if (unitType.equals("exam")) {
                //考试
                MethodProtocol examMethod = ModuleCallFactory.getMyStudyFacade().getExamReady();
                cmpUri = examMethod.getCmpUri();
            } else if(unitType.equals("opencourse_2")){
                //新版公开课
                cmpUri = "cmp://com.nd.sdp.component.elearning-businesscourse/course?auto_play=false&course_id=";
            }else if (unitType.equals("offline_course")){
                //线下课程
                cmpUri = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?auto_play=false&course_id=";
            }
        }
        //补全id
        if (!TextUtils.isEmpty(unitId)) {
            // Appending works only because each prefix ends with its id parameter.
            cmpUri += unitId;
        }
        return cmpUri;

    }

    /**
     * 返回上次学习的组件外链，未知类型时只返回id
     */
    private static String getCmpOfToLastCourse(String unitType, String unitId) {

        // Mirrors getCmpOfStudyDetail, but uses getCourseStudy(true) for train, course, specialty
        // and plan types and auto_play=true literals for opencourse_2 and offline_course.
        String cmpUri = "";
        //判断类型
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {
                MethodProtocol courseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                cmpUri = courseStudyMethod.getCmpUri();
            } else if (unitType.equals("open-course")
                    || unitType.equals("business_course")) {
                MethodProtocol courseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                cmpUri = courseStudyMethod.getCmpUri();
            } else if (unitType.equals("auxo-specialty")
                    || "plan".equals(unitType)) {
                MethodProtocol courseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                cmpUri = courseStudyMethod.getCmpUri();
            }  else if(unitType.equals("opencourse_2")){
                //新版公开课自动播放
                cmpUri = "cmp://com.nd.sdp.component.elearning-businesscourse/course?auto_play=true&course_id=";
            } else if (unitType.equals("offline_course")) {
                //线下课程
                cmpUri = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?auto_play=true&course_id=";
            }
        }
        if (!TextUtils.isEmpty(unitId)) {
            //补全courseId，resourceId
            cmpUri += unitId;
        }
        return cmpUri;
    }

    /**
     * 根据资源类型判断是否为考试类型
     *
     * @param unitType 资源类型
     * @return true表示为考试类型，否则为false
     */
    public static boolean isExam(String unitType) {
        boolean isExam = false;
        // A null type gives false, because the literal is the receiver of equals. This set is
        // exactly the seven types that getExamCmpByUnitType maps.
        if ("standard_exam".equals(unitType)
                || "custom_exam".equals(unitType)
                || "exercise".equals(unitType)
                || "competition".equals(unitType)
                || "exam".equals(unitType)
                || "online_exam".equals(unitType)
                || "offline_exam".equals(unitType)) {
            isExam = true;
        }
        return isExam;
    }
}
