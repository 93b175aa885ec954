/*
 * Builds display text for the today-report screens: a TextView label whose middle number is bold,
 * a joined list of the weakest subjects, and a day label chosen by number. Each method is
 * stateless and reads strings from the given Context's resources.
 */
package com.nd.sdp.parentreport.today.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.entity.AccuracyEntity;

import java.util.Collections;
import java.util.List;

/**
 * 公用UI工具
 *
 */
public class UiUtil
{
    /**
     * 不同字体显示（两边文字正常显示，中间的数字加粗）
     *
     * @param tvRight 右边的TextView
     * @param prefixText  前缀文字
     * @param suffix 后缀文字
     * @param rightInt    右边整型值
     */
    public static void setRightText(TextView tvRight, String prefixText,String suffix, int rightInt)
    {
        // Span bounds come from string lengths. For example, prefix 共, 12 and suffix 题 give 共12题
        // of length 4, so the bold span covers indexes 1 to 3, exactly the digits (and a minus
        // sign if negative).
        String rightText = prefixText + rightInt + suffix;
        Spannable sp = new SpannableString(rightText);
        sp.setSpan(new StyleSpan(Typeface.NORMAL), 0, prefixText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), prefixText.length(),
                rightText.length() - suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.NORMAL), rightText.length() - suffix.length(), rightText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRight.setText(sp);
    }

    /**
     * 获取正确率最低的学科名称（最多四门，超过时追加省略文字）
     *
     * @param list 学科正确率列表，会按正确率升序排序
     * @param context 上下文
     * @return 学科名称，列表为空时返回空字符串
     */
    public static String getLowestAccuracySubject(List<AccuracyEntity> list, Context context)
    {
        if (list == null || list.isEmpty())
        {
            return "";
        }
        //正确率升序排序
        Collections.sort(list, (lhs, rhs) ->
        {
            // Rates are compared as Float values, lowest first. The caller's list is sorted in
            // place, so the caller sees the new order afterwards.
            Float left = Float.valueOf(lhs.getRate());
            Float right = Float.valueOf(rhs.getRate());
            return left.compareTo(right);
        });
        StringBuilder sb = new StringBuilder();

        // At most four names are joined, with the separator only between names. For example, six
        // subjects give the four lowest plus the "more" text, and three give all three with no
        // suffix.
        int len = 4;
        if(list.size() < len)
        {
            len = list.size();
        }
        for (int i = 0; i < len; i++)
        {
            AccuracyEntity entity = list.get(i);
            sb.append(entity.getSubjectName());
            if (i != len -1)
            {
                sb.append(context.getResources().getString(R.string.report_today_subject_separator));
            }
        }
        if(list.size() > 4)
        {
            sb.append(context.getResources().getString(R.string.report_today_subject_more));
        }
        return sb.toString();

    }

    /**
     * Maps 1 to 7 to the matching menu label strings; any other value, including 0 and negatives,
     * falls through to the today label.
     */
    public static String getChineseNum(int num, Context context)
    {
        String numStr;
        switch (num)
        {
            case 1:
                numStr = context.getString(R.string.report_today_menu_one);
                break;
            case 2:
                numStr = context.getString(R.string.report_today_menu_two);
                break;
            case 3:
                numStr = context.getString(R.string.report_today_menu_three);
                break;
            case 4:
                numStr = context.getString(R.string.report_today_menu_four);
                break;
            case 5:
                numStr = context.getString(R.string.report_today_menu_five);
                break;
            case 6:
                numStr = context.getString(R.string.report_today_menu_six);
                break;
            case 7:
                numStr = context.getString(R.string.report_today_menu_seven);
                break;
            default:
                //如果是0则默认今天
                numStr = context.getString(R.string.report_today_menu_today);
                break;
        }
        return numStr;
    }
}
