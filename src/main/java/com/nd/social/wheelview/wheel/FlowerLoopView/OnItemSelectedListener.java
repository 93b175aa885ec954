/*
 * Receives from LoopView the list index it settled on or was set to with setTargetItem.
 */
package com.nd.social.wheelview.wheel.FlowerLoopView;

/**
 * 滚轮停在某一项时回调
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
