/*
 * Reskins a CardView's cardBackgroundColor from a color resource of the current skin.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 为了让卡片（CardView）背景色能够自适应换肤的属性
 */
public class CardViewColorBackgroundAttr extends SkinAttr {
    public CardViewColorBackgroundAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "cardBackgroundColor";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName , String resType ) {
        // Views that are not CardViews and resources that are not colors are ignored; a color of 0
        // is treated as missing, so the card keeps its current color.
        if (view != null && view instanceof CardView) {
        	if("color".equals(resType)){
        		 int color = skinContext.getColor( resName );
        		 if(color != 0){
        			 ((CardView) view).setCardBackgroundColor(color);
        		 }
        	}
        }
    }
}
