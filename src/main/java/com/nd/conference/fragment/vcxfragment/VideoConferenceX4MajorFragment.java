/*
 * Arranges four video cells as one large cell next to a strip, and rebuilds that arrangement when
 * the screen rotates. initComponent looks up the views and appends cells 1 to 4 to mVCCViewList in
 * that order, so index 0 is always the large cell. onResizeWhenOrientationChanged rewrites the
 * LinearLayout parameters of the root, the large cell, the strip and cells 2 to 4, then calls
 * onLayout. onLayout and reLayout both let the base class lay out first and then give the first
 * cell's display child its switch icon, so the icon is applied again after every re-layout.
 */
package com.nd.conference.fragment.vcxfragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 主讲人demo
 */
public class VideoConferenceX4MajorFragment extends VideoConferenceBaseFragment {

	/**
	 * Its orientation decides where the large cell goes: above the strip in portrait, beside it in
	 * landscape.
	 */
	private LinearLayout conf_conference_root;
	private FrameLayout conf_conference_cell_1;
	private FrameLayout conf_conference_cell_2;
	private FrameLayout conf_conference_cell_3;
	private FrameLayout conf_conference_cell_4;
	/**
	 * Its orientation is always set opposite to the root's, and it shares the root's axis with
	 * cell 1 at weight 2.
	 */
	private LinearLayout conf_conference_part;
	
	public VideoConferenceX4MajorFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
    public int getContentLayoutResource() {
		return R.layout.conf_fragment_conference_x_4_major_p;
	}
	
	/**
	 * Needs initComponent to have run first, because every field is read without a null check.
	 * Cell 1 gets weight 3 and the strip gets weight 2, each with size 0 along the root's axis, so
	 * the space splits 3:2. For example, a 1000 px tall portrait root gives about 600 px to cell 1
	 * and 400 px to the strip. Any other orientation value changes no parameters but still reaches
	 * onLayout.
	 */
	@Override
    public void onResizeWhenOrientationChanged(int orientation) {
		DebugUtils.logd("Dorian", "VideoConferenceX4MajorFragment onResizeWhenOrientationChanged===" + orientation);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			conf_conference_root.setOrientation(LinearLayout.VERTICAL);
			// Each cast needs the view's parent to be a LinearLayout; with any other parent type,
			// getLayoutParams returns a different class and the cast throws ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)conf_conference_cell_1.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			// A zero height lets the vertical root size this cell purely from its weight share.
			params.height = 0;
			params.weight = 3;
			conf_conference_cell_1.setLayoutParams(params);
			
			conf_conference_part.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams  part_params = (LinearLayout.LayoutParams)conf_conference_part.getLayoutParams();
			part_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			part_params.height = 0;
			part_params.weight = 2;
			conf_conference_part.setLayoutParams(part_params);
			
			//设置2 3 4
			LinearLayout.LayoutParams part2_params = (LinearLayout.LayoutParams)conf_conference_cell_2.getLayoutParams();
			// Zero width means the widths come from weights. No weight is set on cells 2 to 4, so
			// they keep the weights they already carry.
			part2_params.width = 0;
			part2_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			conf_conference_cell_2.setLayoutParams(part2_params);
			
			LinearLayout.LayoutParams part3_params = (LinearLayout.LayoutParams)conf_conference_cell_3.getLayoutParams();
			part3_params.width = 0;
			part3_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			conf_conference_cell_3.setLayoutParams(part3_params);
			
			LinearLayout.LayoutParams part4_params = (LinearLayout.LayoutParams)conf_conference_cell_4.getLayoutParams();
			part4_params.width = 0;
			part4_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			conf_conference_cell_4.setLayoutParams(part4_params);
			
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			conf_conference_root.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)conf_conference_cell_1.getLayoutParams();
			layoutParams.width = 0;
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.weight = 3;
			conf_conference_cell_1.setLayoutParams(layoutParams);
			
			conf_conference_part.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)conf_conference_part.getLayoutParams();
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			params.weight = 2;
			conf_conference_part.setLayoutParams(params);
			
			//设置2 3 4
			LinearLayout.LayoutParams part2_params = (LinearLayout.LayoutParams)conf_conference_cell_2.getLayoutParams();
			// The landscape mirror of the portrait case: zero height, so the cells share the
			// vertical space by their existing weights.
			part2_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			part2_params.height = 0;
			conf_conference_cell_2.setLayoutParams(part2_params);
			
			LinearLayout.LayoutParams part3_params = (LinearLayout.LayoutParams)conf_conference_cell_3.getLayoutParams();
			part3_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			part3_params.height = 0;
			conf_conference_cell_3.setLayoutParams(part3_params);
			
			LinearLayout.LayoutParams part4_params = (LinearLayout.LayoutParams)conf_conference_cell_4.getLayoutParams();
			part4_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			part4_params.height = 0;
			conf_conference_cell_4.setLayoutParams(part4_params);
		}
		// Runs for every orientation value, so the cells are laid out again and the first cell's
		// icon is restored.
		onLayout();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
    public void onLayout() {
		super.onLayout();
		initFirstDisplayLayout();
	}
	
	/**
	 * Only the first child of the cell at index 0 is touched. An empty list, a null cell or a cell
	 * without children leaves everything unchanged, and only a BaseVideo4DisplayLayout child gets
	 * the icon.
	 */
	private void initFirstDisplayLayout() {
		if (mVCCViewList.size() > 0) {
			FrameLayout frameLayout = mVCCViewList.get(0);
			if (frameLayout != null && frameLayout.getChildCount() > 0) {
				View child0 = frameLayout.getChildAt(0);
				if (child0 instanceof BaseVideo4DisplayLayout) {
					((BaseVideo4DisplayLayout)frameLayout.getChildAt(0)).setSwitchIcon(R.drawable.conf_meeting_coll);
				} else if (child0 instanceof VideoCell4PersonLayout) {
				}
			}
		}
	}
	
	@Override
    public void reLayout() {
		super.reLayout();
		initFirstDisplayLayout();
	}
	
	@Override
    public void initComponent(View v) {
		// The order of the add calls fixes the indices in mVCCViewList, from cell 1 at 0 to cell 4
		// at 3; initFirstDisplayLayout relies on index 0.
		conf_conference_root = (LinearLayout) v.findViewById(R.id.conf_conference_root);
		conf_conference_part = (LinearLayout)v.findViewById(R.id.conf_conference_part);
		conf_conference_cell_1 = (FrameLayout) v.findViewById(R.id.conf_conference_cell_1);
		mVCCViewList.add(conf_conference_cell_1);
		conf_conference_cell_2 = (FrameLayout) v.findViewById(R.id.conf_conference_cell_2);
		mVCCViewList.add(conf_conference_cell_2);
		conf_conference_cell_3 = (FrameLayout) v.findViewById(R.id.conf_conference_cell_3);
		mVCCViewList.add(conf_conference_cell_3);
		conf_conference_cell_4 = (FrameLayout) v.findViewById(R.id.conf_conference_cell_4);
		mVCCViewList.add(conf_conference_cell_4);
	}

	@Override
    public int getFragmentNameRes() {
		return R.string.conf_key_note_speaker_model;
	}
	
}
