package com.nd.pbl.pblcomponent.task.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.HashMap;

/**
 * 奖励界面的布局填充<br>
 */
public class TaskRewardView extends LinearLayout implements View.OnClickListener {

	private TaskRewardInfo.Dataobj info;//任务内容

	private TaskStatus status;//当前的状态
	private TaskBodyView taskBodyView;//主体内容展示的布局
	private ImageView receiveRewardImg;//领取奖励

	/**
	 * 奖励界面初始化数据<br>
	 * @param context 当前的上下文
	 */
	public TaskRewardView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 奖励界面初始化数据<br>
	 * @param context 当前的上下文
	 * @param attrs 
	 */
	public TaskRewardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TaskRewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_task_reward_view, this, true);

		taskBodyView = (TaskBodyView)findViewById(R.id.taskBodyView);
		receiveRewardImg = (ImageView)findViewById(R.id.receiveRewardImg);
	}

	/**
	 * 数据加载<br>
	 * @param info
	 */
	public void setData(TaskRewardInfo.Dataobj info) {
		if (info != null) {
			this.info = info;
			status = TaskStatus.init(info.getStatus());

			taskBodyView.setRewardData(info);
			//设置领取奖励的图片
			receiveRewardImg.setImageDrawable(DisplayUtil.getDrawable(getContext(), status.receiveResId));
			receiveRewardImg.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	  //仅在待领取状态下领取奖励
		if (info != null && status == TaskStatus.TODO) {
			// Keeps only the digits, e.g. "x10" gives "10" and amount 10. A null number becomes
			// the string "null", which has no digits, so amount stays 1. A digit run beyond int
			// range makes parseInt throw NumberFormatException.
			String digits = String.valueOf(info.getNumber()).replaceAll("[^\\d]", "");
			int amount = 1;
			if (digits.length() > 0) {
				amount = Integer.parseInt(digits);
			}
			TaskCmd.receiveReward(new StarCallBack<HashMap>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSuccess(HashMap result) {
					// The toast appears only when "use_task2" is false, which is the default when
					// the property is absent. A server "reward_message" is shown in preference to
					// the default success string.
					if (!LifeComponent.instance().getPropertyBool(null, "use_task2", false)) {
						if (result != null && result.get("reward_message") != null) {
							ToastUtil.show(result.get("reward_message").toString());
						} else {
							ToastUtil.show(R.string.starapp_life_task_receive_success);
						}
					}
					Activity activity = DisplayUtil.getActivity(TaskRewardView.this.getContext());
					if (activity instanceof BaseActivity) {
					  //重新加载数据
						((BaseActivity)activity).loadData();	
					}
				}
			}, info.getTaskCode(), amount);
		}
	}
}
