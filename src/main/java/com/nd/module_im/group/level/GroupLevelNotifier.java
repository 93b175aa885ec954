/*
 * Process-wide singleton that turns SDK callbacks into Rx streams. Group level changes feed a
 * subject of groups, and level-function toggles feed a subject of booleans. observeLevelLabel
 * combines the configured enable flag with later toggles and maps each flag through a label
 * builder into a stream of label texts. Creating the instance registers it with the group manager
 * for both kinds of change.
 */
package com.nd.module_im.group.level;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 团队等级变化的通知
 */
public final class GroupLevelNotifier extends GroupChangeObserverAdapter implements IGroupLevelFunctionListener{

    /** 团队相关变化的通知（只监听等级变化相关，其余不监听） */
    PublishSubject<Group> groupChanges = PublishSubject.create();

    /**
     * Eager creation means the SDK observers are registered the first time the class is used.
     */
    private static GroupLevelNotifier instance = new GroupLevelNotifier();
    private PublishSubject<Boolean> functionChanges = PublishSubject.create();

    public static GroupLevelNotifier getInstance() {
        return instance;
    }

    private GroupLevelNotifier() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupLevelChanged(Group group) {
        groupChanges.onNext(group);
    }

    @Override
    public void onLevelFunctionChanged(boolean enable) {
        functionChanges.onNext(enable);
    }

    /**
     * 构建一个根据团队等级变化的等级标签可观察对象
     */
    public Observable<CharSequence> observeLevelLabel(Context context, String groupId, int offset, int dip, boolean simple) {

        // Emits an empty label first, so a view can clear its label before any level data arrives.
        Observable<String> start = Observable.just("");

        Observable<Boolean> enableFunction = Observable.merge(IMComConfig.isUseGroupLevelFunction(), functionChanges.asObservable());

        // flatMap merges the pipeline from each flag, so a later flag does not cancel an earlier
        // one; the work runs on io and results are delivered on the main thread.
        Observable<CharSequence> levelLabel = enableFunction.
                flatMap(new LevelLabelBuilder(this, groupId, dip, context, offset, simple)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        return Observable.merge(start, levelLabel);
    }
}
