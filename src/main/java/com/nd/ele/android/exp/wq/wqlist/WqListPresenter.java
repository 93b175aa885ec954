/*
 * Drives a paged list of the current user's wrong questions. It turns the filters given to the
 * constructor, setConditions, setChapterParam and selectMaterial into tag parameters, requests
 * pages of 20 from the gateway service on the IO scheduler, and hands the results to the view on
 * the main thread. mPageNo is shared state: loadLeastWqList resets it to 0, loadMoreData advances
 * it, and loadData reads it through createQueryParam. The redo and similar buttons request a new
 * exam session, scoped by the material or course tag and the number of rows shown. Every request's
 * subscription goes into one composite, so unSubscribe cancels all pending work.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqListPresenter implements WqListContract.Presenter {

    private static final String TAG = WqListPresenter.class.getName();

    /**
     * Page size sent with every query; with 45 matching questions, pages 0, 1 and 2 return 20, 20
     * and 5 items.
     */
    private static final int PAGE_SIZE = 20;
    private final DataLayer.WqGatewayService mWqGatewayService;
    private WqListContract.View mView;
    /**
     * Identity tags searched for teaching_material or course types. The list is held by reference,
     * so selectMaterial changes values in the caller's list as well.
     */
    private ArrayList<TagParam> mIdParam;
    private String mTitleName;
    private ArrayList<TagParam> mQuestionTypeParam;
    private List<SortParam> mSortParam;
    private ArrayList<TagParam> mWrongReasonParam;
    /**
     * Null means the mastery filter is left out of the query; the same holds for mMarkKeyParam and
     * mChapterParam.
     */
    private TagParam mMasterParam;
    private TagParam mMarkKeyParam;
    private TagParam mChapterParam;
    /**
     * Index into mMaterialTags from the last selectMaterial call; it stays 0 until then and is
     * passed back to the view when the choice dialog opens.
     */
    private int mCurrentMaterial;
    private List<TagStat> mMaterialTags;

    /**
     * Zero-based page index of the latest request; it is also copied into the config passed to the
     * detail screen.
     */
    private int mPageNo;
    /**
     * Total reported by the latest non-empty response; it is not reset when a later response is
     * empty.
     */
    private int mTotal;
    private CompositeSubscription mCompositeSubscription;

    public WqListPresenter(DataLayer dataLayer, WqListContract.View view, String titleName, ArrayList<TagParam> idParam, Boolean masterDegree,
                           Boolean isMarkKey, List<TagStat> questionTypetags,
                           List<TagStat> wrongReasontags, List<SortParam> sortParams, TagParam chapterParam, List<TagStat> materialTags) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mTitleName = titleName;
        mIdParam = idParam;
        // Filters are built here so that start() can query at once without a separate
        // setConditions call.
        setConditions(masterDegree, isMarkKey, questionTypetags, wrongReasontags, sortParams);
        setChapterParam(chapterParam);
        mMaterialTags = materialTags;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Always begins at page 0, so a second start() call reloads the list from the top.
        loadLeastWqList();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending request, so late callbacks do not reach a view that
        // has gone, and leaves the composite usable for later loads.
        mCompositeSubscription.clear();
    }

    @Override
    public void loadLeastWqList() {
        mPageNo = 0;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // The page number goes up before the request and is rolled back if the request fails.
        // After an error, the next call asks for the same page again.
        mPageNo++;
        loadData();
    }

    @Override
    public void onCatalogueBtnClick() {
        // Keeps the last matching tag if several match, or null if none do. The view receives both
        // this tag and the chapter tag, either of which may be null.
        TagParam tagParam = null;
        if (mIdParam != null && !mIdParam.isEmpty()) {
            for (TagParam param : mIdParam) {
                if (TagType.fromName(param.getType()) == TagType.TEACHING_METERIAL || TagType.fromName(param.getType()) == TagType.COURSE) {
                    tagParam = param;
                }
            }
        }
        mView.showCatalogueDialog(tagParam, mChapterParam);
    }

    @Override
    public void onWrongRedoBtnClick() {
        // Needs at least one identity tag and at least one row on screen; otherwise only a toast
        // is shown. Both the success and error callbacks hide the progress dialog opened here.
        if (mIdParam != null && !mIdParam.isEmpty() && mView.getItemCount() != 0) {
            mView.showProgressDialog(true);
            long userId = UCManager.getInstance().getCurrentUserId();
            TagParam tagParam = null;
            for (TagParam param : mIdParam) {
                switch (param.getType()) {
                    case "teaching_material":
                    case "course":
                        tagParam = param;
                        break;
                }
            }
            // Sends the number of rows the view holds, not mTotal; with 40 of 45 loaded, the
            // request carries 40.
            UserExamSessionForWrongRedoParam param = new UserExamSessionForWrongRedoParam(userId, mTitleName, tagParam, mView.getItemCount());
            Subscription subscription = mWqGatewayService.getWronRedoExamSession(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserExamSession>() {
                                   @Override
                                   public void call(UserExamSession userExamSession) {
                                       mView.showProgressDialog(false);
                                       mView.jumpToWrongRedo(userExamSession);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mView.showProgressDialog(false);
                                    ExpLog.d(TAG, throwable.toString());
                                    mView.showToastMessage(throwable.getMessage());
                                }
                            });
            mCompositeSubscription.add(subscription);
        } else {
            mView.showToastMessage(R.string.ele_exp_wq_not_wrong_redo);
        }
    }

    @Override
    public void onSimilarBtnClick() {
        if (mIdParam != null && !mIdParam.isEmpty() && mView.getItemCount() != 0) {
            mView.showProgressDialog(true);
            long userId = UCManager.getInstance().getCurrentUserId();
            TagParam tagParam = null;
            for (TagParam param : mIdParam) {
                switch (param.getType()) {
                    case "teaching_material":
                    case "course":
                        tagParam = param;
                        break;
                }
            }
            // Built like the redo request, but the third constructor argument is null.
            UserExamSessionForSimilarParam param = new UserExamSessionForSimilarParam(userId, mTitleName, null, tagParam, mView.getItemCount());
            Subscription subscription = mWqGatewayService.getSimilarExamSession(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserExamSession>() {
                                   @Override
                                   public void call(UserExamSession userExamSession) {
                                       mView.showProgressDialog(false);
                                       mView.jumpToSimilarDo(userExamSession);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mView.showProgressDialog(false);
                                    ExpLog.d(TAG, throwable.toString());
                                    mView.showToastMessage(throwable.getMessage());
                                }
                            });
            mCompositeSubscription.add(subscription);
        } else {
            mView.showToastMessage(R.string.ele_exp_wq_not_similar);
        }
    }

    @Override
    public void onReasonAnalysisBtnClick() {
        // Passes the current filter tags and title; the sort params are not included.
        mView.showReasonAnalysisActivity(mIdParam, mQuestionTypeParam, mWrongReasonParam,
                mMasterParam, mMarkKeyParam, mChapterParam, mTitleName);
    }

    @Override
    public void onListItemClick(ArrayList<WrongQuestion> mWrongQuestions, int position) {
        // Snapshot of the current page number, filters and sort order, built fresh on each click,
        // so it reflects any filter change made before the click.
        WrongQuestionConfig config = new WrongQuestionConfig.Builder()
                .setPageNo(mPageNo)
                .setIdParam(mIdParam)
                .setQuestionTypeParam(mQuestionTypeParam)
                .setWrongReasonParam(mWrongReasonParam)
                .setMasterParam(mMasterParam)
                .setMarkKeyParam(mMarkKeyParam)
                .setSortParam(mSortParam)
                .setChapterParam(mChapterParam)
                .build();
        mView.showWrongQuestionDetail(mWrongQuestions, position, mTotal, config);
    }

    @Override
    public void setConditions(Boolean masterDegree, Boolean isMarkKey, List<TagStat> questionTypetags,
                              List<TagStat> wrongReasontags, List<SortParam> sortParams) {
        // A null Boolean produces no tag, while null or empty tag lists produce empty lists, never
        // null. New conditions take effect only on the next load.
        mMasterParam = createMasterDegree(masterDegree);
        mMarkKeyParam = createMarkKey(isMarkKey);
        mQuestionTypeParam = createQuestionTypeParam(questionTypetags);
        mWrongReasonParam = createWrongReasonParam(wrongReasontags);
        mSortParam = sortParams;
    }

    @Override
    public void setChapterParam(TagParam schoolYearParam) {
        mChapterParam = schoolYearParam;
    }

    @Override
    public void selectMaterial(int position) {
        // position must be a valid index into mMaterialTags. When mMaterialTags is null, the index
        // is stored but nothing is updated or reloaded.
        mCurrentMaterial = position;
        if (mMaterialTags != null) {
            TagStat tagStat = mMaterialTags.get(position);
            if (mIdParam != null) {
                for (TagParam param : mIdParam) {
                    // Every identity tag whose type equals the selected tag's type has its value
                    // overwritten in place, which switches the material used by later queries.
                    if (param.getType().equals(tagStat.getTagType())) {
                        param.setValue(tagStat.getTagValue());
                    }
                }
            }
            mView.refreshCurrentMaterial(mCurrentMaterial);
            mView.setRefreshing(true);
            // Restarts at page 0, so the new material's list replaces the old one.
            loadLeastWqList();
        }
    }

    @Override
    public void handleMaterialBtnClick() {
        mView.showMaterialChoiceDialog(mCurrentMaterial);
    }

    private void loadData() {
        // Captured so the error handler can tell whether mPageNo has moved since this request
        // began.
        final int pageNo = mPageNo;
        Subscription subscription = mWqGatewayService.getWrongQuestions(createQueryParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion pagerResultWrongQuestion) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // A null result or a zero total clears the list and shows the empty view,
                        // whatever page was asked for.
                        if (pagerResultWrongQuestion == null || pagerResultWrongQuestion.getTotal() == 0) {
                            mView.setEmptyViewVisible(true);
                            mView.showLatestWqList(null);
                            mView.setRecyclerViewBottomState(4);
                        } else {
                            mView.setEmptyViewVisible(false);
                            List<WrongQuestion> wrongQuestions = pagerResultWrongQuestion.getItems();
                            mTotal = pagerResultWrongQuestion.getTotal();
                            // If the total is non-zero but the page holds no items, the list and
                            // its bottom state are left unchanged.
                            if (wrongQuestions != null && wrongQuestions.size() > 0) {
                                // Uses mPageNo as it is when the response arrives, not the
                                // captured page, to choose between replacing and appending.
                                if (mPageNo == 0) {
                                    mView.showLatestWqList(wrongQuestions);
                                } else {
                                    mView.showMoreWrongQuestions(wrongQuestions);
                                }
                                // With a total of 45, the view holds 40 rows after page 1 and gets
                                // state 3; after page 2 it holds 45 and gets state 2.
                                if (mView.getItemCount() >= pagerResultWrongQuestion.getTotal()) {
                                    mView.setRecyclerViewBottomState(2);
                                } else {
                                    mView.setRecyclerViewBottomState(3);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // Rolls back only a failed load-more that is still the latest one. If
                        // loadLeastWqList reset the page to 0 meanwhile, the reset is kept, and a
                        // failure on page 0 leaves it at 0.
                        if (pageNo > 0 && mPageNo == pageNo) {
                            mPageNo--;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private QuestionQueryParam createQueryParam() {
        QuestionQueryParam queryParam = new QuestionQueryParam();
        // Reads mPageNo at call time, so loadData must update the page before building the query.
        queryParam.setUserId(UCManager.getInstance().getCurrentUser().getUser().getUid());
        queryParam.setPageNo(mPageNo);
        queryParam.setPageSize(PAGE_SIZE);
        queryParam.setSortParams(mSortParam);

        // Tags are sent in a fixed order: identity, question type, wrong reason, mastery, mark
        // key, chapter. Null or empty groups are skipped, so with no filters only the identity
        // tags remain.
        List<TagParam> tagParams = new ArrayList<>();
        if (mIdParam != null && !mIdParam.isEmpty()) {
            tagParams.addAll(mIdParam);
        }
        if (mQuestionTypeParam != null && !mQuestionTypeParam.isEmpty()) {
            tagParams.addAll(mQuestionTypeParam);
        }
        if (mWrongReasonParam != null && !mWrongReasonParam.isEmpty()) {
            tagParams.addAll(mWrongReasonParam);
        }
        if (mMasterParam != null) {
            tagParams.add(mMasterParam);
        }
        if (mMarkKeyParam != null) {
            tagParams.add(mMarkKeyParam);
        }
        if (mChapterParam != null) {
            tagParams.add(mChapterParam);
        }
        queryParam.setQuestionTags(tagParams);
        return queryParam;
    }

    private ArrayList<TagParam> createQuestionTypeParam(List<TagStat> questionTypetags) {
        // Each selected TagStat value becomes one question_type tag; no selection gives an empty
        // list.
        ArrayList<TagParam> list = new ArrayList<>();
        if (questionTypetags != null && !questionTypetags.isEmpty()) {
            for (TagStat tagStat : questionTypetags) {
                TagParam param = new TagParam();
                param.setType("question_type");
                param.setValue(tagStat.getTagValue());
                list.add(param);
            }
        }
        return list;
    }

    private ArrayList<TagParam> createWrongReasonParam(List<TagStat> wrongReasontags) {
        // Same mapping as createQuestionTypeParam, but with the wrong_reason type.
        ArrayList<TagParam> list = new ArrayList<>();
        if (wrongReasontags != null && !wrongReasontags.isEmpty()) {
            for (TagStat tagStat : wrongReasontags) {
                TagParam param = new TagParam();
                param.setType("wrong_reason");
                param.setValue(tagStat.getTagValue());
                list.add(param);
            }
        }
        return list;
    }

    private TagParam createMasterDegree(Boolean masterDegree) {
        TagParam masterParam = null;
        if (masterDegree != null) {
            masterParam = new TagParam();
            masterParam.setType("is_mastered");
            // Boolean.FALSE gives the value "false", so a filter for unmastered questions is still
            // sent; only null omits it.
            masterParam.setValue(String.valueOf(masterDegree));
        }
        return masterParam;
    }

    private TagParam createMarkKey(Boolean isMarkKey) {
        TagParam markKeyParam = null;
        if (isMarkKey != null) {
            markKeyParam = new TagParam();
            markKeyParam.setType("is_mark_key");
            // Same rule as createMasterDegree: true or false gives "true" or "false", and null
            // gives no tag.
            markKeyParam.setValue(String.valueOf(isMarkKey));
        }
        return markKeyParam;
    }

}
