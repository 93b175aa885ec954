/*
 * Fills the shared body of a task item (title, target, action-reward flow, first VIP reward and
 * end date) from either a task-list entry (setData) or a reward entry (setRewardData). Both
 * methods first derive a TaskStatus from the entry's status and then use its colors for every text
 * they show, so status must be set before any text is colored. Each section is shown only when its
 * source value is non-empty and is set to GONE otherwise, so a rebound view drops sections left
 * over from an earlier entry. A null entry leaves the view unchanged.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务列表Item的功能实现内容<br>
 */
public class TaskBodyView extends LinearLayout {

	/**
	 * Set by the latest setData or setRewardData call and passed to the reward adapter, so reward
	 * descriptions use the same status colors as the rest of the body.
	 */
	private TaskStatus status;
	private TextView titleText;
	private TextView titleTarget;
	private FlowLayout rewardGrid;
	private ViewGroup vipViewGroup;
	private ImageView vipImg;
	private TextView vipText;
	private TextView endDate;

	/**
	 * 初始化界面显示内容 (系统)<br>
	 *
	 * @param context
	 */
	public TaskBodyView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化界面显示内容 (系统)<br>
	 *
	 * @param context
	 * @param attrs
	 */
	public TaskBodyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化界面显示内容 (系统)<br>
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TaskBodyView(Context context, AttributeSet attrs, int defStyle) {
		// The layout is inflated with attachToRoot true, directly into this LinearLayout, before
		// the findViewById lookups that depend on its ids.
		super(context, attrs, defStyle);
		DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_task_body_view, this, true);

		titleText = (TextView)findViewById(R.id.titleText);
		titleTarget = (TextView)findViewById(R.id.titleTarget);
		rewardGrid = (FlowLayout)findViewById(R.id.rewardGrid);
		vipViewGroup = (ViewGroup)findViewById(R.id.vipViewGroup);
		vipImg = (ImageView)findViewById(R.id.vipImg);
		vipText = (TextView)findViewById(R.id.vipText);
		endDate = (TextView)findViewById(R.id.endDate);
	}

	/**
	 * 数据加載<br>
	 * @param info
	 */
	public void setData(TaskListInfo.Dataobj info) {
		if (info != null) {
			// Computed first because every setTextColor below reads it.
			status = TaskStatus.init(info.getStatus());
			if (info.getName() != null && info.getName().length() > 0) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setTextColor(status.titleColor);
				String name = info.getName();
				if (info.getSchedule() != null && info.getSchedule().length() > 0) {
					// The schedule is appended in parentheses, e.g. name "Read" with schedule
					// "2/5" shows "Read(2/5)".
					name = name + "(" + info.getSchedule() + ")";
				}
				titleText.setText(name);
			} else {
				titleText.setVisibility(View.GONE);
			}
			if (info.getTarget() != null && info.getTarget().length() > 0) {
				titleTarget.setVisibility(View.VISIBLE);
				titleTarget.setTextColor(status.targetColor);
				titleTarget.setText("[" + info.getTarget() + "]");
			} else {
				titleTarget.setVisibility(View.GONE);
			}
			if (info.getActionRewards() != null && info.getActionRewards().length > 0) {
				rewardGrid.setVisibility(View.VISIBLE);
				// A fresh adapter is created on every bind so it carries the status just computed.
				rewardGrid.setAdapter(new TaskBodyRewardAdapter(info.getActionRewards(), status));
			} else {
				rewardGrid.setVisibility(View.GONE);
			}
			if (info.getAuthRewards() != null && info.getAuthRewards().length > 0) {
				vipViewGroup.setVisibility(View.VISIBLE);
				vipText.setTextColor(status.vipColor);
				// Only the first VIP reward is shown; any further entries are ignored.
				TaskListInfo.AuthReward reward = info.getAuthRewards()[0];
				// When the icon is null the image view is not cleared and keeps whatever an
				// earlier bind loaded.
				if (reward != null && reward.getIcon() != null) {
					GlideImageLoader.with(getContext()).loadImage(reward.getIcon(), vipImg);
				}
				if (reward != null && reward.getDesc() != null) {
					vipText.setText(reward.getDesc());
				} else {
					vipText.setText("");
				}
				if (status == TaskStatus.TODO) {
					vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
				} else {
					vipText.setBackgroundResource(0);
				}
			} else {
				vipViewGroup.setVisibility(View.GONE);
			}
			// Unlike name and target, the end date is trimmed for the emptiness check, so a
			// whitespace-only date is hidden. The untrimmed value is what gets displayed.
			if (info.getEndDate() != null && info.getEndDate().trim().length() > 0) {
				endDate.setVisibility(View.VISIBLE);
				endDate.setTextColor(status.endDateColor);
				endDate.setText(info.getEndDate());
			} else {
				endDate.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 数据加載<br>
	 * @param info
	 */
	public void setRewardData(TaskRewardInfo.Dataobj info) {
		// Same steps as setData for a reward entry. The only difference is the title suffix: the
		// reward number after a space replaces the parenthesized schedule.
		if (info != null) { 
			status = TaskStatus.init(info.getStatus());
			if (info.getName() != null && info.getName().length() > 0) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setTextColor(status.titleColor);
				String name = info.getName();
				if (info.getNumber() != null && info.getNumber().length() > 0) {
					// For example, name "Coins" with number "x10" shows "Coins x10".
					name = name + " " + info.getNumber();
				}
				titleText.setText(name);
			} else {
				titleText.setVisibility(View.GONE);
			}
			if (info.getTarget() != null && info.getTarget().length() > 0) {
				titleTarget.setVisibility(View.VISIBLE);
				titleTarget.setTextColor(status.targetColor);
				titleTarget.setText("[" + info.getTarget() + "]");
			} else {
				titleTarget.setVisibility(View.GONE);
			}
			if (info.getActionRewards() != null && info.getActionRewards().length > 0) {
				rewardGrid.setVisibility(View.VISIBLE);
				rewardGrid.setAdapter(new TaskBodyRewardAdapter(info.getActionRewards(), status));
			} else {
				rewardGrid.setVisibility(View.GONE);
			}
			if (info.getAuthRewards() != null && info.getAuthRewards().length > 0) {
				vipViewGroup.setVisibility(View.VISIBLE);
				vipText.setTextColor(status.vipColor);
				// Reward entries use the same TaskListInfo.AuthReward type as list entries, so
				// this block handles them the same way.
				TaskListInfo.AuthReward reward = info.getAuthRewards()[0];
				if (reward != null && reward.getIcon() != null) {
					GlideImageLoader.with(getContext()).loadImage(reward.getIcon(), vipImg);
				}
				if (reward != null && reward.getDesc() != null) {
					vipText.setText(reward.getDesc());
				} else {
					vipText.setText("");
				}
				if (status == TaskStatus.TODO) {
					vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
				} else {
					vipText.setBackgroundResource(0);
				}
			} else {
				vipViewGroup.setVisibility(View.GONE);
			}
			if (info.getEndDate() != null && info.getEndDate().trim().length() > 0) {
				endDate.setVisibility(View.VISIBLE);
				endDate.setTextColor(status.endDateColor);
				endDate.setText(info.getEndDate());
			} else {
				endDate.setVisibility(View.GONE);
			}
		}
	}
}
