/*
 * Names each tracked tap in the training module and forwards it to the base class, which builds
 * and fires the analytics event. Methods that take operateParamMapValue attach it as an extra
 * value when it is non-empty, and the others send only the event key. Each key is a fixed string
 * starting with ele2_.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 统计辅助类
 *
 */
public class TrainAnalysisUtil  extends BaseTrainAnalysisUtil {

    public TrainAnalysisUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //公共辅助

    /**
     * 技能提升（logo按钮）
     */
    public static void ele2Train(Context context) {
        // Sends key ele2_train with no extra value.
        onEventValue(context, "ele2_train");
    }

    /**
     * 技能提升（二级页金刚区按钮）
     */
    public static void ele2TrainSort(Context context, String operateParamMapValue) {
        // The caller's value travels as operate_param_map_value; a null or empty value is dropped
        // rather than sent.
        onEventValue(context, "ele2_train_sort",operateParamMapValue);
    }

    /**
     * 技能提升（我的培训）
     */
    public static void ele2TrainList(Context context) {
        onEventValue(context, "ele2_train_list");
    }

    /**
     * 技能提升（更多）
     */
    public static void ele2TrainMore(Context context) {
        onEventValue(context, "ele2_train_more");
    }

    /**
     * 技能提升（分享）
     */
    public static void ele2TrainShare(Context context, String operateParamMapValue) {
        // Every share uses the same key, so what was shared can only be told apart by the extra
        // value.
        onEventValue(context, "ele2_train_share",operateParamMapValue);
    }

    /**
     * 技能提升（收藏）
     */
    public static void ele2TrainCollect(Context context, String operateParamMapValue) {
        onEventValue(context, "ele2_train_collect",operateParamMapValue);
    }

    /**
     * 技能提升（机构管理员管理 ）
     */
    public static void ele2TrainCoursemgr(Context context, String operateParamMapValue) {
        onEventValue(context, "ele2_train_coursemgr",operateParamMapValue);
    }

    /**
     * 技能提升（同学APP跳转）
     */
    public static void ele2TrainClassmate(Context context) {
        // No extra value is sent, so only the key shows that this jump happened.
        onEventValue(context, "ele2_train_classmate");
    }

    /**
     * 技能提升（置顶）
     */
    public static void ele2TrainTop(Context context) {
        onEventValue(context, "ele2_train_top");
    }

    /**
     * 技能提升（学习自检）
     */
    public static void ele2TrainEvacheck(Context context) {
        onEventValue(context, "ele2_train_evacheck");
    }

    /**
     * 技能提升（提交申请）
     */
    public static void ele2TrainApply(Context context) {
        onEventValue(context, "ele2_train_apply");
    }

    /**
     * 技能提升（预习）
     */
    public static void ele2TrainPrecourse(Context context) {
        onEventValue(context, "ele2_train_precourse");
    }

    /**
     * 技能提升（解锁）
     */
    public static void ele2TrainUnlock(Context context) {
        onEventValue(context, "ele2_train_unlock");
    }

    /**
     * 技能提升（学习记录）
     */
    public static void ele2TrainRecord(Context context, String operateParamMapValue) {
        // Learning-record taps carry the caller's value alongside the fixed key.
        onEventValue(context, "ele2_train_record",operateParamMapValue);
    }

    /**
     * 技能提升（报名标题）
     */
    public static void ele2TrainSelect(Context context, String operateParamMapValue) {
        onEventValue(context, "ele2_train_select",operateParamMapValue);
    }

    /**
     * （二级页点击课程）
     */
    public static void ele2CourseCourse(Context context) {
        // This key uses the ele2_course prefix rather than ele2_train.
        onEventValue(context, "ele2_course_course");
    }

}
