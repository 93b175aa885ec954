/*
 * Declares the two halves of the wrong-question list screen. The passive View is driven by the
 * presenter to render lists, dialogs, progress and navigation, and the Presenter receives user
 * actions and loading requests from the View. Data travels as WrongQuestion lists and tag
 * parameters. The View also answers getItemCount and getWrongQuestions, so the presenter can read
 * the list it currently shows.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;
import java.util.List;

public interface WqListContract {

    interface View extends BaseView<Presenter> {

        void showLatestWqList(List<WrongQuestion> wrongQuestions);

        void showProgressDialog(boolean isShow);

        void showErrorIndicator(String message);

        /**
         * Receives a session the presenter has already obtained, so the View only navigates and
         * never builds exam sessions itself.
         */
        void jumpToSimilarDo(UserExamSession similarSession);

        void jumpToWrongRedo(UserExamSession wrongRedoSession);

        /**
         * 显示加载的更多错题
         * @param wrongQuestions 错题数据集合
         */
        void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions);

        /**
         * 选择错题详情
         *
         * @param wrongQuestionList wrongQuestionList 错题列表
         * @param position          position 第几道错题
         * @param wrongCount        wrongCount 总共的错题数
         * @param config            config 错题配置类
         */
        void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestionList, int position, int wrongCount, WrongQuestionConfig config);

        /**
         * 显示请求加载更多的状态
         */
        void setRecyclerViewBottomState(int show);

        /**
         * 更改列表顶部下拉状态的显示
         */
        void setRefreshing(boolean isRefreshing);

        /**
         * 获取当前列表数据的总长度
         * @return 当前列表数据的总长度
         */
        int getItemCount();

        /**
         * show Toast message
         *
         * @param resId  error message resource id
         */
        void showToastMessage(int resId);

        /**
         * show Toast message
         *
         * @param message error message
         */
        void showToastMessage(String message);

        /**
         * 显示目录选择界面
         *
         * @param subjectTagStat 错题本第一级tag参数
         * @param chapterParams  错题本第二级tag参数
         */
        void showCatalogueDialog(TagParam subjectTagStat, TagParam chapterParams);

        /**
         * 显示教材选择界面
         */
        void showMaterialChoiceDialog(int defaultMaterial);

        /**
         * 设置列表为空状态的界面
         */
        void setEmptyViewVisible(boolean isVisible);

        /**
         * 更换当前教材
         */
        void refreshCurrentMaterial(int selectedMaterial);

        /**
         * Returns an ArrayList, the same concrete type that onListItemClick and
         * showWrongQuestionDetail take, so the shown list can be passed between them unchanged.
         */
        ArrayList<WrongQuestion> getWrongQuestions();

        /**
         * Takes, for each of three tag levels, the candidate list and the currently selected tag,
         * plus a book id.
         */
        void showReasonAnalysisActivity(
                ArrayList<TagParam> firstTagStat, ArrayList<TagParam> secondTagStat, ArrayList<TagParam> thirdTagStat,
                TagParam firstSelectedTag, TagParam secondSelectedTag, TagParam thirdSelectedTag,
                String bookId);

        void setLoadingIndicator(boolean isLoadingIncatator);
    }

    interface Presenter extends BasePresenter {

        void loadLeastWqList();

        /**
         * The Boolean wrappers let a caller pass null as well as true or false. Difficulty tags,
         * analysis tags and sort parameters are passed as plain Lists.
         */
        void setConditions(Boolean isContainAgain, Boolean isContainConsolidated, List<TagStat> difficultyTags, List<TagStat> analysisTags, List<SortParam> sortParams);

        void loadMoreData();

        /**
         * Takes an ArrayList and a position, the same types as the first two arguments of
         * showWrongQuestionDetail.
         */
        void onListItemClick(ArrayList<WrongQuestion> wrongQuestionList, int position);

        /**
         * Takes an int selection, as showMaterialChoiceDialog and refreshCurrentMaterial also do.
         */
        void selectMaterial(int resid);

        /**
         * Accepts a TagParam, the same type showCatalogueDialog takes for its chapter argument.
         */
        void setChapterParam(TagParam chapterParam);

        /**
         * 点击目录按钮
         */
        void onCatalogueBtnClick();

        /**
         * 点击再练一遍
         */
        void onWrongRedoBtnClick();

        /**
         * 点击做相似
         */
        void onSimilarBtnClick();

        /**
         * 点击错因分析按钮
         */
        void onReasonAnalysisBtnClick();

        void handleMaterialBtnClick();

    }
}
