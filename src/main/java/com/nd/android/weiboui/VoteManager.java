/*
 * Vote helper reached through a synchronized lazy singleton that owns one VoteCommonDao. The open
 * methods launch the create/edit and detail activities with extras. createVote uploads images for
 * item type 1 votes and writes the returned dentry ids back into the items by position, then
 * submits through the DAO. Every DAO call passes the org ids from WeiboUtils.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.activity.VoteDoActivity;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import utils.EventAspect;

/**
 * 投票相关逻辑管理器
 */
public class VoteManager {
	
	private VoteCommonDao voteDao;
	private static VoteManager instance = null;
	
	private VoteManager() {
		voteDao = new VoteCommonDao();
	}
	
	/**
	 * Synchronizing the whole method makes concurrent first calls share one instance and one DAO.
	 */
	public static synchronized VoteManager getInstance() {
		if (instance == null) {
			instance = new VoteManager();
		}
		return instance;
	}
	
	/**
	 * 打开创建投票页面
	 */
	public void openCreateVote(Activity context, int requestCode) {
		Intent it = new Intent(context, VoteCreateActivity.class);
		// The caller gets the outcome in onActivityResult under requestCode.
		context.startActivityForResult(it, requestCode);
	}
	
	/**
	 * 打开编辑投票页面，此处编辑是进入重新创建页面，预填有目前投票的数据
	 */
	public void openEditVote(Activity context, VoteInfo voteInfo, int requestCode) {
		Intent it = new Intent(context, VoteCreateActivity.class);
		// Opens the same activity as openCreateVote; only this "vote_info" extra differs.
		it.putExtra("vote_info", voteInfo);
		context.startActivityForResult(it, requestCode);
	}
	
	public void openVoteDetail(Context context, String voteId, ArrayList<VoteItem> data) {
		Intent it = new Intent(context, VoteDoActivity.class);
		it.putExtra("vote_id", voteId);
		// A null list simply omits the "vote_items" extra.
		if (data != null) {
			it.putExtra("vote_items", data);
		}
		context.startActivity(it);
		
		EventAspect.statisticsEvent(context, "social_weibo_view_vote_detail", null);
	}
	
	/**
	 * 创建投票，此处逻辑要分支，在图片投票时，要先上传图片，得到新的投票对象后才提交接口
	 * @return 新投票的id，失败时为空字符串
	 * @throws DaoException
	 */
	public String createVote(VoteInfo voteInfo) throws DaoException {
		VoteInfo result = null;
		
		// Only item type 1 goes through the upload; other types and a null voteInfo go straight to
		// the DAO unchanged.
		if (voteInfo != null && voteInfo.getItemType() == 1) {
			List<VoteItem> items = voteInfo.getItems();
			ArrayList<String> dentryList = new ArrayList<String>();	// 存储dentryId的临时list，用于上传
			if (items != null && items.size() > 0) {
				// 从item中获取到本地路径, 并加入到dentryList
				String path;
				for (VoteItem item : items) {
					path = item.getDentryId();	// 此处存的是本地文件路径
					dentryList.add(path);
				}
				//批量Dentry上传
				String newIds = new MicroblogPublishHelper().uploadImages(dentryList, (JSONObject) null, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
				if (TextUtils.isEmpty(newIds)) {
					return "";
				}
				
				// 这里需要把新生成的dentry更回去
				String idsArray[] = newIds.split(",");
				// Example: 3 items and "a,b" split into 2 ids, so "" is returned; ids beyond the
				// item count are ignored.
				if (idsArray == null || idsArray.length < items.size()) {
					return "";
				}
				
				// Ids are matched to items by position; fewer ids than items returns "" above.
				for (int i = 0; i < items.size(); i++) {
					VoteItem item = items.get(i);
					// This changes the caller's items in place, so its VoteInfo holds the uploaded
					// ids even if the DAO call then fails.
					item.setDentryId(idsArray[i]);
				}
			}
		}
		
		// 提交创建投票
		result = voteDao.createVote(voteInfo, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
		return result != null ? result.getId() : "";
	}
	
	public VoteWeiboView createVoteView(Context context, VoteInfo voteInfo) {
		VoteWeiboView voteView = new VoteWeiboView(context);
		if (voteInfo != null){
			// With a null voteInfo the view is returned without data.
			voteView.setData(voteInfo);
		}
		return voteView;
	}
	
	public List<VoteResInfo> getVoteResInfos(List<String> voteIds) throws DaoException {
		return voteDao.getVoteResInfoByIds(voteIds, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
	}
}
