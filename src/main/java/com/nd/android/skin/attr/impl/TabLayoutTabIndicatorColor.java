/*
 * Skins a TabLayout's selected-tab indicator: apply looks up a color by resource name and sets it
 * as the indicator color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("unused")
public class TabLayoutTabIndicatorColor extends SkinAttr
{

	public TabLayoutTabIndicatorColor()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabIndicatorColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String resName, String resType)
	{
		if (view != null && view instanceof TabLayout && "color".equals(resType))
		{

			try{

				int color = skinContext.getColor(resName);

				// A zero color, which is also fully transparent, is treated as missing and
				// skipped, as is a NotFoundException from the lookup.
				if(color != 0){
					((TabLayout) view).setSelectedTabIndicatorColor(color);
				}
			}catch(Resources.NotFoundException e){
				// 未找到颜色，出错则不采用
			}

		}
	}


}
