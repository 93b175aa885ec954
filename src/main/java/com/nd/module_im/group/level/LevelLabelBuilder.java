/*
 * For one group, turns an enable flag into a stream of level labels. A false flag yields a single
 * empty label. A true flag merges the locally stored group with later level changes for the same
 * id, fetches each group's level info, and renders it as a span on the io scheduler.
 */
package com.nd.module_im.group.level;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LevelLabelBuilder implements Func1{
    final GroupLevelNotifier notifier;
    /**
     * Decimal group id, parsed as a long by the filter and by the local lookup.
     */
    final String groupIdStr;
    final int iconSize;
    final Context context;
    final int offset;
    final boolean showLevelName;

    LevelLabelBuilder(GroupLevelNotifier notifier, String groupIdStr, int iconSize, Context context, int offset, boolean showLevelName) {
        this.notifier = notifier;
        this.groupIdStr = groupIdStr;
        this.iconSize = iconSize;
        this.context = context;
        this.offset = offset;
        this.showLevelName = showLevelName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return buildLabel((Boolean) o);
    }

    public Observable<CharSequence> buildLabel(Boolean enabled) {

        // A null flag throws here, because unboxing it fails.
        if (!enabled) {
            return Observable.just("");
        }
        Observable<Group> firstGroup =  Observable
                .<Group>create(new LocalGroupSubscribe(this));

        Observable<Group> onChanges = notifier.groupChanges.asObservable().
                filter(new GroupIdFilter(this));

        // observeOn moves the blocking image load in the span step off the thread that delivered
        // the level info.
        return Observable.merge(firstGroup, onChanges)
                .flatMap(new GroupToLevelInfo(this))
                .observeOn(Schedulers.io())
                .map(new LevelInfoToSpan(this));

    }
}
