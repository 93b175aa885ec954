/*
 * Drives the activity detail screen: it loads one activity's detail through ActActivityProcessTask
 * and renders its HTML in a WebView, together with the poster, map, participant, photo wall and
 * comment sections. It also turns the detail's status flags into a single action button that
 * applies, cancels an application, signs in or signs out. Every task result comes back to
 * processOnPostExecute, keyed by an integer task code, and most actions finish by reloading the
 * detail. Apply eligibility is checked asynchronously through the org and area presenters, whose
 * callbacks clear the out-of-limit flags and collect names before updateApplyBtnStatus shows the
 * button. setArugments must run before any load, and onDestroy must be the last call.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.ent.EntMobClickAgentUtil;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activity.module.activity.ActResultSigns;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.business.task.ActGetActDetailTask;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActGetGPS;
import com.nd.sdf.activityui.common.util.ActUtils;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaMVPView;
import com.nd.sdf.activityui.ui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.ui.fragment.ActTipsDialog;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import com.nd.sdf.activityui.ui.utils.ActAttachDownloadManager;
import com.nd.sdf.activityui.ui.utils.ActFileHelp;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.utils.ActSharedPreferencesUtil;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.view.interf.IActivityDetailView;
import com.nd.sdf.activityui.ui.view.popup.LoadingFilePopupWindow;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import utils.CollectUtils;

/**
 * A view container rather than an Activity. It registers itself as the callback for every async
 * task it starts, as the refresh listener, and as the MVP view for both injected presenters. Its
 * shared state is mActivityDetail, the last successfully built detail, which nearly every click
 * handler and presenter callback reads.
 */
public class ActivityDetailView extends ActBaseViewContainer implements ActAsyncTaskCallback, IActivityDetailView,
        SwipeRefreshLayout.OnRefreshListener, IUserOrgView, AreaMVPView {
    /**
     * Asset page that is loaded when the detail carries no HTML of its own; buildActivityDetail
     * falls back to it.
     */
    public static final String url = "file:///android_asset/webapp_activity/ActivityInfo.html";
    private final FragmentActivity mActivity;
    /**
     * Appended to the app's files directory to form the WebView database and app-cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Fragment tag under which showConfirmDialog adds the apply-limit dialog; hideConfirmDialog
     * looks it up by the same tag.
     */
    public static final String TAG_APPLY_LIMIT_TIPS_DIALOG = "apply_limit_tips";

    public static final String TAG = ActivityDetailView.class.getSimpleName();
    private ScrollView mSrollView;
    TextView mTvGeoName;
    private ImageView mImage;
    private LinearLayout mLayoutApply;
    private TextView mTvApply;
    Button mBtnApply;
    private RelativeLayout mLayoutMap;
    private RelativeLayout mApplyInfoEditLayout;
    private IMenuItemListener mMenuItemListener;
    private LinearLayout mLayoutShow;
    @Inject
    AreaPresenter mAreaPresenter;

    /**
     * Decides what the shared mOnClickListener does when the apply button is pressed.
     * updateActionBtnStatus and updateApplyBtnStatus set it to one of the four constants below,
     * and it starts at the apply action.
     */
    private int CLICK_TYPE = 1;
    private static final int CLICK_TYPE_APPLY = 1;
    private static final int CLICK_TYPE_APPLY_CANCEL = 2;
    private static final int CLICK_TYPE_SIGN_IN = 3;
    private static final int CLICK_TYPE_SIGN_OUT = 4;

    /**
     * The only assignment to this field is its default value, so it stays null.
     */
    private Activity parentActivity;

    /**
     * Separator-joined names filled in by handleOrgName and showAreaNameList. They are put into
     * the limit dialogs, and updateApplyBtnStatus(false) waits while they are still empty.
     */
    private String mApplyOrgNames = "";
    private String mApplyAreaNames = "";
    /**
     * Both flags start true and are reset by getApplyLimitData on each detail load. Presenter
     * callbacks then set them to false when the user's org or location matches, and
     * applyLimitViable checks them before applying.
     */
    private boolean isOutApplyOrgLimit = true;
    private boolean isOutApplyAreaLimit = true;

    private String mActivityId;
    long mUid;

    // 获取活动详情的任务
    private ActGetActDetailTask mGetActDetailTask;

    // 活动详情数据
    private ActivityModule mActivityDetail;

    @Inject
    ActOrgPresenter mOrgPresenter;
    /**
     * Location area codes saved by showAreaIdList. showAreaNameList later compares them by
     * four-digit prefix against city and country areas.
     */
    private ArrayList<Long> mLocationAreaId;


    private WebView mWebView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ActActivityCommentView mCommentView;// 评论

    ActActivityPartakeView mPartakeView;

    ActActivityImageView mImageView;// 照片墙

    /**
     * Current favorite record. It is set from task results 26 and 28 and cleared after a
     * successful cancel (27); doFavoriteOperate reads it to choose between storing and cancelling.
     */
    private CollectUtils.FavoriteInfo mFavoriteInfo;
    private DownloadObserver.OnDownloadLisener mDownloadListener;

    private LoadingFilePopupWindow mLoadingFilePopupWindow;

    @Inject
    ILBSService mLBSService;

    /**
     * Dependencies are injected before the presenters are attached, because both presenters arrive
     * through injection. greenrobot EventBus throws if an object registers twice, which the
     * isRegistered check prevents. The layout must be set before initView looks up views, and
     * initEvent runs after initView because it uses mSwipeRefreshLayout.
     */
    public ActivityDetailView(FragmentActivity context) {
        super(context);
        Dagger.instance.actCmp().inject(this);
        mOrgPresenter.onViewAttach(this);
        mAreaPresenter.onViewAttach(this);
        mActivity = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        setContentView(R.layout.act_activity_detail_view);
        initView();
        initWebView();
        initEvent();

    }

    /**
     * Wires the reload button and pull-to-refresh to detail reloads. It also creates the
     * attachment download listener and registers it with DownloadManager for this activity;
     * onDestroy unregisters it.
     */
    private void initEvent() {

        setOnReloadClickListener(new ActOnReloadClickedListener() {

            @Override
            public void onReloadClicked() {
                // 重新加载活动详情
                doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, mActivityId);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mDownloadListener = new DownloadObserver.OnDownloadLisener() {
            @Override
            public void onProgress(String key, long progress, long max) {
            }

            // Runs when an attachment download finishes. The completion is handled only while the
            // activity window has focus.
            @Override
            public void onComplete(String key) {
                if (mLoadingFilePopupWindow != null) {
                    mLoadingFilePopupWindow.dismiss();
                }

                if (mActivity.hasWindowFocus()) {
                    String dentryId = ActFileHelp.getDownloadAttachDentryIdName(key);

                    String fileName = ActFileHelp.getDownloadAttachFileName(key);
                    String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
                    // Stores the dentry id as its own preference key. startDownloadAttach treats a
                    // non-empty value under that key as proof that the file was downloaded, and
                    // then opens the local copy instead of downloading again.
                    new ActSharedPreferencesUtil(mActivity).putString(dentryId, dentryId);
                    assert filePath != null;
                    File file = new File(filePath);
                    // The file is opened only if it actually exists on disk. A missing file is
                    // skipped without any message.
                    if (file.exists()) {
                        Intent intent = ActFileHelp.openFile(filePath);
                        // No installed app may handle the file type, in which case the user gets a
                        // toast instead of a crash.
                        try {
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(mActivity, R.string.act_cannot_open_this_file);
                        }
                    }
                }
            }

            @Override
            public void onPause(String key) {
            }

            // The popup is created lazily, because a cancel or error can arrive without a popup
            // having been shown first.
            @Override
            public void onCancel(String key) {
                if (mLoadingFilePopupWindow == null) {
                    mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                mLoadingFilePopupWindow.setContent(key, 4);
            }

            @Override
            public void onError(String key, int errorcode) {
                if (mLoadingFilePopupWindow == null) {
                    mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                mLoadingFilePopupWindow.setContent(mActivity.getResources().getString(R.string.act_loaded_fail), 4);
            }
        };
        DownloadManager.INSTANCE.registerDownloadListener(mActivity, mDownloadListener);
    }

    /**
     * Looks up all fixed child views in the inflated layout. It must run after setContentView, and
     * every show* and update* method depends on these references.
     */
    private void initView() {
        mSrollView = (ScrollView) findViewById(R.id.psContent);
        mTvGeoName = (TextView) findViewById(R.id.act_tv_geo_name);
        mImage = (ImageView) findViewById(R.id.act_iv_activity_detail);
        mLayoutApply = (LinearLayout) findViewById(R.id.ll_act_activity_detail_apply);
        mTvApply = (TextView) findViewById(R.id.tv_act_activity_detail_apply);
        mBtnApply = (Button) findViewById(R.id.btn_act_activity_detail_apply);

        mWebView = (WebView) findViewById(R.id.act_wv_activity_detail);
        mLayoutMap = (RelativeLayout) findViewById(R.id.act_layout_show_map);
        mApplyInfoEditLayout = (RelativeLayout) findViewById(R.id.act_layout_apply_edit);
        mLayoutShow = (LinearLayout) findViewById(R.id.act_layout_show);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_act_detail);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
    }

    /**
     * Must be called before the first load. mActivityId is used by every reload, sign-in, sign-out
     * and favorite call, and mUid only goes into the analytics maps.
     */
    public void setArugments(String activityId, long uid) {
        this.mActivityId = activityId;
        this.mUid = uid;
    }

    /**
     * Enables JavaScript, DOM storage and a database plus app cache located under the files
     * directory, so the activity's HTML can run its scripts. The deprecation suppression covers
     * settings such as setSavePassword and the app cache calls.
     */
    @SuppressWarnings("deprecation")
    public void initWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 优先加载可视页面
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String cacheDirPath = mCtx.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Logger.i(TAG, "cacheDirPath=" + cacheDirPath);
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Returning true stops WebView's default navigation for every link. Attachment links are
        // handed to the downloader, and all other URLs are reloaded inside this same WebView, so
        // they never open an external browser.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL counts as an attachment only when it contains both the "download" and
                // "attachment=true" substrings.
                if (url.contains("download") && url.contains("attachment=true")) {
                    startDownloadAttach(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * 下载活动附件
     *
     * @param url
     */
    private void startDownloadAttach(String url) {
        String dentryId = ActFileHelp.getDownloadAttachDentryIdName(url);
        String fileName = ActFileHelp.getDownloadAttachFileName(url);
        String filePath = ActFileHelp.getDownloadAttachFilePath(fileName, mActivity);
        File file = new File(filePath);
        String spDentryId = new ActSharedPreferencesUtil(mActivity).getString(dentryId);
        // Both checks are needed. The preference entry is written only after a completed download,
        // and the file check covers a file deleted since then. If either fails, the file is
        // downloaded again.
        if (!TextUtils.isEmpty(spDentryId) && file.exists()) {
            Intent intent = ActFileHelp.openFile(filePath);
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(mActivity, R.string.act_cannot_open_this_file);
            }
        } else {
            // No popup or download starts without a network connection; the user only sees a long
            // toast.
            if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
                ToastUtil.showLongToast(mActivity, R.string.act_str_networkconnectfaild);
                return;
            }
            // A new popup is created for each download and replaces the field, so later listener
            // callbacks update the popup for the latest download.
            mLoadingFilePopupWindow = new LoadingFilePopupWindow(mActivity, null, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mLoadingFilePopupWindow.setContent(mActivity.getResources().getString(R.string.act_loading), 0);
            mLoadingFilePopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            new ActAttachDownloadManager(fileName).startDownLoad(mActivity, url, mDownloadListener);
        }
    }


    /**
     * 将{@code  html}中指定标签的相对路径修改为file://指向的绝对路径
     *
     * @param html 给定的
     */
    private String getHtml(String html) {
        String result = "";
        try {
            String decoded = URLDecoder.decode(html, "UTF-8").replace("@submit.js", "file:///android_asset/webapp_activity/js/submit.js");

            String subString = "background: url(@";

            String replace = "file:///android_asset/webapp_activity/img/";
            int index = -1;
            // Matches are found in the unchanged decoded string, but edits happen in sb, which
            // grows with each one. offset keeps track of that growth. The pattern is 17 characters
            // long and the replacement 42, so each edit adds 41. For matches at 10 and 50, the
            // first '@' is replaced at 26, and the second is replaced at 50+16+41=107.
            int len = subString.length();
            int subLen = replace.length();
            int offset = 0;
            StringBuilder sb = new StringBuilder(decoded);
            // The search restarts one past the previous match, so overlapping or adjacent
            // occurrences are still found. The loop ends when indexOf returns -1.
            while ((index = decoded.indexOf(subString, index + 1)) > -1) {
                sb = sb.replace(index + len - 1 + offset, index + len + offset, replace);
                offset += subLen - 1;
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes the apply-form HTML and only rewrites the submit.js placeholder, without the
     * background image rewriting. Any exception yields "", which is then passed to
     * ActApplyFormActivity.
     */
    private String getApplyFormHtml(String applyFromHtml) {
        String result = "";
        try {
            result = URLDecoder.decode(applyFromHtml, "UTF-8").replace("@submit.js", "file:///android_asset/webapp_activity/js/submit.js");

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Any earlier participant view is destroyed and removed first, so reloading the detail never
     * stacks duplicate sections. This section is shown for any non-zero flag, whereas the photo
     * wall and comments require exactly 1.
     */
    private void showViewPartake(int showFlag) {
        if (mPartakeView != null) {
            mPartakeView.onDestroy();
            mLayoutShow.removeView(mPartakeView);
        }
        if (showFlag != 0) {// 显示参与人

            mPartakeView = new ActActivityPartakeView(StyleUtils.contextThemeWrapperToActivity(mCtx));

            // setParam is skipped when mCtx is not an Activity instance, yet the user list is
            // still requested.
            if (mCtx instanceof Activity
                    ) {
                mPartakeView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            }
            mPartakeView.doGetActivityUsersTask(mActivityId);
            mLayoutShow.setVisibility(VISIBLE);
            mLayoutShow.addView(mPartakeView);
        }
    }

    private void showViewPoster(int showFlag) {
        if (showFlag == 0) {// 隐藏封面
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the previous photo wall without calling its onDestroy, then builds a new one bound
     * to the current detail when the flag is 1.
     */
    private void showViewImage(int showFlag) {
        if (mImageView != null) {
            mLayoutShow.removeView(mImageView);
        }
        if (showFlag == 1) {// 显示照片墙
            mImageView = new ActActivityImageView(mCtx);
            mImageView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            mImageView.doGetActivityImagesTask(mActivityId);
            mLayoutShow.setVisibility(VISIBLE);
            mLayoutShow.addView(mImageView);
        }
    }

    public void refreshCommentView() {
        if (mCommentView != null) {
            mCommentView.refresh();
        }
    }

    public void refreshImageView() {
        if (mImageView != null) {
            mImageView.refresh();
        }
    }

    /**
     * Rebuilt on every detail load: the old comment view is destroyed and removed, and a new one
     * fetches the comment list. It receives the container's fragment manager so that it can show
     * its own fragments.
     */
    private void showViewComment(int showFlag) {
        if (mCommentView != null) {
            mCommentView.onDestroy();
            mLayoutShow.removeView(mCommentView);
        }
        if (showFlag == 1) {// 显示评论
            mCommentView = new ActActivityCommentView(mCtx);
            mCommentView.setParam(StyleUtils.contextThemeWrapperToActivity(mCtx), mActivityDetail);
            mCommentView.doGetCommentListTask(mActivityId);
            mCommentView.setFragmentManager(getFragmentManager());
            mLayoutShow.setVisibility(VISIBLE);
            mLayoutShow.addView(mCommentView);
        }
    }

    /**
     * With flag 1, clicking the layout opens ActApplyFormActivity in edit mode (form flag 2) with
     * request code 998, the same request code doApply uses with flag 1. The host activity receives
     * the result. Any other flag hides the layout and removes its listener.
     */
    private void showApplyEditView(int showFlag) {
        if (showFlag != 1) {
            mApplyInfoEditLayout.setVisibility(View.GONE);
            mApplyInfoEditLayout.setOnClickListener(null);
        } else {// 显示
            mApplyInfoEditLayout.setVisibility(View.VISIBLE);
            mApplyInfoEditLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 跳转到报名信息编辑页面
                    Intent intent = new Intent();
                    intent.setClass(mCtx, ActApplyFormActivity.class);
                    intent.putExtra("ACT_APPLY_FORM_HTML", getApplyFormHtml(mActivityDetail.getApply_form_html()));
                    intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", mActivityDetail.getActivityId());
                    intent.putExtra("ACT_APPLYFORM_FLAG_INT", 2);
                    StyleUtils.contextThemeWrapperToActivity(mCtx).startActivityForResult(intent, 998);

                }
            });
        }
    }

    /**
     * When the map is hidden, a no-op listener is set on the layout. When it is shown, the click
     * handler is set only if the component data holds a non-empty map API key; without one the map
     * row is visible but has no click action.
     */
    private void showViewMap(int showFlag) {
        if (showFlag != 1) {// 隐藏
            mLayoutMap.setVisibility(View.GONE);
            mLayoutMap.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                }
            });

        } else {
            mLayoutMap.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {
                mLayoutMap.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Coordinates are read at click time from the current detail. An empty
                        // value, an unparsable number or a map service exception each give the
                        // same no-location toast.
                        if (mActivityDetail == null || TextUtils.isEmpty(mActivityDetail.getGeo_lng()) || TextUtils.isEmpty(mActivityDetail.getGeo_lat())) {
                            ToastUtil.showLongToast(mCtx, R.string.act_str_no_lbs_current);
                            return;
                        }
                        String longitude = mActivityDetail.getGeo_lng();
                        String latitude = mActivityDetail.getGeo_lat();
                        try {
                            mLBSService.goToMap(Double.parseDouble(latitude), Double.parseDouble(longitude), mActivityDetail.getGeo_name(), mLayoutMap.getContext());
                        } catch (ActLBSException | NumberFormatException e) {
                            e.printStackTrace();

                            ToastUtil.showLongToast(mCtx, R.string.act_str_no_lbs_current);
                        }
                    }
                });
            }
        }
    }

    /**
     * The outer container is visible whenever at least one of the status text and the button is
     * visible, so an empty bar is never left on screen.
     */
    private void showApplyLayout(boolean showText, boolean showButton) {
        if (showText || showButton) {
            mLayoutApply.setVisibility(View.VISIBLE);
        } else {
            mLayoutApply.setVisibility(View.GONE);
        }
        if (showText) {
            mTvApply.setVisibility(View.VISIBLE);
        } else {
            mTvApply.setVisibility(View.GONE);
        }

        if (showButton) {
            mBtnApply.setVisibility(View.VISIBLE);
        } else {
            mBtnApply.setVisibility(View.GONE);
        }
    }


    /**
     * Starts a task with code 17; its result comes back to processOnPostExecute and is rendered by
     * buildActivityDetail. The refresh call style turns on the swipe spinner here, and the code 17
     * handler turns it off.
     */
    @Override
    public void doGetActivityDetail(ActCallStyle ca, String activityId) {

        if (ca == ActCallStyle.CALL_STYLE_REFLASH) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        new ActActivityProcessTask(mCtx, this, 17,
                ca, this).doExecute(activityId);
    }

    /**
     * A limit exists only when a detail is loaded and the corresponding id list is enabled
     * according to ActivityUiUtil.isListEnable.
     */
    private boolean hasApplyOrgLimit() {
        return mActivityDetail != null && ActivityUiUtil.isListEnable(mActivityDetail.getApply_org_nodes());
    }

    private boolean hasApplyAreaLimit() {
        return mActivityDetail != null && ActivityUiUtil.isListEnable(mActivityDetail.getApply_areas());
    }

    /**
     * The single click handler for mBtnApply. It does nothing until a detail is loaded, and its
     * action depends on CLICK_TYPE, which is set last by the status methods.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mBtnApply) && mActivityDetail != null) {
                switch (CLICK_TYPE) {
                    case CLICK_TYPE_SIGN_IN:
                        // Without a map API key, the sign-in is sent with the device GPS and
                        // warningIgnore 1. With a key, the value 0 is sent only when the activity
                        // has coordinates; without coordinates the call sends 0,0 with
                        // warningIgnore 1. A warning result is handled by task code 15 in
                        // processOnPostExecute.
                        if (TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {// 没有集成地图服务
                            doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                            return;
                        }

                        if (!TextUtils.isEmpty(mActivityDetail.getGeo_lat()) && !TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                            doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 0);
                        } else {
                            doSignIn(mActivityId, 0, 0, 1);
                        }
                        break;
                    case CLICK_TYPE_APPLY:
                        String applyFormHtml;
                        // The apply action goes through the limit check first, and the form HTML
                        // is decoded up front so that doApply can hand it to the form screen.
                        applyFormHtml = getApplyFormHtml(mActivityDetail.getApply_form_html());
                        applyLimitViable(mActivityId, mActivityDetail.getShow_apply_form(), applyFormHtml);
                        break;
                    case CLICK_TYPE_SIGN_OUT:
                        if (TextUtils.isEmpty(ActiveComponent.componentDataMap.get("com.amap.api.v2.apikey"))) {// 没有集成地图服务
                            doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                            return;
                        }

                        if (!TextUtils.isEmpty(mActivityDetail.getGeo_lat()) && !TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                            doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude, ActGetGPS.getInstance(mCtx).getGPS().latitude, 0);
                        } else {
                            doSignOut(mActivityId, 0, 0, 1);
                        }
                        break;
                    case CLICK_TYPE_APPLY_CANCEL:
                        doCancelApply(mActivityId);
                        break;
                    default:
                        break;
                }

            }
        }
    };


    /**
     * Checks in order: the network first, then the org limit, then the area limit. An org-limit
     * dialog only offers a confirm button that closes it, so applying is blocked. An area-limit
     * dialog lets the user go ahead, and its positive button calls doApply. When neither limit
     * flag is set, the method applies directly.
     */
    public void applyLimitViable(final String activityId, final int isShowApplyForm, final String applyFormHtml) {
        if (!EntNetworkUtil.isNetworkAvaiable(mActivity)) {
            EntToastUtil.show(mActivity, mActivity.getString(R.string.act_str_networkconnectfaild));
        } else if (isOutApplyOrgLimit) {
            CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                    hideConfirmDialog();
                }
            };
            showConfirmDialog(mActivity.getString(R.string.act_apply_org_limit_tips, mApplyOrgNames),
                    "",
                    mActivity.getString(R.string.act_str_common_dialog_tips_sure),
                    null,
                    positiveButtonClickListener);
        } else if (isOutApplyAreaLimit) {
            CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                    hideConfirmDialog();
                    doApply(activityId, isShowApplyForm, applyFormHtml);
                }
            };
            CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
                @Override
                public void onNegativeButtonClick() {
                    hideConfirmDialog();
                }
            };
            showConfirmDialog(mActivity.getString(R.string.act_apply_location_limit_tips, mApplyAreaNames),
                    mActivity.getString(R.string.act_apply_cancel),
                    mActivity.getString(R.string.act_apply_sure),
                    negativeButtonClickListener,
                    positiveButtonClickListener);
        } else {
            doApply(activityId, isShowApplyForm, applyFormHtml);
        }
    }

    /**
     * With isShowApplyForm equal to 1, the user fills in a form in ActApplyFormActivity (flag 1,
     * request code 998). Otherwise task 12 submits the application at once, and its result
     * triggers a toast and a reload in processOnPostExecute.
     */
    @Override
    public void doApply(String activityId, int isShowApplyForm, String applyFormHtml) {
        if (1 == isShowApplyForm) {
            Intent intent = new Intent();
            intent.setClass(mCtx, ActApplyFormActivity.class);
            intent.putExtra("ACT_APPLY_FORM_HTML", applyFormHtml);
            intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", mActivityDetail.getActivityId());
            intent.putExtra("ACT_APPLYFORM_FLAG_INT", 1);
            StyleUtils.contextThemeWrapperToActivity(mCtx).startActivityForResult(intent, 998);
        } else {

            new ActActivityProcessTask(mCtx, null, 12,
                    ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(activityId, ActUICfg.getUid());
        }
    }

    /**
     * Resets both limit flags from the current detail and starts the eligibility checks. Area: if
     * location areas are cached, it uses their cached ids or asks for ids by area name; with no
     * location it only asks for the apply-area names, so the flag stays true. Org: it uses cached
     * node ids or asks the presenter for them. When neither limit exists, the apply button is
     * shown right away.
     */
    private void getApplyLimitData() {
        boolean isGetApplyLimit = false;
        if (hasApplyAreaLimit()) {
            isOutApplyAreaLimit = true;
            Area[] locationArea = ActActivityInstance.instance().getLocationAreas();
            if (locationArea != null && locationArea.length > 0) {
                if (!ActivityUiUtil.isListEnable(ActActivityInstance.instance().getLocationAreaIds())) {
                    ArrayList<String> locationNames = new ArrayList<>();
                    if (locationArea != null && locationArea.length > 0) {
                        for (Area area : locationArea) {
                            if (area != null) {
                                locationNames.add(area.getAreaName());
                            }
                        }
                    }
                    mAreaPresenter.getAreaIdList(locationNames);
                } else {
                    showAreaIdList(ActActivityInstance.instance().getLocationAreaIds());
                }
            }else{
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }
            isGetApplyLimit = true;
        } else {
            isOutApplyAreaLimit = false;
        }
        if (hasApplyOrgLimit()) {
            isOutApplyOrgLimit = true;
            if (!ActivityUiUtil.isListEnable(ActActivityInstance.instance().getMyNodeIds())) {
                mOrgPresenter.getUserOrgIdList();
            } else {
                handleOrgData(ActActivityInstance.instance().getMyNodeIds());
            }
            isGetApplyLimit = true;
        } else {
            isOutApplyOrgLimit = false;
        }

        // When a limit exists, the button is shown later by the presenter callbacks through
        // updateApplyBtnStatus instead of here.
        if (!isGetApplyLimit) {
            updateApplyBtnStatus(true);
        }
    }

    /**
     * Nothing is shown once the activity is finishing. commitAllowingStateLoss avoids the
     * IllegalStateException that a normal commit throws after the state has been saved. The dialog
     * is added under TAG_APPLY_LIMIT_TIPS_DIALOG so that hideConfirmDialog can remove it.
     */
    private void showConfirmDialog(String content, String leftText, String rightText,
                                   CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener, CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {

        if (!mActivity.isFinishing()) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            CustomDialogFragment instance = CustomDialogFragment.newInstance(mActivity.getString(R.string.act_apply_limit_tips), content, leftText, rightText);
            instance.setOnNegativeButtonClickListener(negativeButtonClickListener);
            instance.setOnPositiveButtonClickListener(positiveButtonClickListener);
            transaction.add(instance, TAG_APPLY_LIMIT_TIPS_DIALOG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Finds the limit dialog by its tag and removes it. If it is already gone, the transaction is
     * started but never committed.
     */
    private void hideConfirmDialog() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        CustomDialogFragment fragment = (CustomDialogFragment) manager.findFragmentByTag(TAG_APPLY_LIMIT_TIPS_DIALOG);
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Task 13 cancels the application. processOnPostExecute shows a toast on success, posts event
     * 2006 with the activity id, and reloads in every case.
     */
    @Override
    public void doCancelApply(String activityId) {
        new ActActivityProcessTask(mCtx, null, 13,
                ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(activityId, ActUICfg.getUid());
    }


    /**
     * Requires mCtx to be an ActActivityDetail, because it is cast for the dialog calls. Only the
     * confirm button starts task 25, and that result posts events without reloading the detail.
     */
    public void doExitAct(final String activityId) {
        ((ActActivityDetail) mCtx).showConfirmDialog(
                mCtx.getString(R.string.act_str_exit_act_btn_text),
                mCtx.getString(R.string.act_str_exit_act_hit_text),
                mCtx.getString(R.string.act_str_common_dialog_tips_cancel),
                mCtx.getString(R.string.act_str_common_dialog_tips_sure),
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new ActActivityProcessTask(mCtx, null, 25,
                                ActCallStyle.CALL_STYLE_SUBMIT, ActivityDetailView.this).doExecute(activityId, ActUICfg.getUid());

                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                    }
                }, true);
    }


    /**
     * Task 15 returns ActResultSigns. warningIgnore is passed through to the task as given;
     * processOnPostExecute resends with 1 when the user confirms after a location warning.
     */
    @Override
    public void doSignIn(String activityId, double longitude, double latitude, int warningIgnore) {
        //签到的处理
        new ActActivityProcessTask(mCtx, null, 15,
                ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(ActResultSigns.class, activityId, ActUICfg.getUid()
                , longitude, latitude, warningIgnore);
    }

    @Override
    public void doSignOut(String activityId, double longitude, double latitude, int warningIgnore) {
        //签退的处理
        new ActActivityProcessTask(mCtx, null, 16,
                ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(ActResultSigns.class, activityId, ActUICfg.getUid(),
                longitude, latitude, warningIgnore);
    }

    /**
     * Ignores null results and finishing activities, and in that case keeps the previously built
     * detail. mActivityDetail is assigned before the sections are rebuilt, because each sub-view
     * receives it through setParam. Any exception while rendering is caught and logged, and the
     * scroll view is still reset to the top.
     */
    private void buildActivityDetail(Object result) {
        if (mCtx == null) {
            return;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
        if (activity == null
                || activity.isFinishing()
                || result == null) {
            return;
        }
        try {
            mActivityDetail = (ActivityModule) result;
            mTvGeoName.setText(mActivityDetail.getGeo_name());
            showViewPoster(mActivityDetail.getShow_poster());
            showViewMap(mActivityDetail.getShow_map());
            showApplyEditView(mActivityDetail.getShowApplyFromInfoFlag());
            showViewPartake(mActivityDetail.getShow_users());
            showViewImage(mActivityDetail.getShow_images());
            showViewComment(mActivityDetail.getShow_comment());
            String html = mActivityDetail.getHtml();

            if (!TextUtils.isEmpty(html)) {
                mWebView.loadDataWithBaseURL(null, getHtml(html), "text/html", "UTF-8", null);
            } else {
                mWebView.loadUrl(url);
            }
            mWebView.setVisibility(View.VISIBLE);
            showActPosterImage(mActivityDetail.getPoster());
            updateActionBtnStatus(mActivityDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * The poster inside the page is loaded at the 960 size with the shared auth headers from
     * ActImageManage. The click listener is set even when loading fails. On click, the full-size
     * URL is opened in the photo viewer, with mImage returned as the preview view.
     */
    private void showActPosterImage(final String posterImageId) {
        try {
            String url = CsManager.getDownCsUrlByRangeDen(posterImageId, CsManager.CS_FILE_SIZE.SIZE_960);
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx, null).displayImage(url, new ImageViewAware(mImage),
                    ActImageLoaderUtils.getInstance().getDefaultImageOptions(
                            R.drawable.act_activity_list_icon_picture_default, true), null, ActImageManage.getHttpHashMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(posterImageId)) {
                    String posterUrl = CsManager.getDownCsUrlByRangeDen(posterImageId);
                    if (!TextUtils.isEmpty(posterUrl)) {
                        PicInfo picInfo = PicInfo.newBuilder().url(posterUrl).previewUrl(posterUrl).build();
                        ArrayList<Info> picInfos = new ArrayList<>();
                        picInfos.add(picInfo);
                        // The viewer's image loader is initialised before startView is called.
                        ImageLoaderIniter.INSTANCE.init();
                        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().callback(new Callback() {
                            @Override
                            public ImageView getPreviewView(String previewUrl) {
                                return mImage;
                            }
                        }).build();
                        PhotoViewPagerManager.startView(mActivity, picInfos, photoViewOptions);
                    }
                }
            }
        });
    }

    /**
     * With alwaysShow false, the button stays hidden while a limit is flagged but its names have
     * not arrived, so the button only appears once the dialog text is ready. For example, if the
     * org check passes but the area names are still empty, the call returns early and
     * showAreaNameList later shows the button. It sets up the apply action even when a limit is
     * exceeded, because applyLimitViable handles that case on click.
     */
    private void updateApplyBtnStatus(boolean alwaysShow) {
        if (!alwaysShow) {
            if (hasApplyOrgLimit() && isOutApplyOrgLimit && TextUtils.isEmpty(mApplyOrgNames)) {
                return;
            } else if (hasApplyAreaLimit() && isOutApplyAreaLimit && TextUtils.isEmpty(mApplyAreaNames)) {
                return;
            }
        }
        //显示活动报名

        mBtnApply.setText(R.string.act_str_activity_button_apply);
        mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_yellow);
        CLICK_TYPE = CLICK_TYPE_APPLY;
        showApplyLayout(false, true);
        mBtnApply.setOnClickListener(mOnClickListener);
        mBtnApply.setEnabled(true);
    }

    /**
     * 根据活动状态和报名状态更新报名栏
     *
     * @param activityDetail
     */
    private void updateActionBtnStatus(ActivityModule activityDetail) {
        int actStatus = activityDetail.getStatus();
        int apply_status = activityDetail.getApply_status();
        int allowApplyFlag = activityDetail.getAllowApply();
        Date signIn = activityDetail.getSignInAt();
        Date signOut = activityDetail.getSignOutAt();

        Date applyEnd = activityDetail.getApply_end_date();
        Date applyStart = activityDetail.getApply_begin_date();

        int enableSignFlag = activityDetail.getEnableSignFlag();        //1，可以签到 0，不可以签到
        int showSignInFlag = activityDetail.getShowSignInFlag();        //1，显示签到按钮 0，隐藏签到按钮
        int showSignOutFlag = activityDetail.getShowSignOutFlag();      //1，显示签退按钮 0，隐藏签退按钮

        showApplyLayout(false, false);
        // Every load posts a Message on EventBus: 2002 when the application was accepted and the
        // activity has not ended, and 2003 otherwise. This view receives its own posts too, but
        // onEventMainThread acts only on 260 and 258.
        if (apply_status == 2 && actStatus != 2) {
            postActivityOperation(2002);
        } else {
            postActivityOperation(2003);
        }
        if (actStatus == 2) { // 活动已结束
            mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve_success));
            mTvApply.setText(R.string.act_str_activity_end);
            showApplyLayout(true, false);
        } else {
            switch (apply_status) {
                case 0:// 未报名
                    // Outside the apply window, or when applying is not allowed, only the
                    // closed-application text is shown. Otherwise the eligibility checks in
                    // getApplyLimitData decide when the apply button appears. If the window dates
                    // are null this line throws, and buildActivityDetail's catch handles the
                    // exception.
                    if (System.currentTimeMillis() > applyEnd.getTime() ||
                            System.currentTimeMillis() < applyStart.getTime() || 1 != allowApplyFlag) {
                        mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve_success));
                        mTvApply.setText(R.string.act_str_activity_button_apply_time_pass);
                        showApplyLayout(true, false);
                        break;
                    }
                    getApplyLimitData();
                    break;
                case 1:// 报名待审核
                    // 显示取消报名
                    mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve));
                    mTvApply.setText(R.string.act_str_activity_button_apply_approve);
                    mBtnApply.setText(R.string.act_str_activity_button_apply_cancel);
                    mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                    CLICK_TYPE = CLICK_TYPE_APPLY_CANCEL;
                    showApplyLayout(true, true);
                    mBtnApply.setOnClickListener(mOnClickListener);
                    mBtnApply.setEnabled(true);
                    break;
                case 2:// 报名成功
                    if (actStatus == 0) { //活动启动前
                        mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve_success));
                        mTvApply.setText(R.string.act_str_activity_button_apply_approve_success);
                        showApplyLayout(true, false);
                    } else if (actStatus == 1) { //活动进行中
                        // While the activity runs, the button depends on the sign state. With
                        // signing disabled, the button is only disabled, while the bar stays
                        // hidden. No sign-in time leads to the sign-in button, a sign-in without
                        // sign-out leads to the sign-out button, and both present lead to the done
                        // text. Each button also depends on its show flag.
                        if (enableSignFlag == 0) {// 不可以签到
                            mBtnApply.setEnabled(false);
                        } else if (signIn == null) {
                            // 没有签到时间
                            if (showSignInFlag == 1) {
                                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_in);
                                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_yellow);
                                CLICK_TYPE = CLICK_TYPE_SIGN_IN;
                                showApplyLayout(false, true);
                                mBtnApply.setOnClickListener(mOnClickListener);
                                mBtnApply.setEnabled(true);
                            } else {
                                showApplyLayout(false, false);
                            }
                        } else if (signOut == null) {
                            // 有签到时间没有签退时间
                            if (showSignOutFlag == 1) {
                                mBtnApply.setText(R.string.act_str_activity_button_apply_sign_out);
                                mBtnApply.setBackgroundResource(R.drawable.act_btn_activity_apply_red);
                                CLICK_TYPE = CLICK_TYPE_SIGN_OUT;
                                showApplyLayout(false, true);
                                mBtnApply.setOnClickListener(mOnClickListener);
                                mBtnApply.setEnabled(true);
                            } else {
                                showApplyLayout(false, false);
                            }
                        } else {
                            // 已签退
                            mTvApply.setTextColor(this.getResources().getColor(R.color.act_common_normal_yellow));
                            mTvApply.setText(R.string.act_str_activity_button_apply_sign_out_done);
                            showApplyLayout(true, false);
                        }
                    }
                    break;
                case 3:// 报名被拒
                    mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve_refuse));
                    mTvApply.setText(R.string.act_str_activity_button_apply_approve_refuse);
                    showApplyLayout(true, false);
                    break;
                case 4:
                    mTvApply.setTextColor(this.getResources().getColor(R.color.act_cor_apply_approve_refuse));
                    mTvApply.setText(R.string.act_str_exit_act_suc_hit);
                    showApplyLayout(true, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes a pooled Message and posts it on the default EventBus for any subscriber, this view
     * included.
     */
    private void postActivityOperation(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        EventBus.getDefault().post(msg);
    }

    private void postActivityOperation(int what, Object o) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = o;
        EventBus.getDefault().post(msg);
    }

    /**
     * Must be the last call. Both presenters are detached and set to null here, so any later
     * presenter-driven code on this instance would fail. The sub-views are destroyed, and the
     * download listener is unregistered, so no completion is handled after teardown.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        if (mGetActDetailTask != null) {
            mGetActDetailTask.cancel(true);
            mGetActDetailTask = null;
        }
        mActivityDetail = null;
        if (mPartakeView != null) {
            mPartakeView.onDestroy();
        }
        mPartakeView = null;
        if (mImageView != null) {
            mImageView.onDestroy();
        }
        mImageView = null;
        if (mCommentView != null) {
            mCommentView.onDestroy();
        }
        mCommentView = null;

        if (mDownloadListener != null) {
            DownloadManager.INSTANCE.unregisterDownloadListener(mDownloadListener);
        }

        mAreaPresenter.onViewDetach();
        mAreaPresenter = null;
        mOrgPresenter.onViewDetach();
        mOrgPresenter = null;
    }

    /**
     * The single result handler for every task this view starts, chosen by the code passed when
     * the task was created: 17 detail, 15 sign in, 16 sign out, 12 apply, 13 cancel apply, 25
     * exit, 26 store favorite, 27 cancel favorite, 28 favorite lookup.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result) {
        if (taskCode == 17) {
            // 显示活动详情
            if (result != null && result instanceof ResourceException) {
                ResourceException e = ((ResourceException) result);
                if (e.getExtraErrorInfo() != null) {
                    buildActivityDetail(null);
                } else {
                    buildActivityDetail(null);
                }
            } else {
                buildActivityDetail(result);
            }
            // mActivityDetail may still hold the previous load when this one failed, so the
            // favorite lookup can run on a stale detail. Guests never get the lookup (getFavorite
            // skips them), so for them the menu item is made visible here; for other users the
            // code 28 handler does it.
            if(mActivityDetail!=null){
                getFavorite(mActivityId,ActCallStyle.CALL_STYLE_NONE);// 获取这个活动有没收藏
                if (mMenuItemListener != null) {
                    if (UCManager.getInstance().isGuest() && CollectUtils.isCollectComponentRegistered()) {
                        mMenuItemListener.setItemVisible();
                    }
                }
            }
            //刷新UI 结束
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else if (taskCode == 15) {
            // 处理签到结果
            if (result != null && result instanceof ActResultSigns) {
                final ActResultSigns ret = (ActResultSigns) result;
                // A type 1 warning without a sign-in time is the location warning. Its confirm
                // button retries the sign-in with warningIgnore 1 at the current GPS position, and
                // its other button only closes the dialog.
                if (1 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_invalid_lbs),
                            mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_in),
                            new ActTipsDialog.CustomeDialogInterface() {
                                @Override
                                public void customeDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {
                                    if (leftBtn != null) {
                                        leftBtn.setText(mCtx.getString(R.string.act_str_wrong_way));
                                        leftBtn.setTextSize(15);
                                        leftBtn.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                            }
                                        });
                                    }

                                    if (rightBtn != null) {
                                        rightBtn.setText(mCtx.getString(R.string.act_str_yes));
                                        rightBtn.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                doSignIn(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude,
                                                        ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                                                ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                            }
                                        });
                                    }
                                }
                            }, false);
                } else if (2 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signin_fail), mCtx.getString(R.string.act_str_invalid_time_4_signin), "",
                            mCtx.getString(R.string.act_str_closed), null, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                }
                            }, true);
                } else if (3 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signin_fail), mCtx.getString(R.string.act_str_invalid_time_4_signin), "",
                            mCtx.getString(R.string.act_str_closed), null, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                }
                            }, true);
                } else if (0 == ret.getWarning_type() || ret.getCreated_at() != null) {

                    ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_signin_success), "", new ActTipsDialog.CustomeDialogInterface() {
                        @Override
                        public void customeDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {

                            if (contentLayout != null) {
                                LayoutInflater.from(mCtx).inflate(R.layout.act_dialog_sign_in, contentLayout);
                                TextView contentTime = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_in_content_date);
                                String strtime = ActCalendarUtil.getFormatDate(ret.getCreated_at(),
                                        mCtx.getString(R.string.act_str_sign_action_time));
                                contentTime.setText(strtime);
                                if (TextUtils.isEmpty(mActivityDetail.getGeo_lat()) || TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                    contentLayout.findViewById(R.id.address_layout).setVisibility(View.GONE);
                                } else {
                                    String userLocaAddr = ActGetGPS.getInstance(mCtx).getAddress();
                                    TextView tvAddress = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_in_content_address);
                                    tvAddress.setText(userLocaAddr);
                                }
                            }
                            if (leftBtn != null) {
                                leftBtn.setVisibility(View.GONE);
                            }

                            if (rightBtn != null) {
                                rightBtn.setText(mCtx.getString(R.string.act_str_closed));
                                rightBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                });
                            }
                        }
                    }, true);
                }
            } else {
                // A result that is not an ActResultSigns, such as an error, skips all dialogs and
                // only reloads the detail.
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
            }
        } else if (taskCode == 16) {
            // 处理签退结果，并显示到页面
            if (result != null && result instanceof ActResultSigns) {
                final ActResultSigns ret = (ActResultSigns) result;
                // Mirrors the sign-in branches, with sign-out texts and a retry through doSignOut
                // with warningIgnore 1.
                if (1 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_invalid_lbs),
                            mCtx.getString(R.string.act_str_tips_invalid_lbs_sign_out),
                            new ActTipsDialog.CustomeDialogInterface() {
                                @Override
                                public void customeDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {
                                    if (leftBtn != null) {
                                        leftBtn.setText(mCtx.getString(R.string.act_str_wrong_way));
                                        leftBtn.setTextSize(15);
                                        leftBtn.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                            }
                                        });
                                    }

                                    if (rightBtn != null) {
                                        rightBtn.setText(mCtx.getString(R.string.act_str_yes));
                                        rightBtn.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                doSignOut(mActivityId, ActGetGPS.getInstance(mCtx).getGPS().longitude,
                                                        ActGetGPS.getInstance(mCtx).getGPS().latitude, 1);
                                                ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                            }
                                        });
                                    }
                                }
                            }, false);
                } else if (2 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signout_fail), mCtx.getString(R.string.act_str_invalid_time_4_signout), "",
                            mCtx.getString(R.string.act_str_closed), null, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                }
                            }, true);
                } else if (3 == ret.getWarning_type() && ret.getCreated_at() == null) {
                    ((ActActivityDetail) mCtx).showConfirmDialog(mCtx.getString(R.string.act_str_signout_fail), mCtx.getString(R.string.act_str_invalid_time_4_signout), "",
                            mCtx.getString(R.string.act_str_closed), null, new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                    ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                }
                            }, true);
                } else if (0 == ret.getWarning_type() || ret.getCreated_at() != null) {
                    ((ActActivityDetail) mCtx).showCustConfirmDialog(mCtx.getString(R.string.act_str_signout_success), "", new ActTipsDialog.CustomeDialogInterface() {
                        @Override
                        public void customeDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {
                            if (contentLayout != null) {
                                LayoutInflater.from(mCtx).inflate(R.layout.act_dialog_sign_out, contentLayout);

                                TextView contentTime = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_out_content_date);
                                String strtime = ActCalendarUtil.getFormatDate(ret.getCreated_at(),
                                        mCtx.getString(R.string.act_str_sign_action_time));
                                contentTime.setText(strtime);
                                if (TextUtils.isEmpty(mActivityDetail.getGeo_lat()) || TextUtils.isEmpty(mActivityDetail.getGeo_lng())) {
                                    contentLayout.findViewById(R.id.address_layout).setVisibility(View.GONE);
                                } else {
                                    String userLocaAddr = ActGetGPS.getInstance(mCtx).getAddress();  //get address
                                    TextView tvAddress = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_out_content_address);
                                    tvAddress.setText(userLocaAddr);
                                }

                                // The duration is computed from the detail's stored sign-in time
                                // up to this sign-out's creation time.
                                String content = ActCalendarUtil.calcActivityTime(mCtx, mActivityDetail.getSignInAt(), ret.getCreated_at());
                                TextView contentTv = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_out_content_time);
                                contentTv.setText(content);
                            }
                            if (leftBtn != null) {
                                leftBtn.setVisibility(View.GONE);
                            }

                            if (rightBtn != null) {
                                rightBtn.setText(mCtx.getString(R.string.act_str_closed));
                                rightBtn.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 刷新详情并关闭对话框
                                        doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
                                        ((ActActivityDetail) mCtx).dismissConfirmDialog();
                                    }
                                });
                            }
                        }
                    }, true);
                }
            } else {
                doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
            }
        } else if (taskCode == 12) {

            // On success, an analytics event is sent with the user, the activity, the app version
            // and the time. ConcurrentHashMap rejects null values, so mActivityId and the app
            // version must be non-null here. Status 2 and status 1 get different toasts.
            if (result != null && result instanceof ActApplyModule) {


                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("user_id", String.valueOf(mUid));
                map.put("activity_id", mActivityId);
                map.put("version", ActUICfg.getAppVersion(mCtx));
                SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
                map.put("apply_time", format.format(Calendar.getInstance().getTime()));
                EntMobClickAgentUtil.triggerEventValue(mCtx, "ACT_BuriedPoint_join_activity_people", map);


                int status = ((ActApplyModule) result).getStatus();
                if (status == 2) {
                    ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_approve_success));
                } else if (status == 1) {
                    ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_success));
                }
            } else if (result != null && result instanceof ResourceException) {
                ToastUtil.showShortToast(mCtx, ((ResourceException) result).getMessage());
            }
            // Reloads in every outcome, so the button always reflects the server state after an
            // apply attempt.
            doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
        } else if (taskCode == 13) {
            // Sends the cancel analytics event and a toast, then posts 2006 with the activity id
            // through ActUtils. Its map carries the same non-null requirement as the apply branch.
            if (result != null && result instanceof ActApplyModule) {


                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("user_id", String.valueOf(mUid));
                map.put("activity_id", mActivityId);
                map.put("version", ActUICfg.getAppVersion(mCtx));
                SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
                map.put("cancel_apply_time", format.format(Calendar.getInstance().getTime()));
                EntMobClickAgentUtil.triggerEventValue(mCtx, "ACT_BuriedPoint_cancel_apply_activity", map);

                ToastUtil.showLongCustomToast(mCtx, getResources().getString(R.string.act_str_activity_button_apply_cancel_success));
                // 发消息
                ActUtils.postActivityOperation(2006, mActivityDetail.getActivityId());
            }
            doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
        } else if (taskCode == 25) {
            //退出活动
            if (result != null && !(result instanceof DaoException)) {
                ToastUtil.showShortToast(mCtx, R.string.act_str_exit_act_suc_text);
                postActivityOperation(2004);
                if (mActivityDetail != null) {
                    postActivityOperation(2005, mActivityDetail.getActivityId());
                }
            }
        } else if (taskCode == 26) {
            // Stores the returned favorite so the next toggle cancels it, and passes it to the
            // menu for its icon.
            if (result != null && result instanceof CollectUtils.FavoriteInfo) {
                ToastUtil.showShortToast(mCtx, R.string.act_store_success);
                mFavoriteInfo = (CollectUtils.FavoriteInfo) result;
                if (mMenuItemListener != null ) {
                    mMenuItemListener.setItemIcon(mFavoriteInfo);
                }
            }
        } else if (taskCode == 27) {
            if (result != null && result instanceof Boolean) {
                boolean isSuccess = (boolean) result;
                // Only a true result clears mFavoriteInfo, and the menu then receives null for its
                // icon.
                if (isSuccess) {
                    ToastUtil.showShortToast(mCtx, R.string.act_store_cancel);
                    mFavoriteInfo = null;
                    if (mMenuItemListener != null) {
                        mMenuItemListener.setItemIcon(mFavoriteInfo);
                    }
                }
            }
        } else if (taskCode == 28) {
            // The lookup always makes the menu item visible. The icon is updated only when a
            // favorite record comes back; otherwise mFavoriteInfo keeps its earlier value.
            if (mMenuItemListener != null ){
                mMenuItemListener.setItemVisible();}
            if (result != null && result instanceof CollectUtils.FavoriteInfo) {
                mFavoriteInfo = (CollectUtils.FavoriteInfo) result;
                if (mMenuItemListener != null) {
                    mMenuItemListener.setItemIcon(mFavoriteInfo);
                }
            }
        }
    }



    /**
     * greenrobot EventBus calls this method on the main thread for every posted Message. Messages
     * are ignored while the host activity is finishing. Message 260 reloads the detail, 258
     * refreshes the photo wall, and every other code, including this view's own posts, is ignored.
     */
    public void onEventMainThread(Message msg) {
        if (msg == null || mCtx == null) {
            return;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(mCtx);
        if (activity == null
                || activity.isFinishing()) {
            return;
        }
        if (msg.what == 260) {
            this.doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
        }
        if (msg.what == 258 && mImageView != null) {
            mImageView.refresh();
        }
    }

    /**
     * Nothing happens until a detail is loaded. The favorite is stored with the poster id as its
     * image, a localized type label and the activity name; its result arrives as task 26.
     */
    private void doStoreFavorite(ActCallStyle ca, String activityId) {

        if (mActivityDetail != null) {
            String dentryId = mActivityDetail.getPoster(); // 封面id
            new ActActivityProcessTask(mCtx, this, 26, ca,
                    this).doExecute(activityId, mCtx
                    .getString(R.string.act_activity), dentryId, mActivityDetail.getName());
        }
    }

    private void cancelFavorite(ActCallStyle ca, long favId) {
        new ActActivityProcessTask(mCtx, this, 27, ca,
                this).doExecute(favId);
    }

    /**
     * Toggles the favorite. It cancels only when a record exists and reports isFavorite; in every
     * other case it stores.
     */
    public void doFavoriteOperate(String activityId) {
        if (mFavoriteInfo != null && mFavoriteInfo.isFavorite()) {
            cancelFavorite(ActCallStyle.CALL_STYLE_NONE, mFavoriteInfo.getFavId());
        } else {
            doStoreFavorite(ActCallStyle.CALL_STYLE_NONE, activityId);
        }
    }

    /**
     * Looks up the favorite only when the collect component is registered and the user is not a
     * guest; the result arrives as task 28.
     */
    public void getFavorite(String activityId, ActCallStyle ca) {
        if(CollectUtils.isCollectComponentRegistered() && !UCManager.getInstance().isGuest()){
            new ActActivityProcessTask(mCtx, this, 28, ca,this).doExecute(activityId);
        }
    }

    /**
     * Implemented by the host so that it can show the favorite menu item and switch its icon.
     * setItemIcon may receive null after a cancel.
     */
    public interface IMenuItemListener {
        void setItemIcon(CollectUtils.FavoriteInfo favoriteInfo);
        void setItemVisible();
    }

    public void setIMenuItemListener(IMenuItemListener listener) {
        mMenuItemListener = listener;
    }

    @Override
    public void onRefresh() {
        this.doGetActivityDetail(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
    }

    @Override
    public void showError(Throwable pThrowable) {

    }

    /**
     * Hides the base container's error view when the presenter starts loading.
     */
    @Override
    public void showLoading() {
        super.hideErrorView();
    }


    /**
     * Clears the org flag when any required org node equals one of the user's org ids. A null list
     * leaves the flag set. If the user is still outside, the org names are fetched for the dialog
     * text, and handleOrgName then shows the button; otherwise the button is updated right away.
     */
    @Override
    public void handleOrgData(List<Long> orgIdList) {
        if (hasApplyOrgLimit()){
            if (orgIdList != null){
                for (Long applyOrgNodeId : mActivityDetail.getApply_org_nodes()){
                    for (Long myOrgNodeId : orgIdList){
                        if (applyOrgNodeId.longValue() == myOrgNodeId.longValue()){
                            isOutApplyOrgLimit = false;
                            break;
                        }
                    }
                }
            }
        } else{
            isOutApplyOrgLimit = false;
        }

        if (isOutApplyOrgLimit){
            if (hasApplyOrgLimit()){
                mOrgPresenter.getOrgName(mActivityDetail.getApply_org_nodes());
            }
        }else {
            updateApplyBtnStatus(false);
        }

    }

    /**
     * A failed id lookup leaves the user counted as outside the org limit, so the names are still
     * fetched for the dialog.
     */
    @Override
    public void handleOrgDataError(String msg) {
        if (hasApplyOrgLimit()){
            mOrgPresenter.getOrgName(mActivityDetail.getApply_org_nodes());
        }else {
            updateApplyBtnStatus(false);
        }
    }

    /**
     * Joins the names with the localized separator and drops the last character, which is meant to
     * remove the trailing separator. For example, with a one-character separator, "A" and "B" give
     * "A,B". An empty list yields "".
     */
    @Override
    public void handleOrgName(ArrayList<String> orgNameList) {
        StringBuilder orgNames = new StringBuilder();
        for (String orgName : orgNameList){
            orgNames.append(orgName).append(mActivity.getString(R.string.act_apply_separator));
        }
        if (!TextUtils.isEmpty(orgNames.toString())){
            mApplyOrgNames = orgNames.toString().substring(0, orgNames.length()-1);
        }else{
            mApplyOrgNames = "";
        }
        updateApplyBtnStatus(false);
    }

    /**
     * When the names cannot be loaded, the button is shown unconditionally. Clicking it still
     * shows the org dialog, with whatever names are stored in mApplyOrgNames.
     */
    @Override
    public void handleOrgNameError(String msg) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }




    /**
     * Builds the area names for the dialog, then shows the button. i counts every entry, empty
     * names included, so it stays aligned with getApply_areas and picks the id of each city-area
     * or country entry.
     */
    @Override
    public void showAreaNameList(ArrayList<String> areaNameList) {

        ArrayList<Long> cityAreaCountId = new ArrayList<>();
        int i = 0;
        StringBuilder areaNames = new StringBuilder();
        for (String areaName : areaNameList){
            if (!TextUtils.isEmpty(areaName)){
                areaNames.append(areaName).append(mActivity.getString(R.string.act_apply_separator));
                if (areaName.equals(mActivity.getString(R.string.act_apply_location_city_area))
                        || areaName.equals(mActivity.getString(R.string.act_apply_location_country))){
                    cityAreaCountId.add(mActivityDetail.getApply_areas().get(i));
                }
            }
            i++;
        }
        if (!TextUtils.isEmpty(areaNames)){
            mApplyAreaNames = areaNames.toString().substring(0, areaNames.length()-1);
        }else{
            mApplyAreaNames = "";
        }

        updateApplyBtnStatus(false);

        // City and country areas match by their first four digits. For example, a required 350100
        // and a location code 350102 share "3501", so the area flag is cleared. Codes of four
        // digits or fewer never match here. This clearing happens after the button update, and it
        // affects only the next click.
        if (cityAreaCountId.size() > 0 && ActivityUiUtil.isListEnable(mLocationAreaId)){
            for (long cityAreaId : cityAreaCountId){
                for (long locationAreaId : mLocationAreaId){
                    String areaIds = String.valueOf(cityAreaId);
                    String locationAreaIds = String.valueOf(locationAreaId);
                    if (areaIds.length() > 4 && locationAreaIds.length() > 4
                            && areaIds.substring(0, 4).equals(locationAreaIds.substring(0, 4))){
                        isOutApplyAreaLimit = false;
                    }
                }
            }
        }
    }


    @Override
    public void showAreaNameError(String msg) {
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_apply_get_apply_limit_error));
        updateApplyBtnStatus(true);
    }

    /**
     * Saves the codes for the prefix check in showAreaNameList, and clears the area flag on an
     * exact id match. If the user is still outside, the names are fetched for the dialog;
     * otherwise the button is updated now.
     */
    @Override
    public void showAreaIdList(ArrayList<Long> codeList) {
        if (hasApplyAreaLimit()) {
            if (codeList != null) {
                mLocationAreaId = codeList;
                for (long applyAreaId : mActivityDetail.getApply_areas()) {
                    for (long locationAreaId : codeList) {
                        if (locationAreaId == applyAreaId) {
                            isOutApplyAreaLimit = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isOutApplyAreaLimit = false;
        }

        if (isOutApplyAreaLimit) {
            if (hasApplyAreaLimit()) {
                mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
            }
        } else {
            updateApplyBtnStatus(false);
        }

    }

    /**
     * A failed id lookup forces the area flag to true and fetches the names, so the confirm dialog
     * still appears before applying.
     */
    @Override
    public void showAreaIdError(String msg) {
        if (hasApplyAreaLimit()) {
            isOutApplyAreaLimit = true;
            mAreaPresenter.getAreaNames(mActivityDetail.getApply_areas());
        } else {
            updateApplyBtnStatus(false);
        }
    }
}
