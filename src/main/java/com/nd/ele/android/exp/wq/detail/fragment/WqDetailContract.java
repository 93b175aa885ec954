/*
 * Declares the two sides of a single wrong-question detail screen. The View side holds the
 * rendering calls the presenter makes: source, wrong and answer counts, mastered and key flags,
 * question with answers, wrong reasons, note, loading, error and toasts. The Presenter side holds
 * what the view calls to load or refresh data and to handle the mastered, key, wrong-reason and
 * note clicks.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.wq.model.NoteReturn;

import java.util.ArrayList;
import java.util.List;

public interface WqDetailContract {
    interface View extends BaseView<Presenter> {
        void refreshTotal(int total);

        void showSource(Source source);

        /**
         * Takes the wrong count and the total answer count as separate values.
         */
        void showWrongCount(int wrongTimes, int answerTimes);

        /**
         * 掌握状态变化
         *
         * @param isMastered 是否已掌握
         */
        void showIsMastered(boolean isMastered);

        void showIsMarkKey(boolean isMarkKey);

        void showQuestionAndAnswer(final String questionBody, final List<UserAnswerInfo.Sub> subList, final UserQuestionMark userQuestionMark, int questionViewDisplayMode);

        /**
         * 错误原因view变化
         *
         * @param wrongReasonList 错误原因列表
         */
        void showWrongReason(List<String> wrongReasonList);

        /**
         * Takes the bank and the user's tags as an ArrayList rather than a List.
         */
        void showSelectWrongReason(final String bank, final ArrayList<UserTag> userTags);

        void showErrorIndicator(String errMsg);

        void setLoadingIndicator(final boolean active);

        void showToastMessage(String msg);

        /**
         * Overload that takes a string resource id instead of text.
         */
        void showToastMessage(int resId);

        void showNote(String note);
    }

    interface Presenter extends BasePresenter {
        void setTotal(int total);

        void refreshQuestion();

        void refreshWrongReasonsView();

        /**
         * Unlike the other refresh methods, these two return a boolean whose meaning is left to
         * the implementation.
         */
        boolean refreshWrongReasons(WrongQuestionContent wrongQuestionContent);

        boolean refreshNote(final NoteReturn noteReturn);

        void loadWrongQuestionDetail();

        void handleMarkMasteredClick();

        void handleMarkKeyClick();

        void handleWrongReasonClick();

        void handleNoteClick();
    }
}
