/*
 * Helpers for the performance list UI. One finds the last fully visible row of a linear list.
 * Another picks a localized unit string for a performance type by comparing the type with
 * localized type names. A third looks up a drawable id by building its resource name from the type
 * through reflection.
 */
package com.nd.sdp.appraise.performance.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nd.sdp.parentreport.R;

import java.lang.reflect.Field;

public class UiUtil {

    public static int findLastVisibleItemIndex(RecyclerView.LayoutManager layoutManager) {
            // Casts without checking, so any layout manager that is not a LinearLayoutManager
            // throws ClassCastException; if no row is fully visible it returns
            // RecyclerView.NO_POSITION (-1).
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
    }

    public static String getPerformanceUnit(String type, int count, Context context) {
        String valueString;
        if (TextUtils.isEmpty(type)) {
            valueString = context.getString(R.string.report_performance_type_unit_other, count);
        } else {
            // The type is matched against the translated names, so it must arrive in the current
            // locale's wording; an empty or unmatched type falls back to the generic unit.
            if (type.equals(context.getString(R.string.report_performance_type_flower))) {
                valueString = context.getString(R.string.report_performance_type_unit_flower, count);
            } else if (type.equals(context.getString(R.string.report_performance_type_homework))) {
                valueString = context.getString(R.string.report_performance_type_unit_homework, count);
            } else {
                valueString = context.getString(R.string.report_performance_type_unit_other, count);
            }
        }
        return valueString;
    }

    public static int getPerformanceIcon(String type) {
        int drawableId = 0;
        R.drawable drawables = new R.drawable();

        try {
            // getField finds only public fields; a type of abc looks up report_performance_abc,
            // and a null type becomes report_performance_null.
            Field mField = R.drawable.class.getField("report_performance_" + type);

            // For a static resource field the instance argument is ignored.
            drawableId = (Integer) mField.get(drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawableId;
    }

}
