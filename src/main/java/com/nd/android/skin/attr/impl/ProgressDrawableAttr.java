/*
 * Reskins a ProgressBar's progress drawable from a drawable resource of the current skin.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认支持{ProgressBar}控件的progressDrawable属性换肤
 */
public class ProgressDrawableAttr extends SkinAttr {
    public ProgressDrawableAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    @Override
    public String getAttrName(){
        return "progressDrawable";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
		// Other views, non-drawable resources, or a missing drawable leave the bar unchanged.
		if( view != null && view instanceof ProgressBar ){
			if( "drawable".equals( resType ) ){
				ProgressBar pgb = ( ProgressBar ) view;
				Drawable drawable = skinContext.getDrawable( resName );
				if( drawable != null ){
					// Bounds are set from the drawable's minimum size at the origin before it is
					// handed over; for example, a minimum of 200 by 8 gives bounds (0, 0, 200, 8).
					drawable.setBounds( 0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight() );
					pgb.setProgressDrawable( drawable );
				}
			}
		}
    }
}
