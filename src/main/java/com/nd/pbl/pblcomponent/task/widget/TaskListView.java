/*
 * Builds a task-list row with a task-type icon and a cycle label above a TaskBodyView and a
 * TaskDetailsView, which both receive the same entry. Taps on the press area become an action
 * chosen by the entry's link. setData stores the entry and registers the click listener only for a
 * non-null entry, so taps before the first bind do nothing. onClick maps two link keywords to
 * events and treats any other link as a page to open.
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
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务列表Item的布局结构<br>
 */
public class TaskListView extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept for onClick. Each non-null setData replaces it, while a null call keeps the previous
	 * entry.
	 */
	private TaskListInfo.Dataobj info;//任务的内容信息的实体类

	private ImageView taskTypeImg;
	private TextView taskTypeText;
	private TaskBodyView taskBodyView;
	private ViewGroup taskPressLayout;
	private TaskDetailsView taskDetailsView;

	public TaskListView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public TaskListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TaskListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_task_list_view, this, true);

		taskTypeImg = (ImageView)findViewById(R.id.taskTypeImg);
		taskTypeText = (TextView)findViewById(R.id.taskTypeText);
		taskBodyView = (TaskBodyView)findViewById(R.id.taskBodyView);
		taskPressLayout = (ViewGroup)findViewById(R.id.taskPressLayout);
		taskDetailsView = (TaskDetailsView)findViewById(R.id.taskDetailsView);
	}

	/**
	 * 数据加载显示<br>
	 * @param info
	 */
	public void setData(TaskListInfo.Dataobj info) {
		if (info != null) {
			this.info = info;

			// Icon and cycle are trimmed before the emptiness check, so whitespace-only values
			// hide their views.
			if (info.getIcon() != null && info.getIcon().trim().length() > 0) {
				taskTypeImg.setVisibility(View.VISIBLE);
				GlideImageLoader.with(getContext()).loadImage(info.getIcon(), taskTypeImg);
			} else {
				taskTypeImg.setVisibility(View.GONE);
			}
			if (info.getCycle() != null && info.getCycle().trim().length() > 0) {
				taskTypeText.setVisibility(View.VISIBLE);
				taskTypeText.setText(info.getCycle());
			} else {
				taskTypeText.setVisibility(View.GONE);
			}
			taskBodyView.setData(info);
			taskDetailsView.setData(info);
			taskPressLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (info != null && info.getLink() != null) {
			// The null check above is required because a switch on a null String throws
			// NullPointerException.
			switch (info.getLink()) {
			// Two keywords fire named events instead of navigating: "sign" sends "doSign" and
			// "dailyCompletion" sends "addDailyCompletion".
			case "sign":
				SettingCmd.pblDoEvent(getContext(), "doSign");
				break;
			case "dailyCompletion":
				SettingCmd.pblDoEvent(getContext(), "addDailyCompletion");
				break;
			default:
				// Any other non-null link, including an empty string, is passed to
				// URLParam.goPage.
				URLParam.goPage(getContext(), info.getLink());
				break;
			}
		}
	}
}
