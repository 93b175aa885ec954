/*
 * Reskins the button drawable of compound buttons, such as check boxes, radio buttons and
 * switches, from a drawable resource of the current skin.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认支持Checkbox、RadioButton、Switch控件的换肤
 */
public class CompoundButtonAttr extends SkinAttr {

    public CompoundButtonAttr(){
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }
	
    @Override
    public String getAttrName(){
        return "button";
    }

    @Override
    public void apply( SkinContext skinContext , View view , String resName ,
					   String resType ){
		// Other views, non-drawable resources, or a skin that returns no drawable leave the button
		// unchanged.
		if( view != null && view instanceof CompoundButton ){
			if( "drawable".equals( resType ) ){
				Drawable drawable = skinContext.getDrawable( resName );
				if( drawable != null ){
					( ( CompoundButton ) view ).setButtonDrawable( drawable );
				}
			}
		}
    }
}
