/*
 * Skins a TabLayout's selected-tab text color: apply keeps the current default text color and
 * replaces only the selected color with the skin's.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("unused")
public class TabLayoutTabSelectedTextColor extends SkinAttr
{

	public TabLayoutTabSelectedTextColor()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "tabSelectedTextColor";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String resName, String resType)
	{
		if (view != null && view instanceof TabLayout && "color".equals(resType))
		{
			TabLayout tabLayout = (TabLayout) view;
			ColorStateList curColors = ((TabLayout) view).getTabTextColors();
			int defaultColor = curColors == null ? 0 : curColors.getDefaultColor();
			// If there are no current colors or the default is zero, the tabs are left untouched,
			// because setTabTextColors needs both colors.
			if(defaultColor != 0) {
				ColorStateList colorStateList =  skinContext.getColorStateList(resName);
				int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
				// Prefers the skin's color state list, read at state_selected with 0 as the
				// fallback, and otherwise uses the plain color; a list whose selected entry is red
				// yields red.
				int color = colorStateList == null ? skinContext.getColor(resName) : colorStateList.getColorForState(SELECTED_STATE_SET, 0);
				if(color  != 0){
					tabLayout.setTabTextColors(defaultColor,color);
				}
			}

		}
	}

}
