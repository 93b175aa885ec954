/*
 * Keeps the current filter choices for a question list (mastery, key mark, question types, wrong
 * reasons, sort order) and turns them into FilterTag rows for the view. start shows a loading
 * indicator and calls loadFilterTags, which fetches tag statistics on the io scheduler, then
 * builds the four tag groups on the main thread and hands the combined list to the view. Each tag
 * click goes through onFilterTagSelect to a per-group handler that changes the selection fields,
 * re-marks that group's tags and asks the view to refresh. onReset and reset overwrite every
 * selection the same way, and onDone posts the current choices on the event bus. The tag group
 * fields stay null until the first load has mapped its result.
 */
package com.nd.ele.android.exp.wq.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqFilterPresenter implements WqFilterContract.Presenter {

    private static final String TAG = WqFilterPresenter.class.getName();

    /**
     * Defaults applied by reset. A null Boolean means no filter on that flag, and null lists
     * become empty selections in onSetSelecteds.
     */
    private static final Boolean DEFAULT_MASTERED = false;
    private static final Boolean DEFAULT_MARK_KEY = null;
    private static final ArrayList<TagStat> DEFAULT_QUESTION_TYPES = null;
    private static final ArrayList<TagStat> DEFAULT_WRONG_REASONS = null;
    /**
     * Shared static list; onSetSelecteds copies it into a fresh list, so selection changes never
     * touch this default.
     */
    private static final ArrayList<SortParam> DEFAULT_SORT_PARAM = new ArrayList<>();

    static {
        // A single sort entry, create_time descending, the same order onSetSelecteds uses when it
        // is given a null sort list.
        SortParam sortParam = new SortParam();
        sortParam.setProperty("create_time");
        sortParam.setDirection("desc");
        DEFAULT_SORT_PARAM.add(sortParam);
    }

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqFilterContract.View mView;

    /**
     * Created after onSetSelecteds in the constructor; loadFilterTags and unSubscribe still
     * null-check it.
     */
    private CompositeSubscription mCompositeSubscription;

    private String mComponent;

    /**
     * Current selections. The lists are private copies made by onSetSelecteds and then edited in
     * place by the tag handlers.
     */
    private Boolean mIsMastered;
    private Boolean mIsMarkKey;
    private ArrayList<TagStat> mSelectedQuestionTypeTags;
    private ArrayList<TagStat> mSelectedWrongReasonTags;
    private ArrayList<SortParam> mSelectedSortParam;

    /**
     * Tag rows built in the loadFilterTags map step; the handlers flip their selected flags in
     * place through WqDataConvertUtil instead of rebuilding them.
     */
    private List<FilterTag> mMasterDegreeTags;
    private List<FilterTag> mQuestionTypeTags;
    private List<FilterTag> mWrongReasonTags;
    private List<FilterTag> mSortTags;

    public WqFilterPresenter(@NonNull DataLayer dataLayer,
                             @NonNull WqFilterContract.View view,
                             @Nullable Boolean isMastered,
                             @Nullable Boolean isMarkKey,
                             @Nullable ArrayList<TagStat> selectedQuestionTypeTags,
                             @Nullable ArrayList<TagStat> selectedWrongReasonTags,
                             @Nullable ArrayList<SortParam> selectedSortParam,
                             @NonNull String component) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mComponent = component;

        // Copies the caller's values, so later edits by the caller don't leak in. A null sort list
        // becomes one create_time desc entry.
        onSetSelecteds(isMastered, isMarkKey, selectedQuestionTypeTags, selectedWrongReasonTags, selectedSortParam);

        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadFilterTags() {
        // Only the question type and wrong reason groups come from the server; the mastery and
        // sort tags are built locally from the current selections.
        String[] tagsTypes = new String[]{TagType.QUESTION_TYPE.getName(), TagType.WRONG_REASON.getName()};
        // observeOn comes before map, so the tag lists are built and stored on the main thread,
        // the same thread the click handlers run on.
        Subscription subscription = mWqGatewayService.getWrongQuestionsStat(mComponent, tagsTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<QuestionTags, List<FilterTag>>() {
                    @Override
                    public List<FilterTag> call(QuestionTags questionTags) {
                        //masterTags
                        mMasterDegreeTags = WqDataConvertUtil.createMasterDegreeTags(mIsMastered, mIsMarkKey);
                        //questionTypeTags
                        mQuestionTypeTags = WqDataConvertUtil.createQuestionTypeTags(questionTags, mSelectedQuestionTypeTags);
                        //wrongReasonTags
                        mWrongReasonTags = WqDataConvertUtil.createWrongReasonTags(questionTags, mSelectedWrongReasonTags);
                        //sortTags
                        mSortTags = WqDataConvertUtil.createSortTags(mSelectedSortParam);
                        //all filterTags
                        return WqDataConvertUtil.createFilterTags(mMasterDegreeTags, mQuestionTypeTags, mWrongReasonTags, mSortTags);
                    }
                })
                .subscribe(new Action1<List<FilterTag>>() {
                    @Override
                    public void call(List<FilterTag> filterTags) {
                        // Both indicators are cleared because this path serves the first load from
                        // start and also a pull-to-refresh.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);

                        mView.showFilterTags(filterTags);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);

                        // Only the error path checks that the fragment is attached before showing
                        // a message.
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void onFilterTagSelect(FilterTag filterTag) {
        FilterTag.FilterTagType filterTagType = filterTag.getFilterTagType();

        // Mark-key and mastery tags share one handler because both live in the mMasterDegreeTags
        // group. Title rows and any other type fall to default and change nothing.
        switch (filterTagType) {
            case MARK_KEY_TAG:
            case MASTER_DEGREE_TAG:
                onMasterDegreeTagSelect(filterTag);
                break;
            case QUESTION_TYPE_TAG:
                onQuestionTypeTagSelect(filterTag);
                break;
            case WRONG_REASON_TAG:
                onWrongReasonTagSelect(filterTag);
                break;
            case SORT_TYPE_TAG:
                onSortTagSelect(filterTag);
                break;
            default: {
                break;
            }
        }
    }

    @Override
    public void onReset(Boolean isMastered,
                        Boolean isMarkKey,
                        List<TagStat> selectedQuestionTypeTags,
                        List<TagStat> selectedWrongReasonTags,
                        List<SortParam> selectedSortParam) {

        // Same copy rules as the constructor. All four groups are then re-marked with a single
        // view refresh, unlike the per-group click handlers.
        onSetSelecteds(isMastered, isMarkKey, selectedQuestionTypeTags, selectedWrongReasonTags, selectedSortParam);

        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);

        mView.refreshFilterTags();
    }

    @Override
    public void reset() {
        // mIsMastered resets to false, not null, so "not mastered" ends up selected. After this,
        // mIsMarkKey is null, both tag lists are empty and the sort holds one create_time desc
        // entry.
        onSetSelecteds(DEFAULT_MASTERED, DEFAULT_MARK_KEY,
                DEFAULT_QUESTION_TYPES, DEFAULT_WRONG_REASONS, DEFAULT_SORT_PARAM);

        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);

        mView.refreshFilterTags();
    }

    private void onSetSelecteds(@Nullable Boolean isMastered,
                                @Nullable Boolean isMarkKey,
                                @Nullable List<TagStat> selectedQuestionTypeTags,
                                @Nullable List<TagStat> selectedWrongReasonTags,
                                @Nullable List<SortParam> selectedSortParam) {
        if (null != isMastered) {
            mIsMastered = new Boolean(isMastered);
        } else {
            mIsMastered = null;
        }
        if (null != isMarkKey) {
            mIsMarkKey = new Boolean(isMarkKey);
        } else {
            mIsMarkKey = null;
        }

        mSelectedQuestionTypeTags = new ArrayList<>();
        if (null != selectedQuestionTypeTags) {
            mSelectedQuestionTypeTags.addAll(selectedQuestionTypeTags);
        }

        mSelectedWrongReasonTags = new ArrayList<>();
        if (null != selectedWrongReasonTags) {
            mSelectedWrongReasonTags.addAll(selectedWrongReasonTags);
        }

        mSelectedSortParam = new ArrayList<>();
        if (null != selectedSortParam) {
            mSelectedSortParam.addAll(selectedSortParam);
        } else {
            // Only a null argument gets the default sort; an empty list passed in leaves the sort
            // selection empty.
            mSelectedSortParam.add(new SortParam("create_time", "desc"));
        }
    }

    @Override
    public void onDone() {
        FilterConditions filterConditions = new FilterConditions(
                mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mSelectedSortParam);

        // Subscribers receive the choices by this event name; the presenter doesn't apply the
        // filter itself.
        EventBus.postEvent("ele_exp_wq_event_refresh_filter_condition", filterConditions);
    }

    /**
     * isSelected gives the tag's state before the click, since flags are only updated after the
     * fields change. The "all" tag clears both flags, and tapping a selected mastery tag clears
     * mIsMastered.
     */
    private void onMasterDegreeTagSelect(FilterTag filterTag) {
        if (filterTag.isAllTag()) {
            mIsMastered = null;
            mIsMarkKey = null;
        } else if (filterTag.getFilterTagType() == FilterTag.FilterTagType.MASTER_DEGREE_TAG) {
            if (filterTag.isSelected()) {
                mIsMastered = null;
            } else {
                // An unselected mastery tag sets mIsMastered to its Boolean data, so the true and
                // false choices exclude each other. Data that isn't a Boolean leaves the field
                // unchanged.
                Object obj = filterTag.getData();
                if (obj instanceof Boolean) {
                    if ((Boolean) obj) {
                        mIsMastered = true;
                    } else {
                        mIsMastered = false;
                    }
                }
            }
        } else {
            // The mark-key tag only toggles between true and null and never sets false.
            if (filterTag.isSelected()) {
                mIsMarkKey = null;
            } else {
                mIsMarkKey = true;
            }
        }

        WqDataConvertUtil.setSelectedMastered(mMasterDegreeTags, mIsMastered, mIsMarkKey);
        mView.refreshFilterTags();
    }

    private void onQuestionTypeTagSelect(FilterTag filterTag) {
        if (filterTag.isAllTag()) {
            mSelectedQuestionTypeTags.clear();
        } else {
            if (filterTag.isSelected()) {
                // Removal goes by the index that findTagStat returns. For example, with [A, B]
                // selected, tapping B gives index 1 and leaves [A]; -1 means nothing matched and
                // nothing is removed.
                int index = WqDataConvertUtil.findTagStat(mSelectedQuestionTypeTags, (TagStat) filterTag.getData());
                if (index != -1) {
                    mSelectedQuestionTypeTags.remove(index);
                }
            } else {
                // The contains check stops a tag from being added twice if it arrives unselected
                // while already in the list.
                if (!mSelectedQuestionTypeTags.contains(filterTag.getData())) {
                    mSelectedQuestionTypeTags.add((TagStat) filterTag.getData());
                }
            }
        }

        WqDataConvertUtil.setSelectedTagStatsFilterTag(mQuestionTypeTags, mSelectedQuestionTypeTags);
        mView.refreshFilterTags();
    }

    private void onWrongReasonTagSelect(FilterTag filterTag) {
        if (filterTag.isAllTag()) {
            mSelectedWrongReasonTags.clear();
        } else {
            if (filterTag.isSelected()) {
                int index = WqDataConvertUtil.findTagStat(mSelectedWrongReasonTags, (TagStat) filterTag.getData());
                if (index != -1) {
                    mSelectedWrongReasonTags.remove(index);
                }
            } else {
                if (!mSelectedWrongReasonTags.contains(filterTag.getData())) {
                    mSelectedWrongReasonTags.add((TagStat) filterTag.getData());
                }
            }
        }

        WqDataConvertUtil.setSelectedTagStatsFilterTag(mWrongReasonTags, mSelectedWrongReasonTags);
        mView.refreshFilterTags();
    }

    private void onSortTagSelect(FilterTag filterTag) {
        Object obj = filterTag.getData();
        if (filterTag.isSelected()) {
            // With exactly one sort selected, tapping it does nothing. For example, [create_time
            // desc] stays as it is, so a single remaining sort can't be deselected.
            if (mSelectedSortParam.size() != 1) {
                int index = WqDataConvertUtil.findSortParam(mSelectedSortParam, (SortParam) filterTag.getData());
                if (index != -1) {
                    mSelectedSortParam.remove(index);
                }
            }
        } else {
            if (obj instanceof SortParam) {
                if (null == mSelectedSortParam) {
                    mSelectedSortParam = new ArrayList<>();
                }
                // Appends in tap order, so several sorts can build up.
                mSelectedSortParam.add((SortParam) obj);
            }
        }

        WqDataConvertUtil.setSelectedSortParamFilterTag(mSortTags, mSelectedSortParam);
        mView.refreshFilterTags();
    }

    @Override
    public void start() {
        // Both subscribe callbacks in loadFilterTags turn this indicator off again.
        mView.setLoadingIndicator(true);
        loadFilterTags();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes pending loads but keeps the composite usable, so a later start can
        // add new ones.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
