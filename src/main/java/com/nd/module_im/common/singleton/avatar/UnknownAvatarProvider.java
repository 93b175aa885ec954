/*
 * Resolves every key, including null, to a new UnknownAvatarManager and keeps its manager map
 * empty by refusing registration.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.module_im.viewInterface.common.UnknownAvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.LogUtils;

import rx.Observable;

/**
 * 对任何标识都返回未知头像管理器，不接受注册
 */
public class UnknownAvatarProvider extends AvatarProvider<Object> {

    public UnknownAvatarProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    IAvatarManager getManager(Object object) {
        return new UnknownAvatarManager(object);
    }

    @Override
    public void registerManager(Object object, IAvatarManager manager) {
        // Nothing is stored; the call only logs the key along with the invoking stack.
        LogUtils.printInvokeStack("UnknownAvatarManager registerAvatarManager object:" + object, 20);
    }

    @Override
    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object object, Context context, String uri) {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmapObservable object:" + object, 20);
        // Emits a single null instead of loading, unlike the base class whose loader always emits
        // a bitmap, so subscribers must handle null.
        return Observable.just(null);
    }
}
