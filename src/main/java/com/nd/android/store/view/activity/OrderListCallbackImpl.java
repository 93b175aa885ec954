/*
 * Gives holders of ActivityCallBack read access to the order list screen's current tab index and
 * read and write access to its mShouldHandlePayResult flag.
 */
package com.nd.android.store.view.activity;

import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

class OrderListCallbackImpl implements OrderListActivity.ActivityCallBack
{
     final OrderListActivity activity;
     
    OrderListCallbackImpl(OrderListActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public int getCurrentFragmentType()
    {
        // In right-to-left layouts the page order is reversed, so the pager index is mirrored:
        // with 4 pages, item 0 gives type 3 and item 3 gives type 0.
        return StoreUiUtils.isRtl() ? activity.mAdapter.getCount() - activity.mMainViewPager.getCurrentItem() - 1 : activity.mMainViewPager
                .getCurrentItem();
    }
    
    @Override
    public boolean shouldHandlePayResult()
    {
        return activity.mShouldHandlePayResult;
    }
    
    @Override
    public void setShouldHandlePayResult(boolean shouldHandle)
    {
        activity.mShouldHandlePayResult = shouldHandle;
    }
}
