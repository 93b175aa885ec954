/*
 * Routes a teacher to the right screen for one homework. onCreate stores the homework id,
 * student-homework id and style from the Intent and asks the presenter to decide. Each of the
 * three callbacks either opens the next screen or shows an error, and then finishes this activity.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.CorrectSwitchView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.presenter.CorrectSwitchPresenter;
import com.nd.android.homework.utils.IntentUtils;

/**
 * 老师点开一份作业（IntentUtils.startCorrectSwitchActivity）：还有待批改的作答就进批改页，
 * 否则进作业报告，本页随即关闭
 */
public class CorrectSwitchActivity extends BaseMvpActivity<CorrectSwitchView, CorrectSwitchPresenter>
        implements CorrectSwitchView {

    private String mHomeworkId;
    private String mStuHomeworkId;
    private String mStyle;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in fields because the callbacks run later and forward these values to the next
        // screen.
        mHomeworkId = getIntent().getStringExtra("extra_homework_id");
        mStuHomeworkId = getIntent().getStringExtra("extra_stu_homework_id");
        mStyle = getIntent().getStringExtra("extra_style");
        mPresenter.switchByHomeworkInfo(mHomeworkId);
    }

    @Override
    public void goCorrectActivity() {
        IntentUtils.startCorrectActivity(this, mHomeworkId, mStuHomeworkId, mStyle);
        // The activity finishes right after starting the next screen, so Back skips this routing
        // step.
        finish();
    }

    @Override
    public void goReportActivity() {
        IntentUtils.startReportPage(this, mHomeworkId, mStyle);
        finish();
    }

    @Override
    public void showError() {
        // On failure there is nothing to route to, so the user gets a toast and the activity
        // closes.
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
