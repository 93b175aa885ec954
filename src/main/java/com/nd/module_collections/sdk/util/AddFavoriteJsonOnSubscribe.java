/*
 * Runs the JSON variant of the add-favorite request when an Observable is subscribed. It delivers
 * either the created Favorite followed by completion, or a single error.
 */
package com.nd.module_collections.sdk.util;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

final class AddFavoriteJsonOnSubscribe implements Observable.OnSubscribe
{
    final MapScriptable scriptable;
    
    AddFavoriteJsonOnSubscribe(MapScriptable scriptable)
    {
        this.scriptable = scriptable;
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    @Override
    public void call(Object t)
    {
        // The interface is implemented raw, so the subscriber arrives as Object and is cast here.
        Subscriber<? super Favorite> subscriber = (Subscriber<? super Favorite>) t;
        addFavoriteJson(subscriber);
    }
    
    public void addFavoriteJson(Subscriber<? super Favorite> subscriber)
    {
        // The check is made once, before the request. A subscriber that has already unsubscribed
        // gets no request and no callbacks.
        boolean isUnSubscribed = subscriber.isUnsubscribed();
        if (!isUnSubscribed)
        {
            Favorite favorite = null;
            // Only ResourceException and DaoException become onError; any other exception
            // propagates out of call to the Observable machinery.
            try
            {
                favorite = FavoriteOperator.addFavoriteUsingJson(scriptable);
            }
            catch (ResourceException e)
            {
                subscriber.onError(e);
                return;
            }
            catch (DaoException e)
            {
                subscriber.onError(e);
                return;
            }
            // Runs only when the request succeeded.
            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }
}
