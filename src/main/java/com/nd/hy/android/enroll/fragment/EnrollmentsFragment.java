/*
 * Opens a screen with an enrollments header and a back button that closes the activity. It
 * requests the current user's enrollments for the learning unit named by the "unit_id" intent
 * extra. The request runs on an io thread and its callbacks run on the main thread. A failure is
 * reported as a toast carrying the throwable's message.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollmentsStore;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollmentsFragment extends BaseEnrollFragment {

    private EnrollHeaderView mEhvHead;

    private String mLearningUnitId;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enrollments;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // The intent must carry extras; the unit id is then read by key and cast to String.
        mLearningUnitId = (String) intent.getExtras().get("unit_id");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(R.string.e_enroll_enrollments_title);

        // The user id from UCManagerUtil and the unit id together key the store request.
        String userId = UCManagerUtil.getUserId();
        EnrollmentsStore.get(mLearningUnitId, userId)
            .network()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserEnroll>>() {

                @Override
                public void call(List<UserEnroll> userEnrolls) {
                }
            }, new Action1<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    // The toast text is the throwable's message as it stands, which a Throwable
                    // may leave null.
                    ToastUtil.showSignToast(throwable.getMessage());
                }
            });
    }

}
