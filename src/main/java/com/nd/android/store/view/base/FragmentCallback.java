/*
 * Wraps a WeakActivityCallback so that command results reach it only while the fragment's activity
 * exists and is not finishing. Otherwise both success and failure are dropped without any call.
 * StoreBaseFragment.postCommand uses this wrapper when isConcurrent is true.
 */
package com.nd.android.store.view.base;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * Fragment请求回调
 */
class FragmentCallback<T> implements CommandCallback<T>
{
    final StoreBaseFragment fragment;
    final WeakActivityCallback<T> callback;

    FragmentCallback(StoreBaseFragment fragment, WeakActivityCallback<T> callback)
    {
        this.fragment = fragment;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T t)
    {
        // getActivity returns null once the fragment is detached, so late results after detachment
        // are covered too.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }

        callback.onSuccess(t);
    }

    @Override
    public void onFail(Exception e)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }

        callback.onFail(e);
    }
}
