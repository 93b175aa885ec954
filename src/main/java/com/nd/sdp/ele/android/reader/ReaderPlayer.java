/*
 * Reader front end made through its nested Builder. The constructor checks the container id and
 * host delegate, registers a notification service under a per-instance app id, and creates the
 * plugin application from the configured plugin path. start and stop run that plugin application
 * in the container. open gives a ContentProvider the load listener, whose completion stores the
 * loaded Document. Page and scale calls go to a render given later through setRender, and return 0
 * or do nothing until one is set; host calls go to the AppDelegate.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.IReaderPlayer;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.reader.core.exception.NullContainerFoundException;
import com.nd.sdp.ele.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.SimpleDocLoadListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.imapp.fix.Hack;

public class ReaderPlayer extends IPluginApplication implements
		IReaderPlayer {

	/**
	 * Container id 0 counts as unset: the Builder starts with it and the constructor rejects it.
	 */
	private static final int INVALID_CONTAINER = 0;
	/**
	 * Shared by all instances and raised once per constructor call, so each player gets its own
	 * app id.
	 */
	private static int index = 0;
	private ViewMode mViewMode = ViewMode.SINGLE_PAGE;
	private String mCoverUrl;
	private Document mDocument;
	private Bundle mArguments;
	private boolean mIsReady = false;
	private boolean mEnableBottomView = false;
	private boolean mIsFitWidth = false;
	
	private ContentProvider mContentProvider;
	
	private SimpleDocLoadListener mSimpleDocLoadListener;

	private IRender mRender;
	private PluginApplication<ReaderPlayer> mPluginApplication;
	private AppDelegate mAppDelegate;
	private OnDocLoadingListener mDocLoadListeners;
	private ReaderConfiguration mReaderConfiguration;
	private int mContainerId;
	private String mAppId;
	
	private ReaderPlayer(Builder builder) {
		index++;
		// Example: the second player built gets the class name followed by "2".
		mAppId = ReaderPlayer.class.getName() + index;
		mAppDelegate = builder.mAppDelegate;
		mContainerId = builder.mContainerId;
		mReaderConfiguration = builder.mReaderConfiguration;
		mEnableBottomView = builder.mEnableBottomView;
		mIsFitWidth = builder.mIsFitWidth;
		// Checks run in this order, so a missing container is reported before a missing delegate.
		if (mContainerId == INVALID_CONTAINER) {
			throw new NullContainerFoundException();
		}

		if (mAppDelegate == null) {
			throw new NullPointerAppDelegateException();
		}

		// Fails when getFragmentManager returns null, as ActivityDelegate does when its activity
		// has been cleared or the call throws.
		if (!(mAppDelegate.getFragmentManager() instanceof FragmentManager)) {
			throw new EnvironmentException();
		}
		
		// Keyed by the same app id that the load listener below receives.
		NotificationService.newInstance(getAppId());
		
		// mReaderConfiguration is never null here when built through Builder.build, which fills in
		// a default.
		mPluginApplication = new PluginApplication<>(ReaderPlayer.this,
				mReaderConfiguration.getPluginPath());
		
		mSimpleDocLoadListener = new SimpleDocLoadListener(getAppId()){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onDocLoadingComplete(Document document) {
				// The document is stored before the base handling runs, so getDocument already
				// returns it when that handling runs.
				ReaderPlayer.this.mDocument = document;
				super.onDocLoadingComplete(document);
			}
		};
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCoverUrl() {
		return mCoverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		mCoverUrl = coverUrl;
	}
	
	public void start() {
		// Uses the container id that the constructor has already checked to be non-zero.
		mPluginApplication.start(mContainerId);
	}

	public void stop() {
		mPluginApplication.stop();
	}

	public int getWidth() {
		return mPluginApplication.getWidth();
	}

	public int getHeight() {
		return mPluginApplication.getHeight();
	}

	public int[] getLocationOnScreen() {
		return mPluginApplication.getLocationOnScreen();
	}

	public void setRender(IRender render) {
		mRender = render;
	}

	public void open(ContentProvider contentProvider) {
		// The provider is stored even when loading is skipped, so reOpen can later load the same
		// provider.
		mContentProvider = contentProvider;
		//当插件加载完成以后才能执行
		if (mPluginApplication != null && mPluginApplication.getPluginManager() != null){	
			mContentProvider.load(mSimpleDocLoadListener);
		}
	}
	
	/**
	 * 
	 * 是否显示底部工具条
	 * 
	 * @return true 启用 false 不启用
	 */
	public boolean isBottomEnabled() {
		return mEnableBottomView;
	}

	/**
	 * 
	 * 是否按宽度模式呈现
	 * 
	 * @return
	 */
	public boolean isFitWidth() {
		return mIsFitWidth;
	}

	public void reOpen() {
		// If open was never called, the stored provider is null, and open then throws
		// NullPointerException once the plugin manager exists.
		open(mContentProvider);
	}

	/**
	 * 设置阅读模式
	 * 
	 * @param mode
	 */
	public void setViewMode(ViewMode mode) {
		mViewMode = mode;
	}

	public ViewMode getViewMode() {
		return mViewMode;
	}

	public Document getDocument() {
		return mDocument;
	}

	public void setOnApplicationListener(
			PluginApplication.OnApplicationListener listener) {
		if (mPluginApplication != null) {
			mPluginApplication.setOnApplicationListener(listener);
		}
	}

	public void setArguments(Bundle args) {
		mArguments = args;
	}

	public Bundle getArguments() {
		return mArguments;
	}

	@Override
	public void setScale(float scale) {
		if (mRender != null) {
			mRender.setScale(scale);
		}
	}

	@Override
	public void setScale(ScaleMode scale) {
		if (mRender != null) {
			mRender.setScale(scale);
		}
	}

	@Override
	public int getCurrentPageNumber() {
		// Returns 0 until setRender has supplied a render; getPageCount below works the same way.
		return mRender != null ? mRender.getPageNumber() : 0;
	}

	@Override
	public void gotoPageNumber(int page) {
		if (mRender != null) {
			// With no render set, the page request is dropped rather than queued.
			mRender.gotoPage(page);
		}

	}

	@Override
	public int getPageCount() {
		return mRender != null ? mRender.getPageCount() : 0;
	}

	public void finish() {
		// The delegate stops this player; ActivityDelegate also finishes its activity afterwards.
		mAppDelegate.finish(ReaderPlayer.this);
	}
	
	public void setFullScreen(boolean fullScreen) {
		// Full-screen state lives in the host delegate, not in this player.
		mAppDelegate.setFullScreen(fullScreen);
	}
	
	public boolean isFullScreen() {
		return mAppDelegate.isFullScreen();
	}
	
	public Context getContext(){
		return mAppDelegate.getContext();
	}
	
	public PluginManager getPluginManager() {
		return mPluginApplication.getPluginManager();
	}
	
	public FragmentManager getFragmentManager(){
		return mAppDelegate.getFragmentManager();
	}

	/**
	 * Defaults: container unset (0), bottom view and fit width off, no delegate, and no
	 * configuration until build fills one.
	 */
	public static class Builder {
		private int mContainerId = INVALID_CONTAINER;
		private boolean mEnableBottomView = false;
		private boolean mIsFitWidth = false;
		private AppDelegate mAppDelegate;
		private ReaderConfiguration mReaderConfiguration;
		
		public Builder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public Builder setConfiguration(ReaderConfiguration configuration) {
			this.mReaderConfiguration = configuration;
			return this;
		}

		public Builder setAppDelegate(AppDelegate appDelegate) {
			this.mAppDelegate = appDelegate;
			return this;
		}

		public Builder setContainerId(int mContainerId) {
			this.mContainerId = mContainerId;
			return this;
		}

		/**
		 * 
		 * 设置是否显示底部工具条
		 *
		 * @param enable
		 * @return
		 */
		public Builder enableBottomViewPlugin(boolean enable) {
			this.mEnableBottomView = enable;
			return this;
		}

		/**
		 * 
		 * 设置是否按宽度模式
		 */
		@Deprecated
		public Builder enableFitWidth(boolean fitwidth) {
			this.mIsFitWidth = fitwidth;
			return this;
		}

		/**
		 * Can throw NullContainerFoundException, NullPointerAppDelegateException or
		 * EnvironmentException from the constructor.
		 */
		public ReaderPlayer build() {
			if (mReaderConfiguration == null) {
				mReaderConfiguration = new ReaderConfiguration.Builder()
						.build();
			}
			ReaderPlayer readerPlayer = new ReaderPlayer(this);
			return readerPlayer;
		}

	}

	@Override
	public String getAppId() {
		return mAppId;
	}

	@Override
	public boolean isReady() {
		return mIsReady;
	}

}
