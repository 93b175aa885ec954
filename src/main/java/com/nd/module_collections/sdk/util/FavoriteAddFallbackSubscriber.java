/*
 * Receives the result of an add-favorite Observable and reports it to the user with a toast or a
 * tips view. Errors are shown through ErrorToastUtils.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ErrorToastUtils;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class FavoriteAddFallbackSubscriber extends Subscriber
{
    final Context context;
    
    FavoriteAddFallbackSubscriber(Context context)
    {
        this.context = context;
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    @Override
    public void onNext(Object t)
    {
        // The superclass is raw, so the Favorite value arrives as Object and is cast.
        Favorite favorite = (Favorite) t;
        showAddResult(favorite);
    }

    /**
     * Nothing is left to do on completion, because onNext already showed the result.
     */
    @Override
    public void onCompleted()
    {
        
    }

    @Override
    public void onError(Throwable e)
    {
        ErrorToastUtils.showError(context, e);
    }
    
    /**
     * A null favorite shows the wrong-parameter toast. A favorite with the tag view enabled goes
     * to FavoriteTipsUtils. Any other favorite shows the plain success toast.
     */
    public void showAddResult(Favorite favorite)
    {
        if (favorite != null)
        {
            if (favorite.isTagview_enable())
            { 
                FavoriteTipsUtils.showTipsIfNeeded(context, favorite);
            }
            else
            {
                ToastUtils.display(context, R.string.collections_add_success);
            }
        }
        else
        {
            ToastUtils.display(context, R.string.collections_wrong_param);
        }
    }
}
