/*
 * Loads a student's classwork wrong-question details page by page from the repository. Both public
 * entry points go through load, which shows a loading dialog and requests PAGE_SIZE items at page
 * mPageNum. On success it advances mPageNum and hands the page to the view. The first-page call
 * resets mPageNum to 0 and replaces the view's content, while the load-more call keeps the counter
 * and appends. The page counter is the only shared state, so a first-page request must come before
 * any load-more calls.
 */
package com.nd.android.homework.presenter;

import com.nd.android.homework.base.BasePresenter;
import com.nd.android.homework.contract.ClassworkWrongQuestionDetailView;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * 课堂练习错题，分页加载：第一页交给 setClassworkDetail，之后各页交给 addMoreClassworkDetail
 */
public class ClassworkWrongQuestionDetailPresenter extends BasePresenter<ClassworkWrongQuestionDetailView> {

    private static final int PAGE_SIZE = 20;
    private final HomeworkRepository mHomeworkRepository;
    /**
     * Zero-based index of the next page to request, and only a successful response advances it, so
     * after a failure the same page is asked for again. For example, after the first page and two
     * more pages it is 3.
     */
    private int mPageNum = 0;

    @Inject
    public ClassworkWrongQuestionDetailPresenter(HomeworkRepository homeworkRepository, CorrectUtils correctUtils) {
        mHomeworkRepository = homeworkRepository;
    }

    public void getClassworkWrongQuestionDetail(long studentId, String statTimeType, String subjectCode) {
        // Resetting to 0 makes this request fetch the first page. For example, with 3 pages
        // already loaded, the next request uses page 0 and the view's list is replaced.
        mPageNum = 0;
        load(studentId, statTimeType, subjectCode, false);
    }

    public void loadMoreClassworkWrongQuestionDetail(long studentId, String statTimeType, String subjectCode) {
        load(studentId, statTimeType, subjectCode, true);
    }

    private void load(long studentId, String statTimeType, String subjectCode, final boolean more) {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }
        mHomeworkRepository.getClassworkWrongQuestionDetailList(studentId, statTimeType, subjectCode, PAGE_SIZE,
                mPageNum, new CommandCallback<ClassworkDetailSum>() {
                    @Override
                    public void onSuccess(ClassworkDetailSum result) {
                        // Incremented before the attachment check, so the counter still follows
                        // what the server returned even when the view is gone.
                        mPageNum++;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // more decides between appending a further page and replacing the whole
                        // list.
                        if (more) {
                            getView().addMoreClassworkDetail(result);
                        } else {
                            getView().setClassworkDetail(result);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the page counter stays where it was and the view only has its
                        // dialog hidden.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().hideLoadingDialog();
                        }
                    }
                });
    }
}
