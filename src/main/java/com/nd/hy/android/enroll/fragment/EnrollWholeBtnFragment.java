/*
 * Shows an enroll button for one learning unit, with the same load, reload and refresh-event flow
 * as the simple variant. Above the button sits a collapsible info block with up to three rows:
 * time range, enrolled amount and cost. refreshEnrollEntranceInfo fills the rows and counts how
 * many are visible. The toggle icon appears only when more than one row shows. mIsSignOpen holds
 * whether the block is expanded: setView starts it expanded, sign flips it and updates the icon
 * and visibility, and a fetched result is applied only while the fragment still has a context.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.enrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollBtnUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollWholeBtnFragment extends BaseEnrollFragment {

    private TextView mTime;
    private TextView mAmount;
    private TextView mCost;
    private Button mEnroll;
    private ImageView mSign;
    private LinearLayout mInfo;
    private LinearLayout mMain;
    private Button mReload;
    private RelativeLayout mloading;
    private String mUnitId;

    private boolean isLoadSuccess;
    private boolean afterCreate;
    private int targetHashCode;
    private int type;

    /**
     * True while the info block is expanded. It is kept across reloads, so a collapse by the user
     * survives a later refresh with several rows; it is reset to true when only one row shows.
     */
    private boolean mIsSignOpen;

    /**
     * Computed when the fragment is constructed, from the application context. getDimension
     * returns pixels as a float, truncated here, and the value is used as the top margin between
     * info rows.
     */
    private final int SPACE = (int) AppContextUtil.getContext().getResources().getDimension(R.dimen.e_enroll_info_space);

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_whole_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        afterCreate = true;
        initData();
        initView();
        initListener();
        setView();
        requestData();
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == targetHashCode) {
            //只消费当前的
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");

            setType(enrollTargetDate.getType());
            requestData();

        }
    }

    public void requestData() {
        if (afterCreate) {

            enrollEntranceInfoStore.get(mUnitId)
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollEntranceInfo>() {

                        @Override
                        public void call(EnrollEntranceInfo enrollEntranceInfo) {
                            // The response can arrive after the fragment has detached; the refresh
                            // needs a context for its strings, so a null context drops the result.
                            if (enrollEntranceInfo != null && getContext() != null) {
                                refreshEnrollEntranceInfo(enrollEntranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            if (!isLoadSuccess) {
                                mReload.setVisibility(View.VISIBLE);
                                mloading.setVisibility(View.GONE);
                                mMain.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initData() {
    }

    private void initView() {
        mTime = (TextView) findViewCall(R.id.e_enroll_time);
        mAmount = (TextView) findViewCall(R.id.e_enroll_enroll_amount);
        mCost = (TextView) findViewCall(R.id.e_enroll_cost);
        mEnroll = (Button) findViewCall(R.id.e_enroll_enroll);
        mSign = (ImageView) findViewCall(R.id.e_enroll_sign);
        mInfo = (LinearLayout) findViewCall(R.id.e_enroll_info);
        mMain = (LinearLayout) findViewCall(R.id.e_enroll_main);
        mReload = (Button) findViewCall(R.id.e_enroll_reload);
        mloading = (RelativeLayout) findViewCall(R.id.e_enroll_loading);

    }

    private void initListener() {
        mSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon toggles the block to the opposite of its current state.
                sign(!mIsSignOpen);

            }
        });

        mReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switch to the loading state and hide the whole main block before requesting
                // again.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mMain.setVisibility(View.GONE);

                requestData();

            }
        });

    }

    private void setView() {
        mIsSignOpen = true;
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mMain.setVisibility(View.VISIBLE);

        Context context = getContext();

        Date start = enrollEntranceInfo.getStart();
        Date end = enrollEntranceInfo.getEnd();
        int enrolledCount = enrollEntranceInfo.getEnrolledCount();
        int limit = enrollEntranceInfo.getLimit();
        String displayAmount = enrollEntranceInfo.getDisplayAmount();

        // showItemCount counts the visible rows and decides whether the toggle appears; hasItem
        // records whether the time row sits above the amount row, so the amount gets a top margin.
        int showItemCount = 0;
        boolean hasItem = false;

        // Hidden first so a result without dates also hides a time row left over from an earlier
        // load.
        mTime.setVisibility(View.GONE);
        // Both dates are needed; with only one of them the time row stays hidden.
        if (start != null && end != null) {
            String startTime = TimeUtil.timeToSimpleStr2(start);
            String endTime = TimeUtil.timeToSimpleStr2(end);
            mTime.setText(context.getString(R.string.e_enroll_time_info, startTime, endTime));
            mTime.setVisibility(View.VISIBLE);
            showItemCount++;
            hasItem = true;
        }

        // For example, enrolledCount 12 and limit 30 give the enrolled text for 12, then "/", then
        // the limit text for 30; a limit of 0 or less leaves out the slash and limit part.
        StringBuffer amountStringBuffer = new StringBuffer();
        amountStringBuffer.append(context.getString(R.string.e_enroll_amount_enrolled, enrolledCount));
        if (limit > 0) {
            amountStringBuffer.append("/");
            amountStringBuffer.append(context.getString(R.string.e_enroll_amount_limit, limit));
        }
        mAmount.setText(amountStringBuffer.toString());
        mAmount.setVisibility(View.VISIBLE);
        // Both branches set the margin because the layout params persist across reloads, and a
        // previous result may have set it differently.
        LinearLayout.LayoutParams amountLayoutParams = (LinearLayout.LayoutParams) mAmount.getLayoutParams();
        if (hasItem) {
            amountLayoutParams.topMargin = SPACE;
        } else {
            amountLayoutParams.topMargin = 0;
        }
        // The amount row is always shown, so showItemCount is at least 1 from here on.
        showItemCount++;

        mCost.setVisibility(View.GONE);
        if (!EnrollStringUtil.isEmpty(displayAmount)) {
            mCost.setText(displayAmount);
            LinearLayout.LayoutParams costLayoutParams = (LinearLayout.LayoutParams) mCost.getLayoutParams();
            // The cost row always comes after the visible amount row, so it always takes the full
            // spacing.
            costLayoutParams.topMargin = SPACE;
            mCost.setVisibility(View.VISIBLE);
            showItemCount++;

        }

        // Example: no dates and no cost give a count of 1, so the toggle is hidden and the block
        // is forced open; dates and cost give 3, so the toggle shows and the block follows
        // mIsSignOpen.
        if (showItemCount <= 1) {
            mIsSignOpen = true;
            // The icon is reset to its expanded form so that it matches the forced open state if a
            // later load shows more rows.
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mSign.setVisibility(View.GONE);
            mInfo.setVisibility(View.VISIBLE);

        } else {
            // The icon is not changed here; it keeps whatever sign or the single-row branch last
            // set.
            mSign.setVisibility(View.VISIBLE);
            if (mIsSignOpen) {
                mInfo.setVisibility(View.VISIBLE);
            } else {
                mInfo.setVisibility(View.GONE);
            }
        }

        EnrollBtnUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, type, mEnroll);

    }

    /**
     * While expanded, the icon shows e_enroll_sign_pack and the block is visible; while collapsed,
     * it shows e_enroll_sign_open and the block is hidden.
     */
    private void sign(boolean isSignOpen) {
        this.mIsSignOpen = isSignOpen;
        if (isSignOpen) {
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setImageResource(R.drawable.e_enroll_sign_open);
            mInfo.setVisibility(View.GONE);
        }
    }

}
