/*
 * Turns the Group emitted by GroupAvatarItem's group lookup into a new Observable that uploads the
 * cropped image at avatarPath as that group's avatar; GroupAvatarItem's flatMap subscribes to it.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.functions.Func1;

class CropAvatarUploadFunc implements Func1<Group, Observable<Group>> {
    final GroupAvatarItem item;
    final String avatarPath;

    CropAvatarUploadFunc(GroupAvatarItem outer, String str) {
        super();
        item = outer;
        avatarPath = str;
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Group> call(Group group) {
        return createUploadObservable(group);
    }

    public Observable<Group> createUploadObservable(Group group) {
        // Each call builds a fresh upload source, and nothing runs until the returned Observable
        // is subscribed.
        return Observable.create(new UploadAvatarCall(this, group));
    }
}
