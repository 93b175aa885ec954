/*
 * Collects UI helpers: theme-aware colour and drawable lookup, window width, the year range for a
 * date picker, hiding the keyboard, skinned menu icons, opening an activity's detail screen, and
 * highlighting a search keyword inside a title. The methods are static and independent. The colour
 * and drawable lookups go through the skin utilities only once the app framework reports that it
 * is initialized, and they fall back to plain resources before that.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public class UiUtil
{
    public static int getColor(Context pContext, int pColor)
    {
        if (!AppFactory.instance().isInited())
        {
            return ContextCompat.getColor(pContext, pColor);
        }
        else
        {
            return CommonSkinUtils.getColor(pContext, pColor);
        }
    }

    public static Drawable getDrawable(Context pContext, int pDrawable)
    {
        if (!AppFactory.instance().isInited())
        {
            return ContextCompat.getDrawable(pContext, pDrawable);
        }
        else
        {
            return CommonSkinUtils.getDrawable(pContext, pDrawable);
        }
    }

    /**
     * 获取窗口宽度
     */
    public static int getWindowWidth(Activity activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 生成年份数组，从首次构建年份（不晚于当前年份）到当前年份后两年
     */
    public static int[] handleDatePickerYears(int currentYear)
    {
        int firstBuildYear;
        try
        {
            // A null or non-numeric value makes Integer.valueOf throw NumberFormatException, which
            // falls back to the current year; a stored 0 does the same.
            firstBuildYear = Integer.valueOf(ActiveComponent.componentDataMap.get("first_build_year"));
        }
        catch (NumberFormatException e)
        {
            firstBuildYear = currentYear;
        }
        if (firstBuildYear == 0)
        {
            firstBuildYear = currentYear;
        }
        int startYear;
        int duration;
        // A first build year in the future is clamped to the current year, which gives the
        // three-year span from the current year to current plus 2.
        if (firstBuildYear >= currentYear)
        {
            startYear = currentYear;
            duration = 2;
        }
        else
        {
            startYear = firstBuildYear;
            // Example: a first build year three years back gives a duration of 5 and six
            // consecutive years ending two years after the current one.
            duration = currentYear - firstBuildYear + 2;
        }
        int[] years = new int[duration + 1];
        for (int i = 0; i < duration + 1; i++)
        {
            years[i] = startYear + i;
        }
        return years;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, View v)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input service is silently ignored; exceptions from hiding the
        // keyboard are printed and swallowed.
        if (inputMethodManager != null && v != null)
        {
            try
            {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置菜单栏icon
     * @param item
     * @param resId 皮肤中取不到时直接使用该资源
     */
    public static void setMenuIconFromSkin(MenuItem item, int resId)
    {
        // Uses the skin's drawable when one exists; otherwise it logs a warning and falls back to
        // the plain resource id.
        Drawable imgDrawable = CommonSkinUtils.getDrawable(resId);
        if (imgDrawable != null)
        {
            item.setIcon(imgDrawable);
        }
        else
        {
            Logger.w("U", "setMenuIconFromSkin drawable is empty resId:" + resId);
            item.setIcon(resId);
        }
    }

    /*****************************************************************************
     * 跳转活动详情页
     * ***************************************************************************/
    public static void gotoActivityDetail(Activity activity , String activityid){
        Intent detail = new Intent();
        detail.setClass(activity, ActActivityDetail.class);
        detail.putExtra("ACTIVITY_ID", activityid);
        // The detail screen receives the activity id and a pager adapter built with a null
        // argument, both as intent extras.
        detail.putExtra("IPagerAdapter",
            new ActNormalDetailTabActPager(null));
        activity.startActivity(detail);
    }

    /**
     * 处理搜索出的标题，关键字为空时直接输出标题，否则高亮关键字后输出
     */
    public static void getSearchActivityName(TextView textView, String title, String keyWord, int keyWordColor) {
        // Nothing is set when the title is empty or the view is null, so the view keeps its
        // previous text.
        if(!TextUtils.isEmpty(title) && textView != null){
            if (TextUtils.isEmpty(keyWord)) {
                textView.setText(title);
                return;
            }
            // 取出关键字并做高亮展示的位置
            SpannableString spannableString = new SpannableString(title);
            // Every non-overlapping match is coloured, and matching is case-sensitive. Each search
            // restarts just past the previous match, so the title "aaaa" with the keyword "aa"
            // gets spans at 0 and 2, while "aaa" gets only the span at 0.
            int fromIndex = title.indexOf(keyWord);
            int targetLength = keyWord.length();
            if (fromIndex > -1) {
                while (fromIndex > -1 && fromIndex < title.length()) {
                    spannableString.setSpan(new ForegroundColorSpan(keyWordColor),
                            fromIndex, fromIndex + targetLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fromIndex = title.indexOf(keyWord, fromIndex + targetLength);
                }
            }
            textView.setText(spannableString);
        }
    }
}
