/*
 * Fetches the user's last recorded action of a given type from HomeworkRepository and passes it to
 * the attached UserActionSwitchView. A loading dialog covers the request. The view is checked
 * again in the callback, because it may detach before the answer comes.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.UserActionSwitchView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 取用户上次的某类操作（所选教材、章节），由页面决定接着去哪里
 */
public class UserActionSwitchPresenter extends BasePresenter<UserActionSwitchView> {

    /**
     * The field is final and set only in the constructor, so this presenter has no field injection
     * of its own.
     */
    private final HomeworkRepository mHomeworkRepository;

    @Inject
    public UserActionSwitchPresenter(HomeworkRepository homeworkRepository, CorrectUtils correctUtils) {
        mHomeworkRepository = homeworkRepository;
    }

    public void getUserAction(int type) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        mHomeworkRepository.getUserAction(type, new CommandCallback<UserActionInfo>() {
            @Override
            public void onSuccess(UserActionInfo result) {
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    getView().setUserActionInfo(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    getView().hideLoadingDialog();
                    // Unlike the other presenters, failure still calls setUserActionInfo, here
                    // with null. An attached view therefore gets an answer either way and must
                    // handle the no-data case.
                    getView().setUserActionInfo(null);
                }
            }
        });
    }
}
