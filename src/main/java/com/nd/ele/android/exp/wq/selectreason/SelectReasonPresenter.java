/*
 * Drives the wrong-reason selection screen. It fetches the current user's reason tags and marks
 * the ones already chosen for one wrong question. It then lets the user add, rename, delete and
 * toggle them, and saves the choice on back. Each server call runs on an io thread, delivers to
 * the main thread, calls back into the view, and keeps the shared reasons cache in step. The
 * selection list given to the constructor is edited in place by toggles and deletes, and
 * handleBackPressed both submits its IDs and posts it in a sticky event. Every subscription joins
 * one composite, so unSubscribe can cancel all pending calls at once.
 */
package com.nd.ele.android.exp.wq.selectreason;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.ele.android.exp.wq.utils.WrongReasonsCacheManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * desc: 选择错题原因Presenter类
 */
public class SelectReasonPresenter implements SelectReasonContract.Presenter {
    /** 数据层错题服务 */
    private final DataLayer.WqService mWqService;
    /** 当前用户已选择的错题原因 */
    private List<UserTag> mSelectedReasons;
    /** 错题列表中需要展示的ItemBean集合 */
    private List<WrongReasonItem> mWrongReasonItems;
    /** 组合订阅 */
    private CompositeSubscription mCompositeSubscription;
    /** 错题ID */
    private String mWrongQuestionId;
    /** MVP的View层接口 */
    private final SelectReasonContract.View mView;

    /**
     * 构造函数，初始化出数据层服务，以及需要的数据信息
     * @param dataLayer 数据层类的实例
     * @param selectedReasons 已选择的错题原因集合
     * @param wrongQuestionId 错题题ID
     * @param view MVP中的V层实例
     */
    public SelectReasonPresenter(DataLayer dataLayer, List<UserTag> selectedReasons,
                                 String wrongQuestionId,
                                 SelectReasonContract.View view) {
        mWqService = dataLayer.getWqService();
        // The list is kept by reference, not copied, so toggles and deletions below also change
        // the caller's list. It may be null: convertData and handleBackPressed tolerate that, and
        // updateSeletedReason replaces it with a new list.
        mSelectedReasons = selectedReasons;
        mWrongQuestionId = wrongQuestionId;
        mView = view;
        // Starts empty, so an add made before the first load succeeds appends to this empty list
        // and the view then shows only the new tag.
        mWrongReasonItems = new ArrayList<>();
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * 加载当前用户错题原因列表
     */
    @Override
    public void loadWrongReasonTags() {
        // The current account's ID scopes the tag query to that user.
        long userId = UCManager.getInstance().getCurrentUserId();
        //获取类型为错题原因的用户标签
        Subscription subscription = mWqService.getUserTags(userId, TagType.WRONG_REASON.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<UserTag>, List<WrongReasonItem>>() {
                    // Because observeOn comes before map, this conversion and the cache write run
                    // on the main thread, not on the io thread.
                    @Override
                    public List<WrongReasonItem> call(List<UserTag> userTags) {
                        // The fetched tags go to the shared cache before conversion, so other
                        // screens using the cache see what this load returned.
                        WrongReasonsCacheManager.getInstance().setWrongReasons(userTags);
                        // The field is reassigned rather than appended to, so each refresh
                        // rebuilds the list and later adds append to this new list.
                        mWrongReasonItems = convertData(userTags, mSelectedReasons);
                        return mWrongReasonItems;
                    }
                })
                .subscribe(new Action1<List<WrongReasonItem>>() {
                    @Override
                    public void call(List<WrongReasonItem> wrongReasonItems) {
                        // Both the loading view and the swipe spinner are turned off, because this
                        // load can come from start or from a pull-to-refresh.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        mView.showWrongReasons(wrongReasonItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // The error path clears the same two indicators, then shows the
                        // throwable's message in the tip view.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        // Kept in the composite so unSubscribe can cancel it if the screen goes away before the
        // reply.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds one item per fetched tag, in fetch order, marking it selected when any tag in
     * selectedReasons matches it by userTagIsEqual. Null userTags gives an empty list, and null
     * selectedReasons leaves every item unselected. Example: fetched [A, B, C] with selected [B]
     * yields A off, B on, C off. A selected tag missing from the fetched list adds no item.
     */
    private List<WrongReasonItem> convertData(List<UserTag> userTags, List<UserTag> selectedReasons) {
        List<WrongReasonItem> wrongReasonItems = new ArrayList<>();

        if (userTags != null) {
            for (UserTag userTag : userTags) {
                WrongReasonItem wrongReasonItem = new WrongReasonItem(false, userTag);
                if (selectedReasons != null) {
                    // The loop does not break on a match, so duplicate selected entries just set
                    // the flag again.
                    for (UserTag selectUserTag : selectedReasons) {
                        //判断是否被选择
                        if (WqDataConvertUtil.userTagIsEqual(selectUserTag, userTag)) {
                            wrongReasonItem.setSelected(true);
                        }
                    }
                }
                wrongReasonItems.add(wrongReasonItem);
            }
        }

        return wrongReasonItems;
    }

    /**
     * 更新已有的错题原因
     * @param userTagId 需要更新的标签ID
     * @param value 需要更新的标签值
     */
    @Override
    public void updateWrongReasonTag(final String userTagId, final String value) {
        // The progress dialog is shown before the call and hidden in both the success and the
        // error handler.
        mView.setProgressDialogVisible(true);
        Subscription subscription = mWqService.updateUserTag(userTagId, new UserTagForUpdate(value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserTag>() {
                    @Override
                    public void call(UserTag userTag) {
                        mView.setProgressDialogVisible(false);
                        // The view is updated from the tag the server returns, while the cache
                        // below uses the requested ID and value captured by the final parameters.
                        mView.updateWrongReason(userTag);
                        //在本地缓存中更新错题原因的内容
                        WrongReasonsCacheManager.getInstance().updateWrongReason(userTagId, value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressDialogVisible(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 删除已有的错题原因
     * @param userTag 需要删除的错题原因的标签
     */
    @Override
    public void deleteWrongReasonTag(final UserTag userTag) {
        // A null tag is ignored without showing the progress dialog.
        if (userTag != null) {
            mView.setProgressDialogVisible(true);
            Subscription subscription = mWqService.deleteUserTag(userTag.getUserTagId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            mView.setProgressDialogVisible(false);
                            mView.deleteWrongReason(userTag);
                            //需要从已选择的理由中去掉被删除的理由
                            int index = findUserTag(mSelectedReasons, userTag);
                            if (index != -1) {
                                mSelectedReasons.remove(index);
                            }
                            //在本地缓存中删除相应的错题理由内容
                            WrongReasonsCacheManager.getInstance().deleteWrongReason(userTag);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mView.setProgressDialogVisible(false);
                            mView.showToastMessage(throwable.getMessage());
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 新增错题原因
     * @param value 新增的标签的值
     */
    @Override
    public void addUserTag(String value) {
        mView.setProgressDialogVisible(true);
        // The request carries the wrong-reason type name together with the entered value.
        Subscription subscription = mWqService.addUserTag(new UserTagForCreate(TagType.WRONG_REASON.getName(), value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserTag>() {
                    @Override
                    public void call(UserTag userTag) {
                        mView.setProgressDialogVisible(false);
                        //在本地缓存中增加相关错题理由内容
                        WrongReasonsCacheManager.getInstance().addWrongReason(userTag);
                        if (mWrongReasonItems == null) {
                            mWrongReasonItems = new ArrayList<>();
                        }
                        // The new item starts unselected and goes at the end, and the whole list
                        // is passed to the view again rather than a single insert.
                        WrongReasonItem wrongReasonItem = new WrongReasonItem(false, userTag);
                        mWrongReasonItems.add(wrongReasonItem);
                        //直接刷新错题原因列表
                        mView.showWrongReasons(mWrongReasonItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressDialogVisible(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 处理返回事件，用于更新错题的原因
     */
    @Override
    public void handleBackPressed() {
        mView.setProgressDialogVisible(true);
        // Only tag IDs go to the server. The request is still sent when nothing is selected, with
        // an empty list.
        List<String> userTagIds = new ArrayList<>();
        if (mSelectedReasons != null) {
            for (UserTag userTag : mSelectedReasons) {
                String userTagId = userTag.getUserTagId();
                //跳过该固定ID的标签，不提交
                if (!"f0000000-0000-0000-0000-000000000001".equals(userTagId)) {
                    userTagIds.add(userTagId);
                }
            }
        }
        Subscription subscription = mWqService.updateWrongQuestionTag(mWrongQuestionId,
                TagType.WRONG_REASON.getName(), userTagIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mView.setProgressDialogVisible(false);
                        // The event payload pairs the question ID with the selection list object
                        // itself, not a copy.
                        WrongQuestionContent wrongQuestionContent = new WrongQuestionContent();
                        wrongQuestionContent.setUserTags(mSelectedReasons);
                        WrongQuestion wrongQuestion = new WrongQuestion();
                        wrongQuestion.setWrongQuestionId(mWrongQuestionId);
                        wrongQuestionContent.setWrongQuestion(wrongQuestion);
                        //发送sticky事件通知刷新错题原因
                        EventBus.postEventSticky("ele_exp_wq_event_refresh_wrong_reasons",wrongQuestionContent);
                        // The screen closes only after the save succeeds; on error it stays open
                        // with a toast so the user can try back again.
                        mView.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressDialogVisible(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /***
     * 更改选择错题原因的选择框状态
     * @param wrongReasonItem 更改选择错题原因状态的对象
     */
    @Override
    public void updateSeletedReason(WrongReasonItem wrongReasonItem) {
        if (wrongReasonItem != null) {
            //改变自己的选择状态
            wrongReasonItem.setSelected(!wrongReasonItem.isSelected());
            UserTag selectedUserTag = wrongReasonItem.getUserTag();
            //更新已选择的列表(采用add和delete的方式处理选择)
            if (wrongReasonItem.isSelected()) {
                if (mSelectedReasons == null) {
                    mSelectedReasons = new ArrayList<>();
                }
                // The index check keeps the selection free of duplicates if the same tag is
                // switched on while already present.
                int index = findUserTag(mSelectedReasons, selectedUserTag);
                if (index == -1) {
                    mSelectedReasons.add(selectedUserTag);
                }
            } else {
                // Switching off with a null or empty selection changes only the item's flag.
                if (mSelectedReasons != null && !mSelectedReasons.isEmpty()) {
                    int index = findUserTag(mSelectedReasons, selectedUserTag);
                    if (index != -1) {
                        mSelectedReasons.remove(index);
                    }
                }
            }
            // The view is refreshed in both branches with the already flipped item.
            mView.updateItemSeleted(wrongReasonItem);
        }
    }

    /***
     * 在UserTag的列表中找某个标签的对象，如果找到则返回相应的index,否则返回-1
     * @param userTags UserTag对象的集合
     * @param userTag 需要被查找的UserTag对象
     * @return 如果存在则返回其在列表中的Index
     */
    private int findUserTag(List<UserTag> userTags, UserTag userTag) {
        // Returns the first index whose tag matches by userTagIsEqual; a null or empty list, or a
        // null tag, gives -1 without comparing. Example: searching B in [A, B, B] returns 1.
        if (userTags == null || userTags.isEmpty() || userTag == null) {
            return -1;
        }

        for (int i = 0; i < userTags.size(); i++) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, userTags.get(i))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void start() {
        // The full loading view is shown only here; a pull-to-refresh calls loadWrongReasonTags
        // directly and relies on the swipe spinner instead.
        mView.setLoadingIndicator(true);
        loadWrongReasonTags();
    }

    /**
     * 释放订阅
     */
    @Override
    public void unSubscribe() {
        // clear cancels every pending call but leaves the composite usable, so later requests can
        // still be added to it.
        mCompositeSubscription.clear();
    }
}
