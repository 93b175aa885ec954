/*
 * Keeps the current theme resource id in static state, applies it to activities and reads theme
 * attributes from it. Callers set the id with setCurrentThemeId before applyTheme or the attribute
 * lookups, because all of them read mCurrentThemeId. An id of zero or below leaves activity themes
 * untouched. The preferences helper is built once from the application context and then reused.
 * reloadActivity restarts an activity with its own intent so that a newly chosen theme takes
 * effect.
 */
package com.nd.hy.android.problem.patterns.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 主题管理器
 */
public final class ProblemThemeManager {

    public static int[] mThemeIds;

    public static int mDefaultThemeId;

    public static int mCurrentThemeId;

    private static SPrefHelper mSPrefHelper;
    public static final String CURRENT_THEME_ID = "CurrentThemeId";

    public static int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    public static void setCurrentThemeId(int themeId) {
        mCurrentThemeId = themeId;
    }

    public static SPrefHelper getSPHelper() {
        // The helper is created on the first call and kept for the life of the process, backed by
        // a preferences file named after this class's simple name.
        if (mSPrefHelper == null) {
            mSPrefHelper = new SPrefHelper(AppContextUtil.getContext(), ProblemThemeManager.class.getSimpleName());
        }
        return mSPrefHelper;
    }

    private static long loadThemeId() {
        return getSPHelper().getLong(CURRENT_THEME_ID);
    }

    private static void saveThemeId() {
        getSPHelper().put(CURRENT_THEME_ID, mCurrentThemeId);
    }

    public static void applyTheme(FragmentActivity activity) {
        // The field starts at 0, so an unset id lands here and the activity keeps its current
        // theme.
        if (mCurrentThemeId <= 0) {
            Ln.e("mCurrentThemeId = " + mCurrentThemeId + "is illegal!");
        } else {
            activity.setTheme(mCurrentThemeId);
        }
    }

    public static void reloadActivity(Activity activity) {
        reloadActivity(activity, null);
    }

    @SuppressWarnings("PMD.ImmutableField")
    public static void reloadActivity(Activity activity, Bundle bundle) {
        // The activity's own launching intent is reused, so the new instance has the same target
        // and extras, plus any extras from the bundle.
        Intent intent = activity.getIntent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Calling overridePendingTransition(0, 0) after both startActivity and finish suppresses
        // the enter and exit animations, so the swap looks instant.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static int getResourceIdAttribute(int attr) {
        // This resolves attr in the style of the current theme id; getResourceId gives 0 when the
        // attribute is missing, and the array is recycled before returning.
        TypedArray typedArray = AppContextUtil.getContext().getTheme().obtainStyledAttributes(getCurrentThemeId(), new int[]{attr});
        int resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return resourceId;
    }

    public static int getColorAttribute(int attr) {
        TypedArray typedArray = AppContextUtil.getContext().getTheme().obtainStyledAttributes(getCurrentThemeId(), new int[]{attr});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }
}
