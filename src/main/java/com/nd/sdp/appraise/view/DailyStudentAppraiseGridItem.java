/*
 * A grid cell that shows a student's avatar, name and a badge with their good-appraisal count.
 * setData binds an entity and a class id. A tap opens the daily-appraise dialog for that student
 * and class. When the dialog succeeds with a GOOD choice, the callback adds one to the entity's
 * good count in place, refreshes the badge and then shows a completion dialog anchored to the
 * badge layout. Taps that come too fast are dropped, and a toast appears only when the
 * click-duration check also reports an error.
 */
package com.nd.sdp.appraise.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.entity.DailyAppraiseContentExt;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.imapp.fix.Hack;

public class DailyStudentAppraiseGridItem extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private ImageView mIvAvatar;
    private TextView mTvName;
    private LinearLayout mLlHaveGoodAppraised;

    private TextView mTvGoodAppraiseCount;

    /**
     * Entity from the last setData call; onClick reads the student from it, and the success
     * callback changes its good count so the badge and the entity stay in step.
     */
    private AppraiseAmountEntity mAppraiseAmountEntity;

    /**
     * Set by the constructor and overwritten by each setData call; the dialog gets whatever value
     * is current when the cell is tapped.
     */
    private long mClassId;

    public DailyStudentAppraiseGridItem(Context context, long classId) {
        super(context);
        mContext = context;
        mClassId = classId;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        // Inflates with this view as the parent and attach set to true, so the layout's children
        // join this RelativeLayout and the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.appraise_item_daily_student_grid, this, true);
        this.mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        this.mTvName = (TextView) findViewById(R.id.tvName);
        this.mLlHaveGoodAppraised = (LinearLayout) findViewById(R.id.llHaveGoodAppraised);
        this.mTvGoodAppraiseCount = (TextView) findViewById(R.id.tvGoodCount);
    }

    /**
     * A null entity hides the badge but leaves any earlier name and avatar on screen, since only
     * the non-null branch writes them; the click listener is attached either way.
     */
    public void setData(AppraiseAmountEntity appraiseCount, long classId) {
        this.mAppraiseAmountEntity = appraiseCount;
        this.mClassId = classId;
        if (appraiseCount != null) {
            this.showGoodAppraiseCount(appraiseCount.getmGoodAmount());
        } else {
            this.showGoodAppraiseCount(0);
        }
        this.setOnClickListener(this);

        if (appraiseCount != null) {
            this.mTvName.setText(appraiseCount.getmUserName());
            AppraiseImageLoader.displayAvatar(mContext, this.mIvAvatar, appraiseCount.getmUserId());
        }
    }

    /**
     * Zero or less hides the badge with INVISIBLE rather than GONE, so it keeps its space in the
     * cell; a count of 3 shows the text "3".
     */
    private void showGoodAppraiseCount(int count) {
        if (count > 0) {
            this.mLlHaveGoodAppraised.setVisibility(View.VISIBLE);
            this.mTvGoodAppraiseCount.setText(count + "");
        } else {
            this.mLlHaveGoodAppraised.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // A fast click is ignored; the toast shows only when the utility also reports a bad click
        // duration.
        if (AppraiseLibUtils.isFastClick()) {
            if (AppraiseLibUtils.isErrorClickDuration()) {
                Toast.makeText(mContext, R.string.appraise_error_click_duration, Toast.LENGTH_LONG).show();
            }
        } else if (mAppraiseAmountEntity != null) {
            // Skipped when setData was given a null entity, since the user id and name
            // are read from it here.
            DailyAppraiseDialog.showDailyAppraiseDialog(mContext,
                    mAppraiseAmountEntity.getmUserId(),
                    mAppraiseAmountEntity.getmUserName(),
                    mClassId,
                    mDailyAppraiseCallback);

        }
    }

    private DailyAppraiseDialog.SendDailyAppraiseCallback mDailyAppraiseCallback = new DailyAppraiseDialog.SendDailyAppraiseCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(DailyAppraiseContentExt choose) {
            // Only a GOOD evaluation adds to the count, e.g. 2 becomes 3 and the badge shows 3;
            // other types still get the completion dialog. onClick checked mAppraiseAmountEntity
            // for null before opening the dialog.
            if (choose.getmEvaluationType().equals("GOOD")) {
                mAppraiseAmountEntity.setmGoodAmount(mAppraiseAmountEntity.getmGoodAmount() + 1);
                showGoodAppraiseCount(mAppraiseAmountEntity.getmGoodAmount());
            }
            DailyAppraiseCompleteDialog.showDialog(mContext, choose, mLlHaveGoodAppraised);
        }

        @Override
        public void onFail(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    };
}
