/*
 * Keeps the fragment's selected-attribute map in step with taps in the attribute adapter, then
 * recomputes disabled options, price and quantity from the updated map.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.store.view.adapter.ArgumentExpandableAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 商品属性选择
 */
class AttrSelectionListener implements ArgumentExpandableAdapter.OnAttrSelectListener {
    final ChangeFragment fragment;

    AttrSelectionListener(ChangeFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttrSelected(boolean selected, String attrName, String attrValue) {
        // At most one value is kept per attribute name: the old value is dropped first, so picking
        // blue after red leaves color=blue, and deselecting leaves no entry.
        if (this.fragment.mSelectedAttrMap.containsKey(attrName)) {
            this.fragment.mSelectedAttrMap.remove(attrName);
        }

        if (selected) {
            this.fragment.mSelectedAttrMap.put(attrName, attrValue);
        }

        this.fragment.mGoodsDetailArgsAdapter.setDisabledGroupChild(this.fragment.getDisabledGroupChild());
        this.fragment.dealWithPriceAndNum();
        this.fragment.dealWithPriceChange();
    }
}
