/*
 * Builds the template-A card for a VR course, reusing the parsing of MyCourseUnitExtra and adding
 * a task counter of earned stars out of the VR count. bind stores the extra on the unit and
 * genViewModel reads it back, so bind must run first.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class MyVrCourseUnitExtra extends MyCourseUnitExtra {

    public MyVrCourseUnitExtra(String jExtra, String jExtra2) {
        super(jExtra, jExtra2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyVrCourseUnitExtra(MyCourseUnitExtra.ExtraData data, CourseUnitExtra.ExtraData data2) {
        super(data, data2);
    }

    /**
     * Entry 0 of the unit's extra list becomes MyCourseUnitExtra.ExtraData and entry 1 becomes
     * CourseUnitExtra.ExtraData, so the list needs at least two entries.
     */
    @NonNull
    public static MyVrCourseUnitExtra bind(LearningUnit unit) {
        MyVrCourseUnitExtra extra = new MyVrCourseUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        MyVrCourseUnitExtra extra = (MyVrCourseUnitExtra) unit.getExtraData();
        TempAModel.Builder builder = new TempAModel.Builder().setTitle(unit.getTitle()).setCover(unit.getCover())
                .addTag(getTag(context, unit));
        builder.setProgress(unit.getProgress());
        // The status starts empty so that unit statuses with no label, such as 0 or 3, fall into
        // the star-and-score branch below. A pass status of "1" or "-1" outranks unit status 2.
        CharSequence status = "";
        if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("1")) {//已通过
            status =  TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if(!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("-1")){//未通过
            status =  TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if(unit.getStatus() == 2) {//已完成
            status =  TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        }
        builder.setStatus(status);
        // An empty status shows stars and average score on the bottom line, with a start action
        // when no resource has been studied and continue otherwise. A labelled card shows only the
        // VR count and gets no action.
        if (TextUtils.isEmpty(status)) {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period_2,
                    extra.getData().getEffectiveStar(), extra.getData().getAvgScore()));
            builder.setAction(context.getString(isEmpty(extra.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        } else {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period_2, extra.getSecondData().getVrCount()));
        }
        // Commands by position: 0 is the item click, 1 the continue click and 2 the long click;
        // positions the list lacks stay unset.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1) {
                builder.setItemClickCmd(unit.getCmd().get(0));
            }
            if (unit.getCmd().size() >= 2) {
                builder.setContinueClickCmd(unit.getCmd().get(1));
            }
            if (unit.getCmd().size() >= 3) {
                builder.setItemLongClickCmd(unit.getCmd().get(2));
            }
        }
        // A star or VR count that is null, empty or not a whole number is treated as 0.
        builder.setTaskMode(true)
                .setCompletedTask(parseCount(extra.getData().getEffectiveStar()))
                .setTotalTask(parseCount(extra.getSecondData().getVrCount()));

        return builder.createTempAModel();
    }

    /**
     * For example, "4" gives 4, "-2" gives -2, and "4.5" gives 0 through the caught
     * NumberFormatException.
     */
    private static int parseCount(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
