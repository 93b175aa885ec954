/*
 * Reskins a TextView's left compound drawable from a drawable resource of the current skin,
 * keeping its top, right and bottom drawables.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认支持TextView以及它的子类控件的drawableLeft属性换肤
 */
public class DrawableLeftAttr extends SkinAttr {
	/**
	 * Indices into getCompoundDrawables(), which orders its drawables left, top, right, bottom;
	 * left is index 0 and is the slot replaced.
	 */
	final int TOP = 1; 
	final int RIGHT = 2; 
	final int BOTTOM = 3; 

    public DrawableLeftAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    @Override
    public String getAttrName(){
        return "drawableLeft";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
		// Other views, non-drawable resources, or a missing drawable leave the view unchanged.
		if( view != null && view instanceof TextView ){
			if( "drawable".equals( resType ) ){
				TextView tv = ( TextView ) view;
				Drawable drawable = skinContext.getDrawable( resName );
				if( drawable != null ){
					drawable.setBounds( 0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight() );  
					Drawable oldDrawables[] = tv.getCompoundDrawables();
					if(oldDrawables.length <= 0){
						tv.setCompoundDrawablesWithIntrinsicBounds( drawable, null, null, null); 
					}else{
						// The other three drawables are passed back because the setter replaces
						// all four at once, giving each its intrinsic bounds.
						tv.setCompoundDrawablesWithIntrinsicBounds( drawable, oldDrawables[TOP], 
								oldDrawables[RIGHT], oldDrawables[BOTTOM] ); 
					}
				}
			}
		}
    }
}
