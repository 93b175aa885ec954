/*
 * Receives the lookup result on the main thread and reports it to the view. Entries for Android
 * are cached under the presenter's decoded fromUrl before showResult is called. Errors go to
 * showError with that same URL, and both paths end by hiding the loading state.
 */
package com.nd.qrcode.presenter.impl;

import android.content.Context;

import com.nd.qrcode.config.RedirectCache;
import com.nd.qrcode.model.RedirectConfig;
import com.nd.qrcode.model.list.RedirectConfigResponse;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RedirectSubscriber extends Subscriber {

    final  RedirectPresenter presenter;
    final Context context;

    RedirectSubscriber(RedirectPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleConfig((RedirectConfigResponse) o);
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(context, e.getMessage(), presenter.fromUrl);
        presenter.view.hideLoading();
    }

    public void handleConfig(RedirectConfigResponse response){
        // Every matching entry is stored under the same key, so when several match, the last one
        // in the list stays cached. The platform match is case-sensitive. If none match,
        // showResult still runs without caching anything new.
        for(RedirectConfig redirectConfig : response.getItems()){
            if("Android".equals(redirectConfig.getPlatform())){
                RedirectCache.getInstance().putConfig(presenter.fromUrl, redirectConfig);
            }
        }
        presenter.view.showResult(context, presenter.fromUrl);
    }
}
