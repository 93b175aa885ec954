/*
 * Shows a short status line for an enroll or appointment request and closes the activity about two
 * seconds later. The "type" extra chooses the noun (1 gives the appointment text, any other value
 * the enroll text). The status of the serialized UserEnroll extra chooses the message: 0 to 3 give
 * the pending text and 4 the success text. Any other status, or no UserEnroll at all, leaves the
 * status view as the layout set it. A delayed Handler message then calls finish, which acts only
 * while an activity is attached and not yet finishing.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

public class EnrollResultFragment extends BaseEnrollFragment {

    private EnrollHeaderView mEhvHead;
    private TextView mStatus;

    private int type;

    /**
     * Delay in milliseconds before the activity closes itself.
     */
    private static final int AUTO_CLOSE_TIME = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_result;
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
        Bundle bundle = intent.getExtras();

        // The "type" extra must be present, since unboxing a missing value to int fails.
        type = (int) bundle.get("type");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mStatus = (TextView) findViewCall(R.id.e_enroll_result_status);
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
        mEhvHead.setTitle(R.string.e_enroll_enroll_result_title);

        Intent intent = getActivity().getIntent();
        UserEnroll userEnroll = (UserEnroll) intent.getSerializableExtra("key_user_enroll");

        Context context = getContext();
        // Enroll text is the default for every type except 1.
        String typeString = context.getString(R.string.e_enroll_enroll);
        switch (type) {
        case 1:
            typeString = context.getString(R.string.e_enroll_appointment);
            break;
        default:
            break;
        }

        if (userEnroll != null) {
            int status = userEnroll.getStatus();
            switch (status) {
            case 0:
                mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, typeString));
                break;
            case 1:
                mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, typeString));
                break;
            case 2:
                mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, typeString));
                break;
            case 3:
                mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, typeString));
                break;
            case 4:
                mStatus.setText(context.getString(R.string.e_enroll_enroll_result_success, typeString));
                break;
            default:
                break;
            }

        }

        // A Handler built without a Looper binds to the calling thread's looper. The message still
        // fires if the user has already left with the back button, which is why it goes through
        // the guarded finish below.
        new Handler() {

            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        }.sendEmptyMessageDelayed(0, AUTO_CLOSE_TIME);
    }

    /**
     * Guards against the delayed message arriving after the fragment is detached, when getActivity
     * is null, or after the activity is already finishing.
     */
    private void finish() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

}
