/*
 * Sends a learning unit to the right enrollment screen. afterCreate reads the unit id, read-only
 * flag and type from the intent, then fetches the user's latest enrollment on an IO thread and
 * handles it on the main thread. Its status decides between the form, the result page, or a second
 * fetch of the unit's enrollment settings, whose form type then chooses between an
 * ActionEnrollStore request and the form. Each success and error callback ends by finishing the
 * host activity, directly or after one more request. Errors show the throwable's message as a
 * toast, and the intent's type is passed to every screen opened.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollsStore;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollFragment extends BaseEnrollFragment {


    private String mLearningUnitId;
    private boolean isJustShow;
    private int type;
    private Subscription mLatestEnrollSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        // Only this first subscription is kept, so that onDestroy can cancel it.
        mLatestEnrollSubscription = EnrollLatestEnrollmentsStore.get(mLearningUnitId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        resolveUserEnroll(userEnroll);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        finishActivity();
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mLatestEnrollSubscription != null && !mLatestEnrollSubscription.isUnsubscribed()) {
            mLatestEnrollSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * All three extras must be present: if the boolean or int extra is missing, the cast unboxes
     * null and throws.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        mLearningUnitId = (String) bundle.get("unit_id");
        isJustShow = (boolean) bundle.get("is_just_show");
        type = (int) bundle.get("type");

    }

    /**
     * In read-only mode the form always opens with the read-only argument true, whatever the
     * status. Otherwise, status 1, 3 or 4 goes on to observeEnrolls, 5 opens an editable form, and
     * any other value, for example 2, opens the result page.
     */
    private void resolveUserEnroll(UserEnroll userEnroll) {
        if (userEnroll != null) {
            //如果仅仅显示报名详情页面
            if (isJustShow) {
                StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, true,
                        type);
                finishActivity();
                return;
            }

            switch (userEnroll.getStatus()) {
                case 1:
                case 3:
                case 4:
                    observeEnrolls();
                    break;
                //跳转表单
                case 5:
                    StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, false,
                            type);
                    finishActivity();
                    break;
                //不显示表单
                default:
                    StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll,
                            type);
                    finishActivity();
                    break;
            }
        } else {
            // With no enrollment, read-only mode shows a tip toast and closes, while normal mode
            // goes on to fetch the unit's enrollment settings.
            if(isJustShow){
                ToastUtil.showSignToast(R.string.e_enroll_un_enroll_sucess_tip);
                finishActivity();
            }else{
                observeEnrolls();
            }
        }
    }

    private void observeEnrolls() {
        EnrollsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Enroll>() {
                    @Override
                    public void call(Enroll enroll) {
                        resolveEnroll(enroll);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        finishActivity();
                    }
                });
    }

    /**
     * The local type shadows the field, which is why the calls below use EnrollFragment.this.type
     * and this.type: they pass the intent's type, not the form type. Form type 0 requests
     * ActionEnrollStore for the unit, 1 opens the form, and any other value or a null result just
     * finishes.
     */
    private void resolveEnroll(Enroll enroll) {
        if (enroll != null) {
            int type = enroll.getEnrollFormType();
            String unitId = enroll.getUnitId();
            switch (type) {
                case 0:
                    ActionEnrollStore.get(unitId).network().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserEnroll>() {
                                @Override
                                public void call(UserEnroll userEnroll) {
                                    // Runs on the main thread before the result page opens and the
                                    // activity finishes.
                                    TriggerEventUtil.triggerEnrollStateChange(getActivity());
                                    StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll,
                                            EnrollFragment.this.type);
                                    finishActivity();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showSignToast(throwable.getMessage());
                                    finishActivity();
                                }
                            });
                    break;
                //跳转报名表单
                case 1:
                    StartActivityUtil.gotoEnrollForms(getActivity(), unitId, this.type);
                    finishActivity();
                    break;
                default:
                    finishActivity();
                    break;
            }
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        getActivity().finish();
    }

}
