/*
 * Runs one redirect lookup when the Observable is subscribed, on the subscription's thread, which
 * RedirectPresenter sets to the io scheduler. It stores the decoded source URL on the presenter,
 * then fetches with the URL as passed in. It emits the response, or an error when the call fails
 * or finds no items.
 */
package com.nd.qrcode.presenter.impl;

import com.nd.qrcode.fetch.RedirectConfigFetcher;
import com.nd.qrcode.model.list.RedirectConfigResponse;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.Observable;
import rx.Subscriber;

class RedirectOnSubscribe implements Observable.OnSubscribe {

    final RedirectPresenter presenter;
    final String url;

    RedirectOnSubscribe(RedirectPresenter presenter, String fromUrl) {
        this.presenter = presenter;
        this.url = fromUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw Observable.OnSubscribe type hands over an Object, which is cast here to the
        // subscriber the fetch expects.
        fetchConfig((Subscriber<? super RedirectConfigResponse>) o);
    }

    public void fetchConfig(Subscriber<? super RedirectConfigResponse> subscriber){
        try {
            // Decoded before the fetch, so a fetch failure reports this lookup's address; the
            // decoded value is the cache key.
            presenter.fromUrl = URLDecoder.decode(url, "UTF-8");
            RedirectConfigResponse response = RedirectConfigFetcher.fetchRedirectConfig(url);
            // A null response, a null item list and an empty list are all reported as the same
            // error.
            if(response == null || response.getItems() == null || response.getItems().size() <=0){
                subscriber.onError(new Throwable("Application config is null."));
            }else{
                subscriber.onNext(response);
            }
        } catch (ResourceException e) {
            subscriber.onError(e);
        } catch (UnsupportedEncodingException e) {
            subscriber.onError(e);
        }
        // onCompleted runs after both the success path and every error path.
        subscriber.onCompleted();
    }
}
