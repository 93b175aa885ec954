/*
 * Hosts a single EscSpecialtyDetailFragment, which the base activity obtains from
 * onCreateFragment. Two static start overloads launch it with different extras. Both put the
 * specialty id under "key_specialty_id". The first adds the start year and plan id, and the second
 * adds a serialized CollegeInfo.Specialty, so any reader of these extras must handle either set.
 */
package com.nd.hy.android.elearning.specialtycourse.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.specialtycourse.module.CollegeInfo;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseSingleFragmentActivity;

/**
 * 专业详情的入口Activity
 *
 */
public class EscSpecialtyDetailActivity extends BaseSingleFragmentActivity<EscSpecialtyDetailFragment> {

    @Override
    protected EscSpecialtyDetailFragment onCreateFragment() {
        // A fresh fragment with no arguments; its data arrives only through the activity's intent
        // extras.
        return EscSpecialtyDetailFragment.newInstance();
    }

    /**
     * 跳转专业详情的界面 ,根据专业id和入学年份
     *
     * @param context     当前上下文
     * @param specialtyId 专业id
     * @param startYear   入学年份
     * @param planId      计划id
     */
    public static void start(Context context, String specialtyId, int startYear, String planId) {
        Intent intent = new Intent(context, EscSpecialtyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_specialty_id", specialtyId);
        bundle.putInt("key_start_year", startYear);
        bundle.putString("key_plan_id", planId);
        // putExtras copies the bundle's entries onto the intent, so these key strings must match
        // the names the receiving code reads.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转专业详情的界面 ，根据专业id和专业信息
     *
     * @param context     当前上下文
     * @param specialtyId 专业id
     * @param specialty   当前专业
     */
    public static void start(Context context, String specialtyId, CollegeInfo.Specialty specialty) {
        Intent intent = new Intent(context, EscSpecialtyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_specialty_id", specialtyId);
        // Stored with putSerializable, so the whole Specialty object travels through the intent
        // rather than just its ids.
        bundle.putSerializable("key_specialty_all_id", specialty);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
