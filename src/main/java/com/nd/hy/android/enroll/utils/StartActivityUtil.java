/*
 * Launches the enrollment form, result, radio-choice and checkbox-choice screens. Each launch
 * builds an explicit intent, puts its extras and starts it from the given context. The keys
 * unit_id, is_just_show and type match those EnrollLaunchUtil puts in its enroll intent.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.enroll.activity.EnrollCheckBoxChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollRadioChangeActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.UserEnroll;

public class StartActivityUtil {

    /**
     * Short form for callers with no user enrollment; passes isJustShow false.
     */
    public static void gotoEnrollForms(Context context, String learningUnitId,int type) {
        gotoEnrollForms(context, learningUnitId, null, false,type);
    }

    public static void gotoEnrollForms(Context context, String learningUnitId, UserEnroll userEnroll, boolean isJustShow,int type) {
        Intent intent = new Intent(context, EnrollFormsActivity.class);
        intent.putExtra("unit_id", learningUnitId);
        // The extra is put only when an enrollment is given, so it is absent, not null, when none
        // is passed.
        if (userEnroll != null) {
            intent.putExtra("key_user_enroll", userEnroll);
        }
        intent.putExtra("is_just_show", isJustShow);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Unlike the form launch, this always puts the enrollment extra, even when it is null.
     */
    public static void gotoEnrollResult(Context context, UserEnroll userEnroll,int type) {
        Intent intent = new Intent(context, EnrollResultActivity.class);
        intent.putExtra("key_user_enroll", userEnroll);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void gotoEnrollRadioChange(Context context, EnrollFormItem enrollFormItem, boolean isJustShow) {
        Intent intent = new Intent(context, EnrollRadioChangeActivity.class);
        // Extra keys are case-sensitive, so the receiving screen must read key_form_Item with the
        // same capital I.
        intent.putExtra("key_form_Item", enrollFormItem);
        intent.putExtra("is_just_show", isJustShow);
        context.startActivity(intent);
    }

    public static void gotoEnrollCheckBoxChange(Context context, EnrollFormItem enrollFormItem, boolean isJustShow) {
        Intent intent = new Intent(context, EnrollCheckBoxChangeActivity.class);
        intent.putExtra("key_form_Item", enrollFormItem);
        intent.putExtra("is_just_show", isJustShow);
        context.startActivity(intent);
    }
}
