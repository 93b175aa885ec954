/*
 * Shows a single notice line chosen from a list of timed entries, picking the first entry that is
 * active at the current time. afterCreate wires the click handler and renders any JSON copy kept
 * in SharedPreferences. onResume then fetches fresh data at most once per 10 seconds, saves it
 * back as JSON and re-renders. Clicking opens the shown entry's link, or reloads when there is
 * none. Each render tells a PblMeActivity host whether the message area should be shown.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.IOException;

/**
 * 产品小秘书消息
 *
 */
public class LifeHomeMessageFragment extends BaseFragment {

	private TextView message_text_view;
	private View message_arrow;
	
	/**
	 * Millisecond time of the last request start; it starts at 0, so the first loadMascot always
	 * goes through.
	 */
	private long lastLoadTime;

	public LifeHomeMessageFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_fragment_message;
	}
	
	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		message_text_view = (TextView)findView(R.id.message_text_view);
		message_arrow = findView(R.id.message_arrow);
		message_text_view.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// The tag holds the entry set by setMascot, or null when no entry is active.
				MascotInfo.Mascot mascot = (MascotInfo.Mascot)message_text_view.getTag();
				if (mascot != null && !TextUtils.isEmpty(mascot.getLink())) {
					URLParam.goPage(getContext(), mascot.getLink());
				} else {
					loadMascot();
				}
			}
		});
		SharedPreferencesUtil store = new SharedPreferencesUtil(getContext(), "event_pblcomponent_mascot_store_name");
		String cache = store.getString("event_pblcomponent_mascot_store_key");
		if (cache != null && cache.trim().length() > 0) { //本地缓存
			try {
				// A parse failure is ignored, leaving the view empty until the network load
				// finishes.
				MascotInfo mascotInfo = JsonUtils.json2pojo(cache, MascotInfo.class);
				setMascot(mascotInfo);
			} catch (IOException e) {
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadMascot();
	}
	
	private void loadMascot() {
		long curTime = System.currentTimeMillis();
		// Math.abs also lets a request through if the clock moved back by more than 10 seconds.
		// The time is recorded before the request, so a failed request still starts the 10-second
		// wait.
		if (Math.abs(curTime - lastLoadTime) > 10 * 1000) {//刷新间隔10秒
			lastLoadTime = curTime;
			CardCmd.getMascot(new StarCallBack<MascotInfo>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSuccess(MascotInfo result) {
					// isAdded guards against a reply that arrives after the fragment was removed,
					// when getActivity would return null.
					if (result != null && isAdded() && !getActivity().isFinishing()) {
						try { //保存本地缓存
							SharedPreferencesUtil store = new SharedPreferencesUtil(getContext(), "event_pblcomponent_mascot_store_name");
							store.putString("event_pblcomponent_mascot_store_key", JsonUtils.obj2json(result));
						} catch (IOException e) {
						}
						setMascot(result);
					}
				}
			});
		}
	}
	
	private void setMascot(MascotInfo mascotInfo) {
		MascotInfo.Mascot theshow = null;
		if (mascotInfo != null && mascotInfo.getMascots() != null && mascotInfo.getMascots().length > 0) {
			// Current time in seconds, the unit the entry times are compared in.
			long currTime = System.currentTimeMillis() / 1000;
			for (int i = 0; i < mascotInfo.getMascots().length; i++) {
				if (mascotInfo.getMascots()[i] != null) { //判断时间是否过期
					long startTime = mascotInfo.getMascots()[i].getStartTime();
					long endTime = mascotInfo.getMascots()[i].getEndTime();
					//后台返回的部分时间为毫秒13位
					if (currTime > 0 && startTime / currTime > 900) {
						startTime /= 1000;
					}
					
					if (currTime > 0 && endTime / currTime > 900) {
						endTime /= 1000;
					}
					
					// The start must be strictly in the past, and an end of 0 means no expiry.
					// Array order decides which active entry wins.
					if (startTime < currTime && (endTime > currTime || endTime == 0)) {
						theshow = mascotInfo.getMascots()[i];
						break;
					}
				}
			}
		}
		if (theshow != null) {
			message_text_view.setText(theshow.getMessage() == null ? "" : theshow.getMessage());
			message_text_view.setTag(theshow);
			if (!TextUtils.isEmpty(theshow.getLink())) {
				message_arrow.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the arrow's space, so the text does not shift.
				message_arrow.setVisibility(View.INVISIBLE);
			}
			if (getActivity() instanceof PblMeActivity) {
				((PblMeActivity)getActivity()).showMassageFragment(true);
			}
		} else {
			message_text_view.setText("");
			message_text_view.setTag(null);
			message_arrow.setVisibility(View.INVISIBLE);
			if (getActivity() instanceof PblMeActivity) {
				((PblMeActivity)getActivity()).showMassageFragment(false);
			}
		}
	}
}
