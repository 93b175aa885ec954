/*
 * Form screen for publishing a new activity with a name, description, place, start, end and a type
 * picked on the type-picker screen. Start defaults to this time tomorrow and end to two hours
 * later, and the date buttons change only the calendar date, never the time of day. submit checks
 * the name and the time order, builds an ActivityModule and posts a command that adds it in the
 * current scope. On success the new detail screen opens and this one closes with RESULT_OK; on
 * failure an error hint is shown.
 */
package com.nd.sdf.activityui.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import utils.EventAspect;

/**
 * 发布活动：名称、说明、地点、起止日期、类型，提交到活动服务（POST activities），成功后打开详情
 */
public class IssueActivity extends ActMainBaseActivity implements IUserOrgView {

    /**
     * Request code that marks results coming back from the type picker.
     */
    private static final int REQUEST_TYPE = 1;

    @Inject
    ActOrgPresenter mOrgPresenter;

    private EditText mName;
    private EditText mDescription;
    private EditText mPlace;
    private Button mBeginButton;
    private Button mEndButton;
    private Button mTypeButton;
    /**
     * Both calendars are edited in place by their date dialogs, so submit reads the latest choice.
     */
    private Calendar mBegin;
    private Calendar mEnd;
    /**
     * Stays null until a type is picked, and is sent as it is.
     */
    private String mTypeId;

    @Override
    protected void setupComponent(ActCmp actCmp) {
        actCmp.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, ActiveComponent.BURIED_POINT_SKIM_ACTIVITY_ISSUE, null);
        ScrollView scroll = new ScrollView(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        scroll.addView(form);
        setupContentWithToolbar(getString(R.string.act_issue_activity)).addView(scroll);

        mName = field(form, R.string.act_issue_name);
        mDescription = field(form, R.string.act_issue_description);
        mDescription.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mPlace = field(form, R.string.act_issue_place);
        mBegin = Calendar.getInstance();
        // Opened at 09:30, start becomes 09:30 tomorrow and end 11:30 that same day.
        mBegin.add(Calendar.DAY_OF_MONTH, 1);
        // Cloned so that changing the end never moves the start.
        mEnd = (Calendar) mBegin.clone();
        mEnd.add(Calendar.HOUR_OF_DAY, 2);
        mBeginButton = dateButton(form, mBegin);
        mEndButton = dateButton(form, mEnd);
        mTypeButton = new Button(this);
        mTypeButton.setText(R.string.act_select_activity_type);
        mTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IssueActivity.this, ActSelectActTypeActivity.class), REQUEST_TYPE);
            }
        });
        form.addView(mTypeButton);
        Button submit = new Button(this);
        submit.setText(R.string.act_issue_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        form.addView(submit);
        // The presenter is attached only when injection supplied one; the detach in onDestroy has
        // the same check.
        if (mOrgPresenter != null) {
            mOrgPresenter.onViewAttach(this);
        }
    }

    /**
     * Adds an input with a hint to the form and returns it for later reading.
     */
    private EditText field(LinearLayout form, int hintRes) {
        EditText editText = new EditText(this);
        editText.setHint(hintRes);
        form.addView(editText);
        return editText;
    }

    /**
     * The button writes straight into the given calendar, so mBegin and mEnd reflect each pick.
     */
    private Button dateButton(LinearLayout form, final Calendar calendar) {
        final Button button = new Button(this);
        showDate(button, calendar);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(IssueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Sets year, month and day only; hours and minutes stay, so 11:30 on a
                        // newly picked day is still 11:30.
                        calendar.set(year, month, day);
                        showDate(button, calendar);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        form.addView(button);
        return button;
    }

    private static void showDate(Button button, Calendar calendar) {
        // A new formatter on each call uses the device locale and shows the date with a 24-hour
        // hours:minutes time.
        button.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime()));
    }

    private void submit() {
        // The name is trimmed, so a name of only spaces counts as empty and the form is not sent.
        final String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // Reuses the name hint text as the prompt.
            Toast.makeText(this, R.string.act_issue_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // End must be strictly later than start; equal times are rejected too.
        if (!mEnd.after(mBegin)) {
            Toast.makeText(this, R.string.act_issue_time_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        final ActivityModule module = new ActivityModule();
        module.setName(name);
        module.setDescription(mDescription.getText().toString());
        module.setGeo_name(mPlace.getText().toString());
        module.setBegin_date(mBegin.getTime());
        module.setEnd_date(mEnd.getTime());
        module.setType_id(mTypeId);
        // New activities are sent with require_approve set to 0.
        module.setRequire_approve(0);
        // Locks loading while the post is in flight; each callback unlocks before doing anything
        // else.
        lockLoadData();
        postCommand(new Command<ActivityModule>() {
            @Override
            public ActivityModule execute() throws Exception {
                // Scope id and type are read from the shared instance when the command executes.
                return ActivitySdkFactory.getInstance().getActActivityService().addNewActivity(
                        ActActivityInstance.instance().getScopeId(), ActActivityInstance.instance().getScopeType(), module);
            }
        }, new CommandCallback<ActivityModule>() {
            @Override
            public void onSuccess(ActivityModule result) {
                unLockLoadData();
                EventAspect.statisticsEvent(IssueActivity.this, ActiveComponent.BURIED_POINT_PUBLISH_ACTIVITY, null);
                // The detail screen opens only when the server returned an activity with an id;
                // the form closes with RESULT_OK either way.
                if (result != null && !TextUtils.isEmpty(result.getActivityId())) {
                    Intent intent = new Intent(IssueActivity.this, ActActivityDetail.class);
                    intent.putExtra(ActActivityDetail.EXTRA_ACTIVITY_ID, result.getActivityId());
                    startActivity(intent);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadData();
                // getErrorHint falls back to the exception message if no error helper was
                // injected.
                Toast.makeText(IssueActivity.this, getErrorHint(e), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data updates the type; a cancelled picker keeps the previous
        // choice.
        if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK && data != null) {
            mTypeId = data.getStringExtra(ActSelectActTypeActivity.RESULT_TYPE_ID);
            mTypeButton.setText(data.getStringExtra(ActSelectActTypeActivity.RESULT_TYPE_NAME));
        }
    }

    @Override
    public void handleOrgData(List<Long> orgIDs) {
        // Stores a copy of the org ids on the shared instance, or null when none came back.
        ActActivityInstance.instance().setMyNodeIds(orgIDs == null ? null : new ArrayList<>(orgIDs));
    }

    @Override
    public void handleOrgName(ArrayList<String> orgNames) {
    }

    @Override
    public void handleOrgDataError(String msg) {
    }

    @Override
    public void handleOrgNameError(String msg) {
    }

    @Override
    protected void onDestroy() {
        if (mOrgPresenter != null) {
            mOrgPresenter.onViewDetach();
        }
        super.onDestroy();
    }
}
