/*
 * Decides, before a training resource opens, whether the user must first choose courses, reading
 * the flag from the same per-user, per-training preference file the chooser clears after saving.
 * When the flag is set, opening is blocked and a dialog shows the cached training title and
 * required optional hours. Confirming starts the chooser activity with a training object built
 * from cached values.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainChooseCourseActivity;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

public class ShowChooseCourseHelper {
    /**
     * Returns true when the resource may open; returns false after showing the dialog. A missing
     * flag defaults to false, so opening goes ahead.
     */
    public static boolean onBeforeOpenResourse(final FragmentActivity activity, final String trainId) {
        SharedPreferences spCache = activity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainId, Context.MODE_APPEND);

        final boolean needChooseCourse = spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false);
        if (needChooseCourse) {
            showGoChooseDialog(activity, trainId, spCache);
            return false;
        }
        return true;
    }

    private static void showGoChooseDialog(final FragmentActivity activity, final String trainId, final SharedPreferences spCache) {
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, true);

        String trainTitle = spCache.getString("train_title", "");
        // Falls back to 0 hours when the value was never cached.
        float demendOptionHour = spCache.getFloat("demand_option_hour", 0);
        dialog.setContent(activity.getString(R.string.ele_etc_train_course_apply_hint, trainTitle, TextUtil.formatDecimal(demendOptionHour)));
        dialog.setSureStr(activity.getString(R.string.ele_etc_train_choose_course_go));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goChooseCoursePage(activity, trainId, spCache);
                TrainAnalysisUtil.ele2CourseCourse(activity);

            }

            // Cancelling does nothing further, so the resource stays unopened.
            @Override
            public void onCancle() {

            }
        });
        dialog.show(activity.getSupportFragmentManager(), "ChooseCourseTipDialog");
    }

    private static void goChooseCoursePage(FragmentActivity activity, String trainId, SharedPreferences spCache) {
        Intent intent = new Intent(activity, EleTrainChooseCourseActivity.class);
        String trainCaption = spCache.getString("select_course_caption", "");
        float demendOptionHour = spCache.getFloat("demand_option_hour", 0f);
        // Builds a minimal training with only id, required hours and caption, stored under the
        // TRAIN_INFO key that the chooser fragment reads from the intent.
        TrainInfoIntro trainInfoIntro = new TrainInfoIntro();
        trainInfoIntro.setId(trainId);
        trainInfoIntro.setDemandOptionHour(demendOptionHour);
        trainInfoIntro.setSelectCourseCaption(trainCaption);
        intent.putExtra("TRAIN_INFO",trainInfoIntro);
        activity.startActivity(intent);

    }
}
