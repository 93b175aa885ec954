/*
 * Keeps a conference's vote records in memory and runs vote actions against the conference vote
 * service through the shared _SyncDocManager instance. The constructor reads the current user id
 * and conference once. Every network method first checks that conference and, if it is null, only
 * logs and returns without calling any listener. doGetVoteList fills voteRecords, and doVote and
 * doEndVote then change matching entries in that list after a successful response. Callers get
 * copies of the list through getVoteRecordData, while the record objects inside stay shared with
 * the presenter.
 */
package com.nd.android.conf.vote.impl;

import android.app.Activity;
import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.IVotePresenter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class VoteListPresenter implements IVotePresenter {

	private final static String TAG = "VoteListPresenter";
	/**
	 * Filled only by doGetVoteList; doVote and doEndVote change records found here by record_id,
	 * so a record not yet loaded is left as is though the callback still fires.
	 */
	private ArrayList<VoteRecord> voteRecords = new ArrayList<VoteRecord>();
	private IMNewVote imNewVote;
	/**
	 * Compared as a string against each result's uid in isVoted.
	 */
	private String uid;

	private Activity activity;

	private Conference mConference;

	public VoteListPresenter(Activity activity) {
		this.activity = activity;
		// Both values are read once here; a conference started or switched later is not seen by
		// this presenter.
		uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		mConference = _SyncDocManager.instance.getConferenceManager()
				.getCurConference();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public IMNewVote getLastVote() {
		return this.imNewVote;
	}

	/**
	 * The ArrayList copy constructor makes a shallow copy: callers can reorder or clear their list
	 * without touching voteRecords, but the VoteRecord objects are the same instances that doVote
	 * and doEndVote modify.
	 */
	public ArrayList<VoteRecord> getVoteRecordData() {
		return new ArrayList<VoteRecord>(voteRecords);
	}
	
	/**
	 * Returns true as soon as one entry in vote_record.results has a uid whose String.valueOf form
	 * equals the current uid; a null item or empty results gives false. E.g. uid "42" matches a
	 * result whose uid is 42.
	 */
	public boolean isVoted(IMNewVote item) {
		boolean voted = false;
		if (item != null) {
			for (int i = 0; i < item.vote_record.results.size(); i++) {
				if (uid
						.equals(String
								.valueOf(item.vote_record.results.get(i).uid))) {
					return true;
				}
				voted = false;
			}
		}
		return voted;
	}

	@Override
	public void doNewVote(String name, ConfHttpListener httpListener) {
		if(mConference == null){
			DebugUtils.loges(TAG, "doNewVote conference is null");
			return;
		}
		// Integer.parseInt throws NumberFormatException if the conference id is not a decimal
		// integer, and that exception reaches the caller.
		_SyncDocManager
				.instance
				.getConferenceLink()
				.getVoteTool()
				.doNetNewVote(
						Integer.parseInt(mConference.getConference_id()), name, httpListener);
	}

	@Override
	public void doVote(final Context ctx, final int recordId, final int result,
			final IVoteCallback listener) {

		// Without a listener or context there is nowhere to report the outcome, so no request is
		// sent.
		if (listener == null || ctx == null) {
			return;
		}
		if(mConference == null){
			DebugUtils.loges(TAG, "doVote conference is null");
			return;
		}
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetVote(Integer.parseInt(mConference.getConference_id()), recordId, result, new ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(ConfHttpResponse response) {
						if (response.getCode() == ConfHttpResponse.RESULT.OK) {
							int size = voteRecords.size();
							int i = 0;
							// A result of 1 is passed to doVote as 1; any other value, such as 0
							// or 2, is passed as 2. Only the first record with a matching
							// record_id is changed.
							if (result == 1) {
								for (i = 0; i < size; i++) {
									if (voteRecords.get(i).record_id == recordId) {
										voteRecords.get(i).doVote(1);
										break;
									}
								}
							} else {
								for (i = 0; i < size; i++) {
									if (voteRecords.get(i).record_id == recordId) {
										voteRecords.get(i).doVote(2);
										break;
									}
								}
							}
							// Success is reported with a fresh copy even if no record matched.
							listener.onVoteSuccess(getVoteRecordData());
						} else {
							// Failure text follows the same split: the praise-fail string for
							// result 1, the tread-fail string otherwise; the server's error
							// message is not passed on.
							if (result == 1) {
								listener.onVoteFail(ctx
										.getResources()
										.getString(
												R.string.conf_vote_click_praise_fail));
							} else {
								listener.onVoteFail(ctx
										.getResources()
										.getString(
												R.string.conf_vote_click_tread_fail));
							}
						}
					}

				});
	}

	// get vote list by offset
	@Override
	public void doGetVoteList(final int offset, final IGetDataCallback callBack) {
		if(mConference == null){
			DebugUtils.loges(TAG, "doGetVoteList conference is null");
			return;
		}
		_SyncDocManager
				.instance
				.getConferenceLink()
				.getVoteTool()
				.doNetGetVoteList(Integer.parseInt(mConference.getConference_id()), offset, new ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(ConfHttpResponse response) {

						if (response.getCode() == ConfHttpResponse.RESULT.OK) {
							// The cast requires the response for this request to hold a
							// ConfVoteRecord.
							ConfVoteRecord mRecords = (ConfVoteRecord) response
									.getResp();
							// With no activity no callback is made at all, since the error strings
							// are loaded through it.
							if (activity != null) {
								// A null or empty page is reported with the same
								// conf_vote_net_more string, and voteRecords is left as it was.
								if (mRecords.items == null) {
									callBack.reportError(activity.getString(
											R.string.conf_vote_net_more));
								} else if (mRecords.items.size() == 0) {
									callBack.reportError(activity.getString(
											R.string.conf_vote_net_more));
								} else {
									// For each non-empty page getCount is called before update.
									callBack.getCount(mRecords.count);
									// Offset 0 replaces the whole list; later pages are appended.
									if (offset == 0) {
										// The page's own list becomes voteRecords, so later
										// appends and vote updates change that same list object.
										voteRecords = mRecords.items;
										callBack.update(getVoteRecordData());
									} else {
										// E.g. offset 0 with 20 items then offset 20 with 5 items
										// leaves 25 records in arrival order; requesting the same
										// offset again appends those records a second time.
										voteRecords.addAll(mRecords.items);
										callBack.update(getVoteRecordData());
									}

								}

							}
						} else {
							callBack.reportError(response.getErrMsg());
						}
					}

				});
	}

	@Override
	public void doEndVote(Context ctx, final int record_id,
			final IEndVoteCallback listener) {
		if(mConference == null){
			DebugUtils.loges(TAG, "doEndVote conference is null");
			return;
		}
		_SyncDocManager
				.instance
				.getConferenceLink()
				.getVoteTool()
				.doNetEndVote(Integer.parseInt(mConference.getConference_id()), record_id, new ConfHttpListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onResponse(ConfHttpResponse response) {

						if (response.getCode() == ConfHttpResponse.RESULT.OK) {

							if (voteRecords != null) {
								int size = voteRecords.size();
								int i = 0;
								for (i = 0; i < size; i++) {
									if (voteRecords.get(i).record_id == record_id) {
										// Only the first matching record gets valid 0;
										// listener.update runs whether or not a match was found.
										voteRecords.get(i).valid = 0;
										break;
									}
								}
								listener.update(getVoteRecordData());
							}
						} else {
							listener.reportError(response.getErrMsg());
						}
					}
				});
	}

	public void doInit(int cid, ConfHttpListener httpListener) {
		if(mConference == null){
			DebugUtils.loges(TAG, "doInit conference is null");
			return;
		}
		// Uses the cid argument rather than the stored conference id, and always offset 0; the
		// response goes straight to httpListener and does not change voteRecords, though a null
		// stored conference still blocks the request.
		_SyncDocManager.instance.getConferenceLink().getVoteTool()
				.doNetGetVoteList(cid, 0, httpListener);
	}

	@Override
	public void doQueryVoteDetial(int record_id, ConfHttpListener httpListener) {
		if(mConference == null){
			DebugUtils.loges(TAG, "doQueryVoteDetial conference is null");
			return;
		}
		// The response is handed to httpListener unchanged; voteRecords is not touched.
		_SyncDocManager
				.instance
				.getConferenceLink()
				.getVoteTool()
				.doNetQueryVoteDetial(Integer.parseInt(mConference.getConference_id()), record_id,
						httpListener);
	}

	/**
	 * onVoteSuccess gets a copy of the whole list, not just the changed record.
	 */
	public interface IVoteCallback {
		void onVoteFail(String message);

		void onVoteSuccess(ArrayList<VoteRecord> records);
	}

	public interface IEndVoteCallback {
		void reportError(String message);

		void update(ArrayList<VoteRecord> records);
	}

	/**
	 * For a non-empty page getCount then update are called; otherwise only reportError.
	 */
	public interface IGetDataCallback {
		void getCount(int count);

		void reportError(String message);

		void update(ArrayList<VoteRecord> records);
	}

}
