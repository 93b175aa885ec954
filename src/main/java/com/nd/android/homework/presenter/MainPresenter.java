/*
 * Presenter for MainView that holds a HomeworkRepository, set by the constructor and again by
 * field injection; it defines no methods of its own.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.model.HomeworkRepository;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainView> {

    @Inject
    HomeworkRepository mHomeworkRepository;

    private final String TAG = "MainPresenter";
    @Inject
    public MainPresenter(HomeworkRepository homeworkRepository){
        mHomeworkRepository = homeworkRepository;
    }
}
