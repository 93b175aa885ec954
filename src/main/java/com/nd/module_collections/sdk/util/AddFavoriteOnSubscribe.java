package com.nd.module_collections.sdk.util;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the add request when the observable is subscribed and sends the result to the subscriber.
 */
final class AddFavoriteOnSubscribe implements Observable.OnSubscribe
{
    final MapScriptable scriptable;
    
    AddFavoriteOnSubscribe(MapScriptable scriptable)
    {
        this.scriptable = scriptable;
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    @Override
    public void call(Object t)
    {
        Subscriber<? super Favorite> subscriber = (Subscriber<? super Favorite>) t;
        addFavorite(subscriber);
    }
    
    public void addFavorite(Subscriber<? super Favorite> subscriber)
    {
        // If the subscriber has already left, the request is never sent.
        boolean isUnSubscribed = subscriber.isUnsubscribed();
        if (!isUnSubscribed)
        {
            Favorite favorite = null;
            try
            {
                favorite = FavoriteOperator.addFavorite(scriptable);
                // Runs only when addFavorite returned without throwing.
                FavoriteTipsUtils.applyTipsConfig(scriptable, favorite);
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
            
            // This line is reached only when the request succeeded, so an error is never followed by
            // onNext and onCompleted.
            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }
}
