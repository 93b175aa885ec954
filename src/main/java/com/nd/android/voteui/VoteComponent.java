/*
 * Plugs the vote module into the app-factory component framework. After init it hands the vote SDK
 * a config that reads the service host from the component's service bean, then registers for the
 * vote-task-complete event. The asynchronous init sets up the global image loader and copies
 * component properties, plus whether the share component exists, into PropertySp. An incoming
 * task-complete event carries a JSON string under "content", which is parsed into a map, turned
 * into a VoteTaskCompletedEvent and reposted on the module's internal EventBus. goPage and getPage
 * map three page names to activities, and logout sends a broadcast.
 */
package com.nd.android.voteui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.votesdk.IVoteSdkConfig;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.module.list.MyVotesListActivity;
import com.nd.android.voteui.module.list.VoteMainActivity;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings("deprecation")
public class VoteComponent extends ComponentBase {

	/**
	 * Key on the internal EventBus under which parsed task-complete events are reposted.
	 */
	public static final String INNER_EVENT_ON_VOTE_TASK_COMPLETED = "com.social.vote.inner.onVoteTaskCompleted";

	/**
	 * Component id looked up in afterInitByAsyn to record whether sharing is available.
	 */
	private static final String SHARE_KEY = "com.nd.social.socialShare";

	private static final String TAG = "VoteComponent";

	public VoteComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onInit() {

	}

	@Override
	public void afterInit() {
		super.afterInit();
		// getVoteUrl resolves the host on each call through getApiUrl, so it returns null while no
		// config manager exists.
		VoteSdkManager.initSdk(new IVoteSdkConfig() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getVoteUrl() {
				return getApiUrl();
			}
		});

        // The framework calls back the public method named onVoteTaskCompleted on this component's
        // id, so renaming that method cuts the event route.
        registerEvents();
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		// The memory cache is capped at 4 * 1024 * 1024 = 4194304 bytes, LIFO loads the most
		// recently queued images first, and worker threads run at NORM_PRIORITY - 2 = 3.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getContext())
		        .threadPriority(Thread.NORM_PRIORITY - 2)
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())
		        .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .build();
		ImageLoader.getInstance().init(config);
		
		// A missing thirdMobileHandlePage property falls back to a default PageUri, and its page
		// URL is stored either way.
		PageUri thirdMobileHandlePage = this.getPropertyPageUri("thirdMobileHandlePage",
				new PageUri(""));
		PropertySp.getInstance(this.getContext()).putString("thirdMobileHandlePage",
				thirdMobileHandlePage.getPageUrl());
		
		boolean showResDone = this.getPropertyBool("showItemListVoteDone", false);
		PropertySp.getInstance(this.getContext()).putBoolean("showItemListVoteDone", showResDone);
		
		PropertySp.getInstance(this.getContext()).putString("voteDetailShareUrl", this.getProperty("voteDetailShareUrl"));

		// The flag reflects only whether the share component is registered at the moment this
		// async init runs.
		boolean hasShare = AppFactory.instance().getComponent(SHARE_KEY) != null;
		PropertySp.getInstance(this.getContext()).putBoolean("vote_has_share_com", hasShare);
	}

	void registerEvents() {
		AppFactory.instance().registerEvent(
				this.getContext(), 
				"com.nd.social.vote_event_vote_task_complete",
				this.getId(), 
				"onVoteTaskCompleted", 
				true);
	}

	/**
	 * 投票任务完成事件的回调，转发到模块内部的事件总线
	 * @param cxt
	 * @param eventParams
     */
	@SuppressWarnings("unused")
	public void onVoteTaskCompleted(Context cxt, MapScriptable eventParams) {
		Log.d(TAG, "onVoteTaskCompleted: " + eventParams);
		dispatchVoteTaskCompletedEventToInnerEventBus(eventParams);
	}

	void dispatchVoteTaskCompletedEventToInnerEventBus(MapScriptable eventParams) {
		Map<String, Object> eventData = getStringObjectMap(eventParams);
		// eventData is null for null params, missing or empty content, a null parse result or an
		// IOException; in each such case nothing is posted.
		if (eventData != null) {
			Log.d(TAG, "dispatchVoteTaskCompletedEventToInnerEventBus: " + "eventData is valid.");
			VoteTaskCompletedEvent evt = getVoteTaskCompletedEvent(eventData);
			EventBus.postEvent(INNER_EVENT_ON_VOTE_TASK_COMPLETED, evt);
		}
	}

	/**
	 * Copies six known keys: the five string fields default to "" when a key is absent, so events
	 * built here carry no null strings, while addition keeps the raw object and may be null. For
	 * example {"title":"Done"} yields title "Done" and "" for the other four strings.
	 */
	@NonNull
	private VoteTaskCompletedEvent getVoteTaskCompletedEvent(Map<String, Object> eventData) {
		VoteTaskCompletedEvent evt = new VoteTaskCompletedEvent();
		evt.additionObject = eventData.get("addition");
		evt.componentUrl = eventData.get("cmp_url") == null ? "" : eventData.get("cmp_url").toString();
		evt.jumpText = eventData.get("jump_text") == null ? "" : eventData.get("jump_text").toString();
		evt.contentText = eventData.get("text") == null ? "" : eventData.get("text").toString();
		evt.webUrl = eventData.get("web_url") == null ? "" : eventData.get("web_url").toString();
		evt.title = eventData.get("title") == null ? "" : eventData.get("title").toString();
		return evt;
	}

	@Nullable
	private Map<String, Object> getStringObjectMap(MapScriptable eventParams) {
		// eventData stays null unless content is non-empty and parses, so missing or empty content
		// also yields null.
		Map<String, Object> eventData = null;
		if (eventParams != null) {
			String content = eventParams.get("content") == null ? "" : eventParams.get("content").toString();
			Log.d(TAG, "dispatchVoteTaskCompletedEventToInnerEventBus: " + content);
			if (!StringUtils.isEmpty(content)) {
				try {
					// content was turned into a string with toString, so a non-string value is
					// parsed from its string form.
					eventData = JsonUtils.json2map(content);
					if (eventData == null){
						return null;
					}
				} catch (IOException e) {
					// Parse failures are logged and swallowed, dropping the event instead of
					// throwing back into the framework.
					Log.e(TAG, e.getMessage());
					return null;
				}
			}
		}
		return eventData;
	}

	/**
	 * Fields are set only by the enclosing component, which Java lets reach a nested class's
	 * private fields; outside code can only read them.
	 */
	public static class VoteTaskCompletedEvent {
		private String title;
		private String webUrl;
		private String contentText;
		private String componentUrl;
		private String jumpText;
		private Object additionObject;

		public VoteTaskCompletedEvent() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getTitle() {
			return title;
		}

		public String getComponentUrl() {
			return componentUrl;
		}

		public String getContentText() {
			return contentText;
		}

		public String getWebUrl() {
			return webUrl;
		}

		public Object getAdditionObject() {
			return additionObject;
		}

		public String getJumpText() {
			return jumpText;
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context ctx, PageUri pageUri) {
		// Calls with no context, no page URI or an empty page name are ignored; an unknown page
		// name also starts nothing.
		if (ctx == null || pageUri == null || TextUtils.isEmpty(pageUri.getPageName())){
			return;
		}
        
		if (VOTE_MAIN_PAGE.equals(pageUri.getPageName())) {
			Intent intent = new Intent(ctx, VoteMainActivity.class);
			ctx.startActivity(intent);
		} else if (VOTE_DETAIL_PAGE.equals(pageUri.getPageName())) {
			Intent intent = new Intent(ctx, VoteDetailActivity.class);
			Map<String, String> map = pageUri.getParam();
			// Only a non-empty voteId parameter is passed on, renamed to the extra key vote_id.
			if (map != null && !TextUtils.isEmpty(map.get("voteId"))) {
				intent.putExtra("vote_id", map.get("voteId"));
			}
			ctx.startActivity(intent);
		} else if (VOTE_MY_VOTES_PAGE.equals(pageUri.getPageName())) {
			Intent intent = new Intent(ctx, MyVotesListActivity.class);
			ctx.startActivity(intent);
		}
	}


	@Override
	public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

	}

	/**
	 * Page names are matched exactly and case-sensitively by both goPage and getPage.
	 */
	private final static String VOTE_MAIN_PAGE = "VoteMain";
	private final static String VOTE_DETAIL_PAGE = "VoteDetail";
	private final static String VOTE_MY_VOTES_PAGE = "MyVote";
	/**
	 * Also the key getApiUrl uses to fetch this component's service bean.
	 */
	public final static String COMPONENT_ID = "com.nd.social.vote";

	private final static String PROPERTY_KEY_SERVICE_HOST = "vote_service_host";

	@Override
	public PageWrapper getPage(Context ctx, PageUri pageUri) {
        // An unrecognised page name leaves the wrapper null, and that null is returned.
        PageWrapper wrapper = null;

		if (VOTE_MAIN_PAGE.equals(pageUri.getPageName())) {
			wrapper = new PageWrapper( VoteMainActivity.class.getName() );
		} else if (VOTE_DETAIL_PAGE.equals(pageUri.getPageName())) {
			wrapper = new PageWrapper( VoteDetailActivity.class.getName() );
		} else if (VOTE_MY_VOTES_PAGE.equals(pageUri.getPageName())) {
			wrapper = new PageWrapper( MyVotesListActivity.class.getName() );
		}

		if ( null != wrapper ) {
		    // Each recognised page is tagged with the is_first_grade_page parameter, whose value
		    // repeats its key.
		    wrapper.setParam( "is_first_grade_page", "is_first_grade_page" );
        }
		
		
		return wrapper;
	}

	private static String getApiUrl() {
		IConfigManager cm = AppFactory.instance().getConfigManager();
		// Yields null when there is no config manager, and the lookup's default is null when
		// vote_service_host is not set.
		return cm == null ? null : cm.getServiceBean(COMPONENT_ID)
				.getProperty(PROPERTY_KEY_SERVICE_HOST, null);
	}
	
	@Override
	public void logOutEvent(MapScriptable param) {
        
		// The parent's logout handling runs first; then the vote login action is broadcast through
		// the application context to any receiver registered for it.
		super.logOutEvent(param);
		AppFactory.instance().getApplicationContext().sendBroadcast(new Intent("com.nd.android.vote.LOGIN"));
	}
}
