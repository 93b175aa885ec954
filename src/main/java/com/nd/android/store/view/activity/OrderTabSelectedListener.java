/*
 * Reports a tab click on the order list as an analytics event whose orderStatus parameter names
 * the selected tab. Tab positions are mirrored in right-to-left layouts, so the same tab sends the
 * same name in either direction.
 */
package com.nd.android.store.view.activity;

import android.support.design.widget.TabLayout;

import com.nd.android.store.util.EventReporter;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

class OrderTabSelectedListener implements TabLayout.OnTabSelectedListener
{
     final OrderListActivity activity;
     
    OrderTabSelectedListener(OrderListActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        String statText = null;
        // With four tabs, right-to-left position 0 is the last tab in logical order, so position 0
        // reports received and position 3 reports all.
        if (StoreUiUtils.isRtl())
        {
            switch (tab.getPosition())
            {
                case 0:
                    statText = "received";
                    break;
                case 1:
                    statText = "delivered";
                    break;
                case 2:
                    statText = "waitPay";
                    break;
                case 3:
                    statText = "all";
                    break;
                // Positions beyond 3 fall back to all in both directions.
                default:
                    statText = "all";
                    break;
            }
        }
        else
        {
            // Left-to-right positions follow the logical order all, waitPay, delivered, received.
            switch (tab.getPosition())
            {
                case 0:
                    statText = "all";
                    break;
                case 1:
                    statText = "waitPay";
                    break;
                case 2:
                    statText = "delivered";
                    break;
                case 3:
                    statText = "received";
                    break;
                default:
                    statText = "all";
                    break;
            }
        }
        // A new map is built for each click and holds the single orderStatus entry sent with the
        // click event.
        Map<String, Object> orderStatMap = new HashMap<String, Object>();
        orderStatMap.put("orderStatus", statText);
        EventReporter.getInstance().reportEventWithParams(activity, "social_shop_myOrder_tag_click", orderStatMap);
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        
    }
    
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        
    }
}
