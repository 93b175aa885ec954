/*
 * Screen for publishing a new vote, with a link to the vote history list. On start it asks the
 * presenter for the first page of votes only to show the total count, and the records themselves
 * are ignored. Publishing sends the text from et_vote_content to doNewVote. The publish button is
 * unhooked while the request runs and hooked back only on failure, while success closes the
 * screen.
 */
package com.nd.vote;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;

import java.util.ArrayList;

public class ConfVotePageActivity extends BaseFragmentActivity implements View.OnClickListener{


	private Button btnVotePublish;
	private TextView tvVoteCount;
	private VoteListPresenter mPresenter;

	public static void startThisActivity(Activity act){
		Intent intent = new Intent(act, ConfVotePageActivity.class);
		act.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.conf_vote_activity_publish_page;
	}

	@Override
	public void initComponent() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		TextView tvTitle = ((TextView)findViewById(R.id.tv_title));
		tvTitle.setText(R.string.conf_vote);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		btnVotePublish = (Button) findViewById(R.id.btn_vote_publish);
		btnVotePublish.setOnClickListener(this);
		findViewById(R.id.ll_vote_query_history).setOnClickListener(this);

		mPresenter = new VoteListPresenter(this);
		tvVoteCount = (TextView) findViewById(R.id.tv_vote_count);

		EditText etVoteContent = (EditText) findViewById(R.id.et_vote_content);
		// The vote text is capped at 100 characters.
		etVoteContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		
		// Only getCount matters here; it fills tv_vote_count, and the records and errors are
		// ignored.
		mPresenter.doGetVoteList(0, new VoteListPresenter.IGetDataCallback() {

			@Override
			public void update(ArrayList<VoteRecord> records) {

			}

			@Override
			public void reportError(String error) {

			}

			@Override
			public void getCount(int count) {
				tvVoteCount.setText(String.valueOf(count));
			}
		});
	}

	@Override
	public String getThisActivityName() {
		return null;
	}

	@Override
	public boolean hasInnerPart() {
		return false;
	}
	
	/**
	 * Reads the field at click time, so the text sent is whatever is typed when publish is
	 * pressed.
	 */
	private String getEtVoteContent(){
		EditText etVoteContent = ((EditText)findViewById(R.id.et_vote_content));
		return etVoteContent.getText().toString();
	}
	@Override
	public void onClick(final View view) {
		int id = view.getId();
		if (id == R.id.btn_left) {
			onBackPressed();
		} else if (id == R.id.btn_vote_publish) {
			// Removing the listener keeps repeated taps from sending duplicate votes while the
			// request runs.
			btnVotePublish.setOnClickListener(null);
			mPresenter.doNewVote(getEtVoteContent(),new ConfHttpListener() {
				
				@Override
				public void onResponse(ConfHttpResponse response) {
					// Any code other than OK counts as failure: the message is shown and the
					// listener is restored so the user can try again.
					if(response.getCode() == ConfHttpResponse.RESULT.OK){
						RemindUtils.instance.showMessage(ConfVotePageActivity.this,R.string.conf_vote_publish_success);
						onBackPressed();
					}
					else {
						RemindUtils.instance.showMessage(ConfVotePageActivity.this,R.string.conf_vote_publish_fail);
						btnVotePublish.setOnClickListener(ConfVotePageActivity.this);
					}						
				}
			});
		} else if (id == R.id.ll_vote_query_history) {
			ConfVoteListActivity.startThisActivity(ConfVotePageActivity.this);
		}
	}
}
