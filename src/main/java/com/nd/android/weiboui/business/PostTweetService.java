/*
 * Sends a user's post, repost or comment to the microblog service from a background IntentService.
 * The intent carries a PostParam, a list of visibility scopes and an optional microblog, and post
 * type 0, 1 or 2 picks PublishTask, RepostTask or CommentTask. Publish and repost first store a
 * local copy marked as failed for the scopes. They then call the service once per scope and, on
 * success, swap the local copy for the server's. Each scope's outcome goes through publishProgress
 * to a toast and a local broadcast. The tasks set BaseLoadingTask's error field while running in
 * the background, and the callbacks later read it to build the error message.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogPublishHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.VoteManager;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.common.WeiboTextUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class PostTweetService extends IntentService {
	/**
	 * Built lazily on the first getDeviceName call, then reused by every task as the post's source
	 * text.
	 */
	private static String deviceName;
	public PostTweetService() {
		super("PostTweetService");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			// All three extras are read by fixed keys; scopeList and topicinfo may be absent,
			// which the tasks handle only partly.
			PostParam postParam = (PostParam) intent.getSerializableExtra("postParam");

			// 至少一个可见范围
			List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");

			MicroblogInfoExt microblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");

			if (postParam != null) {
				int postType = postParam.getPostType();
				switch (postType) {
				case 0: {//publish

					PublishTask publishTask = new PublishTask(postParam, scopeList, microblog);
					BaseLoadingTask.executeTask(publishTask, new Void[0]);

				}
					break;
				case 1: {//repost
					RepostTask repostTask = new RepostTask(postParam, scopeList, microblog);
					BaseLoadingTask.executeTask(repostTask, new Void[0]);

				}
					break;
				case 2: {//comment
					CommentTask commentTask = new CommentTask(postParam);
					BaseLoadingTask.executeTask(commentTask, new Void[0]);
				}
					break;
				// Any other post type is dropped without logging.
				default:
					break;
				}

			} else {
				WeiboLogger.error("PostTweetService", "PostParam is null");
			}
		}
	}

	/**
	 * One per scope, sent through publishProgress so the UI-thread callback knows which scope
	 * finished; microblog stays null when that scope failed.
	 */
	private static class ScopeResult {
		public MicroblogScope scope;
		public MicroblogInfoExt microblog;

		private ScopeResult() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	private class PublishTask extends BaseLoadingTask<Void, ScopeResult, Boolean> {
		private PostParam postParam;
		private List<MicroblogScope> scopeList;
		private MicroblogInfoExt microblog;

		public PublishTask(PostParam param, List<MicroblogScope> scopeList, MicroblogInfoExt microblog) {
			super(PostTweetService.this);
			postParam = param;
			this.scopeList = scopeList;
			this.microblog = microblog;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		};

		@Override
		protected Boolean doInBackground(Void... params) {
			// 先保存发送失败的微博
			saveFailedScopes(microblog, postParam, scopeList);

			try {
				// Prefers the org id of the given microblog and falls back to the current org.
				long orgId = PostTweetService.this.resolveOrgId(microblog);
				long vorgId = WeiboUtils.getVOrgId();
				MicroblogPublishInfo publishInfo = new MicroblogPublishInfo();

				// The unfiltered text is kept so its length can be compared with the filtered text
				// when the hidden segment is moved below.
				String tmpContentStr = new String(postParam.getContent());
				String contentStr = PrivacyManager.INSTANCE.filterMicroblogATContent(postParam);
				publishInfo.setContent(contentStr);
				publishInfo.setSource(getDeviceName());
				fillPublishGeo(publishInfo, postParam.getGeoInfo());
				publishInfo.setPublishType(postParam.getPublishType());
				publishInfo.setForbidtUids(postParam.getForbidtUids());
				publishInfo.setPermitUids(postParam.getPermitUids());

				// This one object is passed to every upload call and is serialized into
				// publishInfo only after all uploads finish.
				JSONObject addition = null;
				if (!TextUtils.isEmpty(postParam.getAdditionJson())) {
					addition = new JSONObject(postParam.getAdditionJson());
				} else {
					addition = new JSONObject();
				}
				// 先上传图片
				MicroblogPublishHelper microblogService = MicroblogManager.INSTANCE.getMicroBlogService();
				String defaultPicId = null;
				String pictureIds = null;
				//加密
				if(microblog != null && microblog.getMicroBlogCipher() != null){
					defaultPicId = microblogService.uploadDefaultImage(orgId, vorgId);
				}
				if (postParam.getLocalImgPathList() != null) {
					ArrayList<String> srcPathList = new ArrayList<String>();
					List<AttachInfo> localImgList = postParam.getLocalImgPathList();
					for (AttachInfo info : localImgList) {
						srcPathList.add(info.getUri());
					}
					
					pictureIds = microblogService.uploadImages(srcPathList, addition, orgId, vorgId);
					// An empty id aborts the whole publish with false before any scope is created;
					// onPostExecute then reports failure for every scope.
					if (TextUtils.isEmpty(pictureIds)) {
						return false;
					}
					publishInfo.setImageList(pictureIds);
				}

				// Each attached media type is appended, e.g. audio plus vote gives
				// "text,audio,vote".
				StringBuffer category = new StringBuffer("text");

				String audioId = null;
				if (postParam.getAudioInfo() != null) {
					audioId = microblogService.uploadAudio(postParam.getAudioInfo(), addition, orgId, vorgId);
					if (TextUtils.isEmpty(audioId)) {
						return false;
					}
					publishInfo.setAudioId(audioId);
					category.append(",").append("audio");
				}

				String videoFile = null;
				String videoId = null;
				if (postParam.getVideoInfo() != null) {
					videoFile = postParam.getVideoInfo().getUri();
					videoId = microblogService.uploadVideo(postParam.getVideoInfo(), addition, orgId, vorgId);
					if (TextUtils.isEmpty(videoId)) {
						return false;
					}
					publishInfo.setVideoId(videoId);
					category.append(",").append("video");
				}

				if (postParam.getVoteInfo() != null) {
					String voteId = VoteManager.getInstance().createVote(postParam.getVoteInfo());
					if (TextUtils.isEmpty(voteId)) {
						return false;
					}
					publishInfo.setVoteId(voteId);
					category.append(",").append("vote");
				}

				// 模板信息
				if (!TextUtils.isEmpty(postParam.getLayoutId())) {
					addition.put("layout_id", postParam.getLayoutId());
				}

				publishInfo.setCategory(category.toString());
				publishInfo.setAddition(addition.toString());
				// Checked only after all uploads, so uploaded media are not used when no scope is
				// given.
				if (scopeList.isEmpty()) {
					WeiboLogger.error("PostTweetService", "\u4e0d\u80fd\u4e0d\u6307\u5b9a\u8303\u56f4");
					return false;
				}

				boolean isSuccess = true;
				MicroblogInfoExt schoolCircleTweet = null;
			//加密
				if(microblog != null && microblog.getMicroBlogCipher() != null){
					MicroBlogCipher cipher = JsonUtils.fromJson(microblog.getMicroBlogCipher(),MicroBlogCipher.class);
					if(cipher != null){
						String content = publishInfo.getContent();
					
						MicroblogVisibility mybean = JsonUtils.fromJson(microblog.getVisibility(), MicroblogVisibility.class);
						if(mybean != null && mybean.getLength() != 0){
							
							// If filtering shortened the text, the stored location no longer fits,
							// so the segment is taken from the raw text and searched for in the
							// filtered text. E.g. location 6 and length 6 pick "secret", and its
							// index in the filtered string becomes the new location. If it is not
							// found, the publish fails.
							if(tmpContentStr.length() > contentStr.length()){
						
								String sc = tmpContentStr.substring(mybean.getLocation(), mybean.getLocation()+mybean.getLength());
								int scIndex = contentStr.indexOf(sc);
								if(scIndex < 0){
									return false;
								}
								mybean.setLocation(scIndex);
							}
							
							// Cuts the segment out, e.g. "abcdef" with location 2 and length 2
							// gives "ab" + "ef" = "abef".
							content = content.substring(0, mybean.getLocation())+content.substring(mybean.getLocation()+mybean.getLength(),content.length());
							
							publishInfo.setContent(content);
							cipher.setContent(contentStr);
							cipher.setArticle(contentStr);
							
						}
						
						cipher.setImageList(pictureIds);
						cipher.setAddition(addition.toString());
						cipher.setAudioId(audioId);
						cipher.setVcrId(videoId);
						cipher.setCategory(category.toString());
						
						publishInfo.setCipher(JsonUtils.toJson(cipher));
					

						publishInfo.setVisibility(JsonUtils.toJson(mybean));
						// Audio that needs a secret cover is removed from the public fields and
						// the ",audio" category entry, but its id stays in the cipher set above.
						if(audioId != null && postParam.getAudioInfo().isNeedSecretCover()){	
							publishInfo.setAudioId(null);

							String catetory = publishInfo.getCategory();
							catetory = catetory.replace(",audio", "");
							publishInfo.setCategory(catetory);
						}
						
						// Video works the same way, and the public addition's video.image.imageid
						// is also replaced by the default image id; a missing video or image
						// object throws JSONException, which ends the publish with false.
						if(videoId != null  && postParam.getVideoInfo().isNeedSecretCover()){
							publishInfo.setVideoId(null);

							String catetory = publishInfo.getCategory();
							catetory = catetory.replace(",video", "");
							publishInfo.setCategory(catetory);
							
							JSONObject addition2 = new JSONObject(publishInfo.getAddition());
							JSONObject video = addition2.getJSONObject("video");
							JSONObject image = video.getJSONObject("image");
							image.put("imageid", defaultPicId);
							publishInfo.setAddition(addition2.toString());
						}
						
						
						// Image ids come back comma separated and are matched to attachments by
						// position. Each covered image's id is replaced by the default image id,
						// both in the addition text and in the image list. Attachments beyond the
						// number of ids are skipped.
						if(pictureIds != null && pictureIds.length()>0){
							List<AttachInfo> attachList = postParam.getLocalImgPathList();
							String[] detryids = pictureIds.split(",");
							
							for(int i = 0;i<attachList.size();i++){
								if(i<detryids.length&&attachList.get(i).isNeedSecretCover()){
									String addtion = publishInfo.getAddition();
									addtion = addtion.replace(detryids[i], defaultPicId);
									publishInfo.setAddition(addtion);
									detryids[i] = defaultPicId;
								}
							}
							publishInfo.setImageList(WeiboTextUtils.join(detryids));
						}
						
						//如果内容为空，使用默认文字
						if(StringUtils.isBlank(publishInfo.getContent())){
							publishInfo.getContent();
							content = PostTweetService.this.getResources().getString(R.string.weibo_share_not_input);
							publishInfo.setContent(content);
							
							if(mybean != null && mybean.getLength() != 0){
								contentStr = content+cipher.getContent().substring(mybean.getLocation(), mybean.getLocation()+mybean.getLength());
								cipher.setContent(contentStr);
								cipher.setArticle(contentStr);
								publishInfo.setCipher(JsonUtils.toJson(cipher));
							}
							
							if(mybean != null){
								mybean.setLocation(content.length());
							}
							publishInfo.setVisibility(JsonUtils.toJson(mybean));
						}
						
					}
					
				}
				
				
				// One publishInfo is reused; only its scope id and type change between iterations.
				for (MicroblogScope scope : scopeList) {
					MicroblogInfoExt createdMicroblog = null;
					ScopeResult result = new ScopeResult();
					result.scope = scope;
					try {
						
						
						publishInfo.setScopeId(scope.scopeId);
						publishInfo.setScopeType(scope.scopeType);
						
						// 是否要屏蔽上学圈的微博
						boolean shouldIngoreSchoolCircle = MicroblogScopeUtil.findSchoolScope(
								SquareMenuManager.INSTANCE.getSquareItemList()) != null
								&& "0".equals(scope.scopeId)
								&& "0".equals(scope.scopeType);
						if (shouldIngoreSchoolCircle) {// 忽略上学圈的微博
							createdMicroblog = schoolCircleTweet;
						} else {
							createdMicroblog = microblogService.createMicroblog2(publishInfo, orgId, vorgId);
						}

						// 上学圈
						if (scope.branch == 17) {
							schoolCircleTweet = createdMicroblog;
						}
						
						if (createdMicroblog != null) {
							// The local placeholder is found by its local timestamp and scope,
							// then replaced by the server copy with the current user attached.
							new MicroblogInfoDao().deleteByTimestampAndScope(postParam.getLocalCreateAt(), scope);

							createdMicroblog.setUser(UserExt.getCurrentMicroblogUser());
							new MicroblogInfoDao().insertNewMicroblog(createdMicroblog, scope);
						}
					} catch (DaoException e) {
						e.printStackTrace();
						error = e;
					}

					if (createdMicroblog == null) {
						isSuccess = false;
					}
					result.microblog = createdMicroblog;
					publishProgress(result);
				}
				// The video thumbnail file is deleted only when a video was sent and every scope
				// succeeded; a failed delete is only printed.
				if(isSuccess&&videoFile!=null)
				{
					try {
						File f = new File(postParam.getVideoInfo().videoThumbUri);
						f.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// True even when some scopes failed, since those were already reported one by one
				// through onProgressUpdate.
				return true;
			} catch (DaoException e) {
				e.printStackTrace();
				error = e;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(ScopeResult... values) {
			super.onProgressUpdate(values);

			ScopeResult result = values[0];
			MicroblogInfoExt microblject = result.microblog;
			long localCreateAt = postParam.getLocalCreateAt();
			String tip = "";
			if (microblject != null) {
				tip = getString(R.string.weibo_send_weibo_success);
			} else {
				tip = DaoErrorMessages.getErrorMessage(context, error);
			}
			MicroblogScope scope = result.scope;
			if (scope.branch != 17) {
				MessageUtils.showLongToast(context, tip);
			}
			MicroblogBroadcastHelper.sendLocalMicroblogUpdated(context, microblject, localCreateAt, result.scope);
			TimeCostLogger.logSlowMethod("\u53d1\u5e03\u5fae\u535a", startTime);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				long localCreateAt = postParam.getLocalCreateAt();
				String tip = DaoErrorMessages.getErrorMessage(context, error);
				MessageUtils.showLongToast(context, tip);
				for (MicroblogScope scope : scopeList) {
					MicroblogBroadcastHelper.sendLocalMicroblogUpdated(context, null, localCreateAt, scope);
					TimeCostLogger.logSlowMethod("\u53d1\u5e03\u5fae\u535a", startTime);
				}
			}
		}
	}

	/**
	 * Reposts the microblog named by the PostParam id once per scope, with the same school-circle
	 * reuse and local record swap as publishing; results are reported only per scope.
	 */
	private class RepostTask extends BaseLoadingTask<Void, ScopeResult, Void> {
		private MicroblogInfoExt microblogInfo;
		private PostParam postParam;
		private String microblogId;
		private List<MicroblogScope> scopeList;

		public RepostTask(PostParam postParam, List<MicroblogScope> scopeList,
				MicroblogInfoExt microblogInfoExt) {
			super(PostTweetService.this);
			this.postParam = postParam;
			microblogId = postParam.getMicroblogId();
			this.scopeList = scopeList;
			this.microblogInfo = microblogInfoExt;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 先保存发送失败的微博
			saveFailedScopes(microblogInfo, postParam, scopeList);
			MicroblogPublishHelper service = MicroblogManager.INSTANCE.getMicroBlogService();

			MicroblogRepostInfo repostInfo = new MicroblogRepostInfo();
			repostInfo.setId(microblogId);
			String contentStr = postParam.getContent();
			try {
				// If filtering throws, the unfiltered content is used and the error is kept, but
				// the repost still goes ahead.
				contentStr = PrivacyManager.INSTANCE.filterMicroblogATContent(postParam);
			} catch (DaoException e) {
				e.printStackTrace();
				error = e;
			}
			repostInfo.setContent(contentStr);
			repostInfo.setSource(getDeviceName());
			repostInfo.setPublishType(postParam.getPublishType());
			repostInfo.setForbidtUids(postParam.getForbidtUids());
			repostInfo.setPermitUids(postParam.getPermitUids());
			repostInfo.setmAddition(postParam.getAdditionJson());
			fillRepostGeo(repostInfo, postParam.getGeoInfo());

			long loginUserId = postParam.getMicroblogUserId();
			boolean isComposeMore = postParam.isComposeMore();

			MicroblogInfoExt schoolCircleTweet = null;
			for (MicroblogScope scope : scopeList) {
				MicroblogInfoExt createdMicroblog = null;

				ScopeResult result = new ScopeResult();
				result.scope = scope;
				try {
					repostInfo.setScopeId(scope.scopeId);
					repostInfo.setScopeType(scope.scopeType);
					// Resolved inside the loop, but always from the same microblogInfo, so every
					// scope gets the same org ids.
					long postOrgId = PostTweetService.this.resolveOrgId(microblogInfo);
					long postVorgId = WeiboUtils.getVOrgId();
					boolean shouldIngoreSchoolCircle = MicroblogScopeUtil.findSchoolScope(
							SquareMenuManager.INSTANCE.getSquareItemList()) != null
							&& "0".equals(scope.scopeId)
							&& "0".equals(scope.scopeType);

					if (shouldIngoreSchoolCircle) {// 忽略上学圈的微博
						createdMicroblog = schoolCircleTweet;
					} else {
						createdMicroblog = service.repostMicroblogByInfo(loginUserId, repostInfo, isComposeMore,
								postOrgId, postVorgId);
					}

					// 上学圈
					if (scope.branch == 17) {
						schoolCircleTweet = createdMicroblog;
					}
					if (createdMicroblog != null) {
						new MicroblogInfoDao().deleteByTimestampAndScope(postParam.getLocalCreateAt(), scope);

						createdMicroblog.setUser(UserExt.getCurrentMicroblogUser());
						new MicroblogInfoDao().insertNewMicroblog(createdMicroblog, scope);
					}
				} catch (DaoException e) {
					e.printStackTrace();
					error = e;
				}
				result.microblog = createdMicroblog;
				publishProgress(result);
			}

			return null;
		}
		
		@Override
		protected void onProgressUpdate(ScopeResult... values) {
			super.onProgressUpdate(values);
			ScopeResult result = values[0];
			MicroblogInfoExt microblog = result.microblog;
			if (microblog != null) {
				MicroblogScope scope = result.scope;
				if (scope.branch != 17) {
					MessageUtils.showLongToast(context, R.string.weibo_transpond_weibo_success);
				}
				MicroblogBroadcastHelper.sendForwardTweetRefresh(context, microblog);
				if (postParam.isComposeMore()) {
					MicroblogBroadcastHelper.sendCommentAndForwardChanged(context, microblogId);
				} else {
					MicroblogBroadcastHelper.sendForwardCountChanged(context, microblogId, -1);
				}
			} else {
				MessageUtils.showLongToast(context, DaoErrorMessages.getErrorMessage(context, error));
			}
			if (postParam.isNeedForwardBroadcast()) {
				MicroblogBroadcastHelper.sendLocalMicroblogUpdated(context, microblog, postParam.getLocalCreateAt(),
						result.scope);
			}
			TimeCostLogger.logSlowMethod(postParam.isComposeMore() ? "\u8f6c\u53d1\u5e76\u8bc4\u8bba\u5fae\u535a" : "\u8f6c\u53d1\u5fae\u535a", startTime);
		}
	}

	/**
	 * Posts one comment to the scope carried in the PostParam; unlike the other tasks it stores no
	 * failed copy first.
	 */
	private class CommentTask extends BaseLoadingTask<Void, Void, MicroblogCommentExt> {
		private String microblogId;
		private PostParam postParam;

		public CommentTask(PostParam postParam) {
			super(PostTweetService.this);
			this.postParam = postParam;
			microblogId = postParam.getMicroblogId();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected MicroblogCommentExt doInBackground(Void... params) {
			MicroblogCommentExt commentExt = null;
			try {
				MicroblogCommentService service = MicroblogManager.INSTANCE.getMicroblogCommentService();
				MicroblogScope scope = postParam.getScope();
				long receiverId = postParam.getMicroblogUserId();
				// If filtering throws, no comment is posted; the result stays null and
				// onPostExecute shows the error.
				String content = PrivacyManager.INSTANCE.filterCommentATContent(postParam);
				commentExt = service.postComment(scope,
						receiverId, microblogId, content, postParam.isComposeMore());
				if (commentExt != null) {
					commentExt.setUser(UserExt.getCurrentMicroblogUser());
				}
			} catch (DaoException e) {
				e.printStackTrace();
				error = e;
			}
			return commentExt;
		}

		@Override
		protected void onPostExecute(MicroblogCommentExt result) {
			super.onPostExecute(result);
			if (postParam.isNeedCommentBroadcast()) {
				MicroblogBroadcastHelper.sendLocalCommentChanged(PostTweetService.this, result,
						postParam.getLocalCreateAt());
			}
			if (result != null) {
				if (postParam.isComposeMore()) {
					MicroblogBroadcastHelper.sendCommentAndForwardChanged(PostTweetService.this, microblogId);
				} else {
					MicroblogBroadcastHelper.sendCommentCountChanged(PostTweetService.this, microblogId, -1);
				}
			} else {
				String tip = DaoErrorMessages.getErrorMessage(context, error);
				MessageUtils.showLongToast(context, tip);
			}
			TimeCostLogger.logSlowMethod(postParam.isComposeMore() ? "\u8bc4\u8bba\u5e76\u8f6c\u53d1\u5fae\u535a" : "\u8bc4\u8bba\u5fae\u535a", startTime);
		}

	}

	/**
	 * fillPublishGeo:(填充地理位置信息到Entity中)
	 */
	public void fillPublishGeo(MicroblogPublishInfo publishInfo, GeoInfo geoInfo) {
		// Does nothing when either argument is null. The address JSON gets "address" and "addname"
		// keys only when those values are non-empty, so with neither it is stored as "{}".
		if (publishInfo == null || geoInfo == null) {
			return;
		}

		publishInfo.setLatitude(String.valueOf(geoInfo.latitude));
		publishInfo.setLongtitude(String.valueOf(geoInfo.longitude));
		publishInfo.setCity(geoInfo.cityCode);
		JSONObject addressJson = new JSONObject();
		try {
			if (!TextUtils.isEmpty(geoInfo.address)) {
				addressJson.put("address", geoInfo.address);
			}
			if (!TextUtils.isEmpty(geoInfo.title)) {
				addressJson.put("addname", geoInfo.title);
			}
			publishInfo.setAdderss(addressJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * fillRepostGeo:(填充地理位置信息到Entity中)
	 */
	public void fillRepostGeo(MicroblogRepostInfo repostInfo, GeoInfo geoInfo) {
		// Same mapping as fillPublishGeo, applied to a repost request.
		if (repostInfo == null || geoInfo == null) {
			return;
		}

		repostInfo.setLatitude(String.valueOf(geoInfo.latitude));
		repostInfo.setLongtitude(String.valueOf(geoInfo.longitude));
		repostInfo.setCity(geoInfo.cityCode);
		JSONObject addressJson = new JSONObject();
		try {
			if (!TextUtils.isEmpty(geoInfo.address)) {
				addressJson.put("address", geoInfo.address);
			}
			if (!TextUtils.isEmpty(geoInfo.title)) {
				addressJson.put("addname", geoInfo.title);
			}
			repostInfo.setAdderss(addressJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private long resolveOrgId(MicroblogInfoExt microblogInfo) {
		// Long.valueOf parses the microblog's org id string and is reached only when that string
		// is non-empty.
		long orgId = (microblogInfo == null || TextUtils.isEmpty(microblogInfo.getOrgId())) ? WeiboUtils.getOrgId()
				: Long.valueOf(microblogInfo.getOrgId());
		return orgId;
	}

	public static String getDeviceName() {
		if (deviceName == null) {
			StringBuilder deviceNameBuffer = new StringBuilder();
			String model = Build.MODEL;
			String manufacturer = Build.MANUFACTURER;
			// The manufacturer is prepended only if the model does not already contain it, e.g.
			// "Acme" with "Phone X" gives "Acme Phone X", but "Acme Phone" stays as it is.
			if (!model.contains(manufacturer)) {
				deviceNameBuffer.append(manufacturer).append(" ");
			}
			deviceNameBuffer.append(model);

			// Falls back to "Android" when both build fields are empty.
			if (TextUtils.isEmpty(deviceNameBuffer)) {
				deviceNameBuffer.append("Android");
			}
			deviceName = deviceNameBuffer.toString();
		}
		return deviceName;
	}

	/**
	 * Does nothing for a null or empty scope list or a null PostParam; otherwise each scope is
	 * tried in turn.
	 */
	private void saveFailedScopes(MicroblogInfoExt microblog, PostParam postParam, List<MicroblogScope> scopeList) {
		if (scopeList != null && !scopeList.isEmpty() && postParam != null)
			for (MicroblogScope scope : scopeList) {
				saveFailedForScope(postParam, scope, microblog);
			}
	}

	private void saveFailedForScope(PostParam postParam, MicroblogScope scope, MicroblogInfoExt microblog) {
		if (postParam == null || scope == null) {
			return;
		}
		MicroblogInfoDao dao = new MicroblogInfoDao();
		// The lookup uses the current user and the post's local timestamp, not the scope, so once
		// any record exists for that timestamp nothing more is saved.
		List<MicroblogInfoExt> microblogs = dao.queryByTimestamp(WeiboUtils.getCurrentUid(), postParam.getLocalCreateAt());
		if (microblogs == null || microblogs.isEmpty()) {
			if (microblog == null) {
				return;
			}
			// 要保存当前这条失败的微博
			microblog.getPostParam().setIsFailToSend(true);
			microblog.setLTimestamp(postParam.getLocalCreateAt());
			microblog.setScopeId(scope.scopeId);
			microblog.setScopeType(scope.scopeType);
			microblog.setScopeExtend(scope.scopeExtend);
			microblog.getPostParam().setScope(scope);
			microblog.setVorgId(String.valueOf(WeiboUtils.getVOrgId()));
			dao.insertMicroblog(microblog);
		}
	}
}
