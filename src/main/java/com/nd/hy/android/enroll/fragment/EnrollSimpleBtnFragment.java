/*
 * Shows a single enroll button for one learning unit, with loading and reload states, and drives
 * the button from entrance info fetched over the network. The host sets the unit id, target hash
 * and type through the setters. afterCreate raises the afterCreate flag, binds the views and
 * starts the first request, and requestData does nothing before that point. Each request runs on
 * an io thread and delivers on the main thread. Success shows the button and passes it to
 * EnrollBtnUtil.refreshBtn. Failure shows the reload button only while no load has yet succeeded.
 * A matching refresh event updates the type and requests again.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.enrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollBtnUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollSimpleBtnFragment extends BaseEnrollFragment {

    private Button mEnroll;
    private Button mReload;
    private RelativeLayout mloading;
    private String mUnitId;

    /**
     * Once true, a later failed request leaves the last loaded button on screen instead of
     * switching to reload.
     */
    private boolean isLoadSuccess;
    /**
     * Set at the start of afterCreate; requestData checks it so that calls made before the views
     * are bound do nothing.
     */
    private boolean afterCreate;
    /**
     * Together with the unit id, this tells this instance apart from others when a refresh event
     * arrives.
     */
    private int targetHashCode;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_simple_btn;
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
        // Both the unit id and the target hash must match. Instances that don't match leave the
        // sticky event in place for the instance it targets.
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
                            // A null result is ignored, so on a first load the loading view simply
                            // stays visible.
                            if (enrollEntranceInfo != null) {
                                refreshEnrollEntranceInfo(enrollEntranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            // After any earlier success, a failure is silent and the current
                            // button stays.
                            if (!isLoadSuccess) {
                                mReload.setVisibility(View.VISIBLE);
                                mloading.setVisibility(View.GONE);
                                mEnroll.setVisibility(View.GONE);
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

        mEnroll = (Button) findViewCall(R.id.e_enroll_enroll);
        mReload = (Button) findViewCall(R.id.e_enroll_reload);
        mloading = (RelativeLayout) findViewCall(R.id.e_enroll_loading);

    }

    private void initListener() {
        mReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switch to the loading state before the new request, so only the result or error
                // callback leaves it.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mEnroll.setVisibility(View.GONE);

                requestData();

            }
        });

    }

    private void setView() {
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mEnroll.setVisibility(View.VISIBLE);

        // The button's text and behaviour come from refreshBtn, using the fetched info, unit id
        // and the type currently held.
        EnrollBtnUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, type, mEnroll);

    }

}
