/*
 * Turns an array of action rewards into rows, each with an optional icon and a description line,
 * for the reward area of a task body. TaskBodyView builds a new adapter on each bind and hands it
 * to its FlowLayout. getCount treats a null array as empty. getView reuses recycled rows through
 * the ViewHolder kept in the row's tag, so each branch must reset the icon visibility and the
 * description text, or a recycled row would keep content from an earlier reward.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务奖励列表的适配器<br>
 */
public class TaskBodyRewardAdapter extends BaseAdapter {

	TaskListInfo.ActionReward[] rewards;
	/**
	 * Status of the owning task. Its rewardColor tints every description. It is read in getView
	 * without a null check, so a row with a description needs a non-null status.
	 */
	private TaskStatus status;

	public TaskBodyRewardAdapter(TaskListInfo.ActionReward[] rewards, TaskStatus status) {
		this.rewards = rewards;
		this.status = status;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return (rewards == null ? 0 : rewards.length);
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; rows are built straight from the rewards
		// array in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = DisplayUtil.getLayoutInflater(parent.getContext()).inflate(R.layout.starapp_life_task_desc_view_reward, parent, false); 
			convertView.setTag(viewHolder);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.icon);
			viewHolder.desc = (TextView)convertView.findViewById(R.id.desc);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();	
		}
		// Array elements may be null, and both checks below treat a null reward like one with no
		// icon and no description.
		TaskListInfo.ActionReward reward = rewards[position];
		if (reward != null && reward.getIcon() != null) {
			viewHolder.icon.setVisibility(View.VISIBLE);
			GlideImageLoader.with(parent.getContext()).loadImage(reward.getIcon(), viewHolder.icon);
		} else {
			viewHolder.icon.setVisibility(View.GONE);
		}
		if (reward != null && reward.getDesc() != null) {
			viewHolder.desc.setTextColor(status.rewardColor);
			viewHolder.desc.setText(reward.getDesc());
		} else {
			// Only the text is cleared; the text color stays whatever an earlier bind set.
			viewHolder.desc.setText("");
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView desc;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
