/*
 * Maps an enroll entrance status onto one Button in a single pass. The switch picks a string
 * resource, an enabled flag and a click listener, and the three are applied together at the end.
 * Appointment units use appointment wording for the unlogged, enrolled and can-enroll texts. Every
 * enabled branch ends in EnrollLaunchUtil.startEnrollActivity, passing true for the enrolled and
 * pending-audit states and false for the others.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;

/**
 * Sets the enroll button of a unit from the user's enroll entrance state: its text, whether it
 * can be pressed, and what pressing it does (log in first, or open the enroll flow).
 */
public final class EnrollBtnUtil {

    private EnrollBtnUtil() {
    }

    public static void refreshBtn(final Fragment fragment, EnrollEntranceInfo info, final String unitId,
                                  final int type, Button button) {
        // Without a button there is nothing to update, so info and type are not even read.
        if (button == null) {
            return;
        }
        // A null info falls back to STATUS_CAN_ENROLL. For example, info == null with type ==
        // TYPE_APPOINTMENT gives e_enroll_appointment and an enabled button that opens the flow.
        int status = info == null ? EnrollEntranceInfo.STATUS_CAN_ENROLL : info.getStatus();
        boolean appointment = type == EnrollLaunchUtil.TYPE_APPOINTMENT;
        int textRes;
        // enabled starts true; only the not-started, ended and quota-full branches clear it, and
        // those branches leave listener null.
        boolean enabled = true;
        View.OnClickListener listener = null;
        switch (status) {
            case EnrollEntranceInfo.STATUS_UNLOGIN:
                textRes = appointment ? R.string.e_enroll_appointment : R.string.e_enroll_enroll;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity() is null once the fragment is detached, so it is checked
                        // first. The flow opens only when EnrollLoginValidateUtil.loginValidate
                        // returns true for that activity's fragment manager.
                        if (fragment.getActivity() != null
                                && EnrollLoginValidateUtil.loginValidate(fragment.getActivity().getSupportFragmentManager())) {
                            EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, false, type);
                        }
                    }
                };
                break;
            case EnrollEntranceInfo.STATUS_ALEADY_ENROLLED:
                textRes = appointment ? R.string.e_enroll_btn_appointed : R.string.e_enroll_btn_enrolled;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, true, type);
                    }
                };
                break;
            case EnrollEntranceInfo.STATUS_NOT_START:
                textRes = R.string.e_enroll_btn_not_start;
                enabled = false;
                break;
            case EnrollEntranceInfo.STATUS_ENROLL_IS_END:
                textRes = R.string.e_enroll_btn_is_end;
                enabled = false;
                break;
            case EnrollEntranceInfo.STATUS_QUOTA_IS_FULL:
                textRes = R.string.e_enroll_btn_quota_full;
                enabled = false;
                break;
            case EnrollEntranceInfo.STATUS_PENDING_AUDIT:
                textRes = R.string.e_enroll_btn_pending_audit;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, true, type);
                    }
                };
                break;
            case EnrollEntranceInfo.STATUS_NEED_PAY:
                textRes = R.string.e_enroll_btn_need_pay;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, false, type);
                    }
                };
                break;
            case EnrollEntranceInfo.STATUS_PENDING_ENROLL_FORM:
                textRes = R.string.e_enroll_btn_fill_form;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, false, type);
                    }
                };
                break;
            case EnrollEntranceInfo.STATUS_CAN_ENROLL:
            // Unknown status codes fall through to the can-enroll behaviour instead of disabling
            // the button.
            default:
                textRes = appointment ? R.string.e_enroll_appointment : R.string.e_enroll_enroll;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, false, type);
                    }
                };
                break;
        }
        button.setText(textRes);
        button.setEnabled(enabled);
        // A disabled button also loses its listener, so one set by an earlier call cannot keep
        // firing. Enabled buttons get the listener chosen above, which every enabled branch sets.
        button.setOnClickListener(enabled ? listener : null);
    }
}
