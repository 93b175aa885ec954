/*
 * Skins a TabLayout's normal tab text color: apply keeps the current selected-state color and
 * replaces only the default color with the skin's.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabTextColor extends SkinAttr
{

	public TabLayoutTabTextColor()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabTextColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String resName, String resType)
	{
		if (view != null && view instanceof TabLayout && "color".equals(resType))
		{
			TabLayout tabLayout = (TabLayout) view;
			ColorStateList curColors = ((TabLayout) view).getTabTextColors();
			int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
			// Reads the current selected color, or 0 if absent; zero leaves the tabs untouched,
			// since both colors are needed.
			int selectedColor = curColors == null ? 0 : curColors.getColorForState(SELECTED_STATE_SET, 0);
			if(selectedColor != 0) {
				ColorStateList colorlist = skinContext.getColorStateList(resName);
				// From a skin color state list only its default color is used; otherwise the plain
				// color resource is looked up.
				int color = colorlist == null ? skinContext.getColor(resName) : colorlist.getDefaultColor();
				if(color  != 0){
					tabLayout.setTabTextColors(color,selectedColor);
				}
			}

		}
	}

}
