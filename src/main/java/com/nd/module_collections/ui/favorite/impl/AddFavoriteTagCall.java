/*
 * Runs as the source of an RxJava Observable that adds a list of tags to a set of favorites in one
 * CollectionsHttpCom request, then emits the returned Favorite and completes. The favorite ids are
 * joined into one string by CommonUtils.joinStrings before sending, and the TagEditPresenter is
 * stored but not called here.
 */
package com.nd.module_collections.ui.favorite.impl;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 *
 * Adds tags to the given favorites
 */
class AddFavoriteTagCall implements Observable.OnSubscribe<Favorite> {
    final TagEditPresenter presenter;
    final List favoriteIds;
    final List tags;

    /**
     * The tag list comes before the id list here, while the fields are assigned in the opposite
     * order.
     */
    AddFavoriteTagCall(TagEditPresenter tagEditPresenter, List<String> tagList, List<String> idList)
    {
        presenter = tagEditPresenter;
        this.favoriteIds = idList;
        this.tags = tagList;
        // Boolean.FALSE unboxes to false, so this body never executes; it only places a reference
        // to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addTag(Subscriber<? super Favorite> subscriber)
    {
        // A subscriber that has already unsubscribed gets no request and no events.
        if (!subscriber.isUnsubscribed())
        {
            Favorite favorite = null;
            try
            {
                // With a null or empty tag list the method returns from inside the try, so no
                // request is made and the subscriber receives neither onNext nor onCompleted.
                if (tags == null || tags.isEmpty()) {
                    return;
                }
                favorite = CollectionsHttpCom.addFavoriteTag(
                        CommonUtils.joinStrings(favoriteIds), tags);
            }
            catch (ResourceException e)
            {
                e.printStackTrace();
                subscriber.onError(e);
            }
            subscriber.onNext(favorite);
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Subscriber<? super Favorite> subscriber)
    {
        addTag(subscriber);
    }
}
