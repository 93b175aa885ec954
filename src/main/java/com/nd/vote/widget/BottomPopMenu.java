/*
 * Bottom popup menu with a close-vote button and a cancel button, where close-vote passes the
 * stored record id to the listener given at construction and then dismisses. The record id is read
 * from a field when the button is clicked, so calling setRecordId beforehand lets one popup act on
 * a different record. The window fills the screen width, wraps its content height, takes focus and
 * draws a translucent black backdrop.
 */
package com.nd.vote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.justalk.cloud.sample.android.R;
import com.nd.vote.ConfVoteListAdapter;

public class BottomPopMenu extends PopupWindow {
	private ConfVoteListAdapter.IVoteListWorker iWorker;
	private View mMenuView;
	private Button btn_closed_vote;
	/**
	 * Read at click time rather than captured in the constructor, so the latest setRecordId value
	 * decides which record is closed.
	 */
	private int recordId;

	public BottomPopMenu(Activity context,int record_Id, final ConfVoteListAdapter.IVoteListWorker listener) {
		super(context);
		iWorker = listener;
		recordId = record_Id;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.conf_vote_bottom_menu, null);
		btn_closed_vote = (Button) mMenuView.findViewById(R.id.btn_closed_vote);
		mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_closed_vote.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The listener runs before dismiss, using whatever recordId holds at that moment.
				iWorker.onClosedVote(recordId);
				dismiss();
			}
			
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Black at alpha 0xb0 (176 of 255), so the screen behind shows through dimmed.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released above the menu content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Both values are in mMenuView coordinates: if the menu's top is at 400 and the
				// finger lifts at y 120, the popup closes; lifting at 450 keeps it open.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the root is consumed, so the ACTION_UP that follows a press is
				// still delivered here.
				return true;
			}
		});

	}

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public interface IWorker {

		public void closedVote();
	}
}
