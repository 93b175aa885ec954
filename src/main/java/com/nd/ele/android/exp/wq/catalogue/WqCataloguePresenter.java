/*
 * Loads the chapter tree for the course or teaching material named by the tag param, flattens it
 * into ChapterItem rows, marks which row is selected, and then drives the view's indicators and
 * list. start shows the loading view and calls loadChapters, while a pull to refresh calls
 * loadChapters directly. Each request subscribes on the io scheduler and delivers on the main
 * thread, and its Subscription goes into a CompositeSubscription so unSubscribe can cancel all
 * pending requests.
 */
package com.nd.ele.android.exp.wq.catalogue;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqCataloguePresenter implements WqCatalogueContract.Presenter {

    private static final String TAG = WqCataloguePresenter.class.getName();
    private DataLayer.WqGatewayService mWqGatewayService;
    private WqCatalogueContract.View mView;
    private TagParam mTagParam;
    private TagParam mSelectedTagParam;
    private CompositeSubscription mSubscriptions;

    public WqCataloguePresenter(DataLayer dataLayer, WqCatalogueContract.View view, TagParam tagParam, TagParam selectedTagParam) {
        this.mWqGatewayService = dataLayer.getWqGatewayService();
        this.mView = view;
        this.mTagParam = tagParam;
        this.mSelectedTagParam = selectedTagParam;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadChapters() {
        // With a null param, or a type that is neither course nor teaching material, no request
        // starts and no indicator is changed here.
        if (mTagParam != null) {

            if (TagType.COURSE.getName().equals(mTagParam.getType())) {
                loadCourseChapters(mTagParam.getValue());

            } else if (TagType.TEACHING_METERIAL.getName().equals(mTagParam.getType())) {
                loadTeachingMaterial(mTagParam.getValue());
            }
        }
    }

    /**
     * Course chapters are requested with the COURSE component name.
     */
    private void loadCourseChapters(String coursId) {
        Subscription subscription = mWqGatewayService
                .getCourseChapters(coursId, Component.COURSE.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Chapter, List<ChapterItem>>() {
                    @Override
                    public List<ChapterItem> call(Chapter chapter) {
                        // Because observeOn comes before map, the flattening and the selection
                        // marking run on the main thread.
                        List<ChapterItem> chapterItems = WqDataConvertUtil.chapter2ChapterList(chapter, 0);
                        formateChapterItem(chapterItems, mSelectedTagParam);
                        return chapterItems;
                    }
                })
                .subscribe(new Action1<List<ChapterItem>>() {
                    @Override
                    public void call(List<ChapterItem> chapterItems) {
                        // Both indicators are turned off because the load may have come from
                        // start, which shows the loading view, or from a pull to refresh, which
                        // shows the spinner.
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // A null or empty result shows the empty view but is still passed to
                        // showChapters, which clears any rows shown before.
                        if (chapterItems == null || chapterItems.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                        }
                        mView.showChapters(chapterItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // Errors that arrive once the fragment is no longer added are only logged,
                        // since the tip view belongs to that fragment.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Same flow as loadCourseChapters, but requests material chapters with the HOMEWORK component
     * name.
     */
    private void loadTeachingMaterial(String teachingMaterialId) {
        Subscription subscription = mWqGatewayService
                .getMaterialChapters(teachingMaterialId, Component.HOMEWORK.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Chapter, List<ChapterItem>>() {
                    @Override
                    public List<ChapterItem> call(Chapter chapter) {
                        List<ChapterItem> chapterItems = WqDataConvertUtil.chapter2ChapterList(chapter, 0);
                        formateChapterItem(chapterItems, mSelectedTagParam);
                        return chapterItems;
                    }
                })
                .subscribe(new Action1<List<ChapterItem>>() {
                    @Override
                    public void call(List<ChapterItem> chapterItems) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        if (chapterItems == null || chapterItems.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                        }
                        mView.showChapters(chapterItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Marks the selection in place. With no selected param only the first row is selected, so
     * three rows end as true, false, false. With a param, a row is selected when its chapter id
     * equals the param value, so no row or several rows can end up selected. Rows whose chapter or
     * id is null keep the state they already had.
     */
    private void formateChapterItem(List<ChapterItem> chapterItems, TagParam selectedTagParam) {
        if (chapterItems != null && !chapterItems.isEmpty()) {
            for (int i = 0; i < chapterItems.size(); i++) {
                if (selectedTagParam == null) {
                    if (i == 0) {
                        chapterItems.get(i).setSelected(true);
                    } else {
                        chapterItems.get(i).setSelected(false);
                    }

                } else {
                    ChapterItem chapterItem = chapterItems.get(i);
                    Chapter chapter = chapterItem.getData();
                    if (chapter != null && chapter.getId() != null) {
                        if (chapter.getId().equals(selectedTagParam.getValue())) {
                            chapterItem.setSelected(true);
                        } else {
                            chapterItem.setSelected(false);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void start() {
        // The success and error callbacks are the ones that hide this loading view again.
        mView.setLoadingIndicator(true);
        loadChapters();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear cancels pending requests but leaves the composite open, so a later start or
            // refresh can still register its request.
            mSubscriptions.clear();
        }
    }

}
