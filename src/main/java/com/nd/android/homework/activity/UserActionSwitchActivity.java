/*
 * A routing screen with no UI of its own: it asks the presenter for the user's last recorded
 * action and opens the next screen, then finishes. The action's JSON target content is parsed with
 * the injected ObjectMapperUtils. A complete teaching-material path leads to a chapter list, a
 * reach-standard list, or the web container, depending on the "question_type" extra and the
 * chapter id. Missing or partial data falls back to TeachingInfoChooseActivity, and every branch
 * calls finish.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.UserActionSwitchView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.dto.UserActionTargetContent;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.presenter.UserActionSwitchPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import javax.inject.Inject;

public class UserActionSwitchActivity extends BaseMvpActivity<UserActionSwitchView,UserActionSwitchPresenter> implements UserActionSwitchView {
    private static final String TAG = "UASwitchActivity";
    @Inject
    ObjectMapperUtils objectMapperUtils;
    private String mQuestionType ="";
    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent build = DaggerHomeworkComponent
                .builder()
                .appComponent(appComponent)
                .build();
        build.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_smart_question_switch);
        mQuestionType = getIntent().getStringExtra("question_type");
        // Passes a fixed argument of 7 to the presenter. setUserActionInfo is the view callback
        // that receives the resulting UserActionInfo.
        mPresenter.getUserAction(7);
    }

    @Override
    public void setUserActionInfo(UserActionInfo userActionInfo){
        // A null info or empty JSON string falls through to the last else, which opens
        // TeachingInfoChooseActivity with no extras.
        if (userActionInfo != null && !TextUtils.isEmpty(userActionInfo.userActionTargetContentStr)){

            // The parsed object is stored back on userActionInfo, so the null checks below read
            // the parsed form of the string.
            userActionInfo.userActionTargetContent= objectMapperUtils.readValue(userActionInfo.userActionTargetContentStr, UserActionTargetContent.class);

            if(userActionInfo.userActionTargetContent != null && userActionInfo.userActionTargetContent.userActionTeachingMaterialPath != null){
                // All five path parts must be present, although only subject and teachingMaterial
                // feed the extras. A missing part sends the path itself to
                // TeachingInfoChooseActivity.
                if(userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.group != null &&
                        userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.edition != null &&
                        userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.phase != null &&
                        userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.subject != null &&
                        userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.teachingMaterial != null){

                    // This chapter-list intent is built first but only used in some branches; the
                    // reach-standard and web-container branches ignore it.
                    Intent intent = new Intent(UserActionSwitchActivity.this, TextbookChapterActivity.class);
                    //课程码
                    intent.putExtra("subject_code", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.subject.ndCode);
                    //教材编码
                    intent.putExtra("tmaterial_code", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.teachingMaterial.identifier);
                    intent.putExtra("title", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.teachingMaterial.title);

                    // The commit request carries the original JSON string, not the parsed object,
                    // together with the target id.
                    UserActionCommitRequest userActionCommitRequest = new UserActionCommitRequest();
                    userActionCommitRequest.targetId = userActionInfo.targetId;
                    userActionCommitRequest.targetContent = userActionInfo.userActionTargetContentStr;
                    intent.putExtra("user_action_commit_request", userActionCommitRequest);

                    // The same JSON is parsed a second time into a local copy, and the chapterId
                    // checks below read that copy.
                    UserActionTargetContent userActionTargetContent = objectMapperUtils.readValue(userActionInfo.userActionTargetContentStr, UserActionTargetContent.class);
                    // "smart_question" always goes to the chapter list. "reach_standard" needs the
                    // exact subject code literal and a non-empty chapterId to reach
                    // ReachStandardListActivity; otherwise it goes to TeachingInfoChooseActivity
                    // with no path extras.
                    if("smart_question".equals(mQuestionType) || "reach_standard".equals(mQuestionType)){
                        if("reach_standard".equals(mQuestionType)){
                            if("$SB0300".equals(userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.subject.ndCode) && !TextUtils.isEmpty(userActionTargetContent.chapterId)){
                                Intent intentToReachStandard = new Intent(UserActionSwitchActivity.this, ReachStandardListActivity.class);

                                intentToReachStandard.putExtra("chapter_id_tag", userActionTargetContent.chapterId);
                                intentToReachStandard.putExtra("subject_code_tag", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.subject.ndCode);
                                intentToReachStandard.putExtra("t_material_id_tag", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath.teachingMaterial.identifier);

                                goNextActivity(intentToReachStandard);
                            }else{
                                Intent intentToTeachingInfo = new Intent(UserActionSwitchActivity.this, TeachingInfoChooseActivity.class);
                                goNextActivity(intentToTeachingInfo);
                            }
                        }else{
                            goNextActivity(intent);
                        }
                    }else{
                        // For any other question type, a known chapter opens the synchronous web
                        // page with clear-top. That path skips goNextActivity, so no question_type
                        // extra is added.
                        if(!TextUtils.isEmpty(userActionTargetContent.chapterId)){
                            IntentUtils.startWebContainerActivityWithClearTop(UserActionSwitchActivity.this, UrlUtils.getSynchronousUrl());
                        }else{
                            goNextActivity(intent);
                        }
                    }
                }else{
                    Intent intent = new Intent(UserActionSwitchActivity.this, TeachingInfoChooseActivity.class);
                    intent.putExtra("user_action", userActionInfo.userActionTargetContent.userActionTeachingMaterialPath);
                    goNextActivity(intent);
                }
                // Finishing after starting the next activity removes this routing screen from the
                // back stack for every parsed case.
                finish();
            }else{
                Intent intent = new Intent(UserActionSwitchActivity.this, TeachingInfoChooseActivity.class);
                goNextActivity(intent);
                finish();
            }
        }else{
            Intent intent = new Intent(UserActionSwitchActivity.this, TeachingInfoChooseActivity.class);
            goNextActivity(intent);
            finish();
        }
    }

    private void goNextActivity(Intent intent){
        // Each forwarded intent gets the same question_type this screen received, so later screens
        // can branch the same way.
        intent.putExtra("question_type",mQuestionType);
        startActivity(intent);
    }
}
