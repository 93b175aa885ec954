/*
 * Subclasses React Native's view pager manager under the name "AndroidViewPager" so that the views
 * it builds are FixReactViewPager; every other behaviour is inherited. The return type of
 * createViewInstance requires FixReactViewPager to be a ReactViewPager.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.viewpager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.viewpager.ReactViewPager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;
import com.nd.sdp.imapp.fix.Hack;

public class FixReactViewPagerManager extends ReactViewPagerManager
{

    public FixReactViewPagerManager()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override public String getName()
    {
        return "AndroidViewPager";
    }

    @Override protected ReactViewPager createViewInstance(ThemedReactContext reactContext)
    {
        return new FixReactViewPager(reactContext);
    }
}
