/*
 * Acts as an Rx source that emits exactly one list of child categories for the given category and
 * then completes, never an error.
 */
package com.nd.social.component.news.activity;

import android.text.TextUtils;

import com.nd.social.newssdk.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 找出栏目的子栏目：栏目自带的，或全部栏目中父栏目是它的
 */
class ChildCategoryLoader implements Observable.OnSubscribe<List<CategoryInfo>> {

    final CategoryNewsActivity activity;
    final CategoryInfo data;

    ChildCategoryLoader(CategoryNewsActivity activity, CategoryInfo data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void call(Subscriber<? super List<CategoryInfo>> subscriber) {
        // A null category or no match still emits an empty list, not null.
        List<CategoryInfo> children = new ArrayList<>();
        if (data != null) {
            // Children already attached to the category win; the full category list is scanned
            // only when there are none.
            if (data.hasChildCategory()) {
                children.addAll(data.getChildCategoryInfos());
            } else if (activity.mAllCategoryInfo != null) {
                for (CategoryInfo info : activity.mAllCategoryInfo) {
                    // Example: a category with id "7" picks every entry whose parent id is "7"; an
                    // empty id matches nothing, and null entries are skipped.
                    if (info != null && !TextUtils.isEmpty(data.getId()) && data.getId().equals(info.getParentCategoryId())) {
                        children.add(info);
                    }
                }
            }
        }
        subscriber.onNext(children);
        subscriber.onCompleted();
    }
}
