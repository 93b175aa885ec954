/*
 * Shows a training plan's learning map as a web page inside a fragment, with a native header for
 * the current term, the learner's avatar, score progress and achievement. On each resume,
 * remoteData fetches the plan when a plan id is present and may start auto-enrollment. It then
 * calls remoteDataProgress, which pairs plan progress with the map address, fills the URL
 * placeholders and calls setView. setView draws the header and calls refreshWeb, which appends a
 * Base64 MAC as __mac and loads the page with a "coursemap" JavaScript bridge. Choosing a term in
 * the popup rebuilds the URL and runs setView again.
 */
package com.nd.hy.android.elearning.specialtycourse.webview;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.module.TermVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanProgressVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.WebMapLearningUnitVo;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.hy.android.elearning.specialtycourse.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.specialtycourse.store.GetMapUrlStore;
import com.nd.hy.android.elearning.specialtycourse.store.GetPlanProgressStore;
import com.nd.hy.android.elearning.specialtycourse.store.UserSpecialtyPlanVoStore;
import com.nd.hy.android.elearning.specialtycourse.utils.CommonUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.FastClickUtils;
import com.nd.hy.android.elearning.specialtycourse.utils.StringUtil;
import com.nd.hy.android.elearning.specialtycourse.utils.ViewUtil;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.net.URI;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * webView
 */
public class EleWebViewFragment extends BaseFragment implements View.OnClickListener,
        TermSelectPopupWindow.TermSelectListener {
    /**
     * Filled under the Restore key and later replaced by the plan fetched in remoteData. initData
     * accepts the fragment if this has terms or if planId is non-blank.
     */
    @Restore("key_user_specialty_plan")
    private UserSpecialtyPlanVo mUserSpecialtyPlanVo;

    WebView mWebView;
    ProgressBar mPbEmptyLoader;
    ImageView mIvStatus;
    TextView mTvEmpty;
    RelativeLayout mVgEmptyContainer;
    TextView mTvHeaderLeft;
    TextView mTvHeaderCenter;
    ImageView mIconTop;
    LinearLayout mLlName;
    LinearLayout mLlHead;
    ImageView mIconHelp;
    TextView mTvProgressValue;
    ImageView mIvProgress;
    TextView mTvName;
    ProgressBar mPbProgress;
    ImageView mTvAvatar;
    TermSelectPopupWindow mTermSelectPopupWindow;
    /**
     * The selected term. It stays null until the stageId lookup, a popup choice or the first-term
     * default sets it, and it supplies the {term_id} value and the header title.
     */
    TermVo mTermVo;
    /**
     * The last address from the zip in remoteDataProgress, with progress attached.
     * onTermSelectClick rebuilds URLs from its template, and the popup only gets terms in setView
     * after this is set.
     */
    MapAddressVo mHtmlAddressVo;
    @Restore(value = "key_plan_id")
    private String planId;
    @Restore(value = "key_major_id")
    private String majorId;
    /**
     * A term id passed in from outside. checkTermVoStageId uses it to choose the starting term,
     * and remoteDataProgress falls back to it as the raw {term_id}.
     */
    @Restore(value = "key_stage_id")
    private String stageId;
    boolean isNetWoriErr;
    /**
     * Holds the template first, then the filled URL, then the URL with __mac appended. refreshWeb
     * appends only when "__mac" is absent, so repeated refreshes do not stack the parameter.
     */
    @Restore(value = "key_url")
    private String mUrl;
    /**
     * Covers the page while the term popup is open. The popup's dismiss listener hides it again.
     */
    View mMaskView;
    ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_fragment_webview;
    }

    /**
     * Order matters: views must be found before initData calls showLoading, and the popup must
     * exist before initListener attaches its dismiss listener. No data is fetched here;
     * onReadyResume starts loading.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        iniPopWindow();
        initListener();
        if (!UCManagerUtil.isUserLogin()) {
            showUcLogin();
        }
    }

    private void iniPopWindow() {
        mTermSelectPopupWindow = new TermSelectPopupWindow(getContext());
    }

    /**
     * isResume is only passed through to remoteDataProgress, where it decides whether a failure
     * shows a message or opens the login page. When planId is blank, no plan is fetched and the
     * restored mUserSpecialtyPlanVo supplies the terms.
     */
    private void remoteData(final boolean isResume) {
        if (StringUtil.isNotBlank(planId)) {
            bindLifecycle(UserSpecialtyPlanVoStore.get().getUserSpecialtyPlan(null, 0, planId))
                    .subscribe(new Action1<UserSpecialtyPlanVo>() {
                        @Override
                        public void call(final UserSpecialtyPlanVo userSpecialtyPlanVo) {
                            if (userSpecialtyPlanVo != null) {
                                mUserSpecialtyPlanVo = userSpecialtyPlanVo;
                                // majorId and planId both become the plan's specialty plan id.
                                // majorId is the value used for the progress request and the
                                // {specialty_plan_id} placeholder.
                                majorId = mUserSpecialtyPlanVo.getSpecialtyPlanId();
                                planId = mUserSpecialtyPlanVo.getSpecialtyPlanId();

                                // Auto-enrollment is not awaited; progress loading starts right
                                // after it, whatever its outcome.
                                if (UCManagerUtil.isUserLogin() && isNeedAutoEnroll(userSpecialtyPlanVo)) {
                                    autoEnroll(planId);
                                }
                                remoteDataProgress(isResume); //获取进度
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // showErr sets the failure text on tv_empty, and onClick only allows a
                            // retry while that exact text is shown.
                            showMessage(throwable.getMessage());
                            showErr(isNetWoriErr);
                        }
                    });
        } else {
            remoteDataProgress(isResume); //获取进度
        }
    }

    /**
     * 是否自动报名
     */
    private boolean isNeedAutoEnroll(UserSpecialtyPlanVo vo) {
        // For example, not enrolled with no enroll object gives true, not enrolled with enrollType
        // 1 gives false, and already enrolled always gives false.
        return (!vo.getHaveEnrolled()
                && (vo.getEnroll() == null || vo.getEnroll().getEnrollType() == 0));
    }

    /**
     * 自动报名
     *
     * @param specialtyPlanId 培训方案Id
     */
    private void autoEnroll(String specialtyPlanId) {

        if (!TextUtils.isEmpty(specialtyPlanId)) {
            // The result and any error are both ignored, so the UI never reflects the enrollment
            // outcome.
            bindLifecycle(getmClienApi().autoEnroll(specialtyPlanId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // 暂时不使用 待定
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * 打开登录界面
     */
    private static void showUcLogin() {
        // Static and built on the application context, so it can run even when no fragment context
        // is available.
        String UC_LOGIN_HOST = "com.nd.sdp.uc_component/";
        String mUcLoginWithPassWord = "cmp://" + UC_LOGIN_HOST + "login?open_guest_mode=false";
        AppFactory.instance().goPage(AppContextUtils.getContext(), mUcLoginWithPassWord);
    }

    /**
     * 获取当前学习位置
     */
    private void remoteDataProgress(final boolean isResume) {
        // zip emits once both IO-scheduled requests have emitted, and a failure in either goes to
        // the error callback. The combiner attaches the progress to the map address and passes
        // that object on.
        bindLifecycle(Observable.zip(
                GetPlanProgressStore.get().getSpecialtyPlanProgress(majorId).subscribeOn(
                        SchedulerFactory.getIoScheduler()),
                GetMapUrlStore.get().getMapUrlStore().subscribeOn(SchedulerFactory.getIoScheduler()),
                new Func2<UserSpecialtyPlanProgressVo, MapAddressVo, MapAddressVo>() {
                    @Override
                    public MapAddressVo call(UserSpecialtyPlanProgressVo userSpecialtyPlanProgressVo, MapAddressVo mapAddressVo) {
                        mapAddressVo.setUserSpecialtyPlanProgressVo(userSpecialtyPlanProgressVo);
                        return mapAddressVo;
                    }
                })).subscribe(
                new Action1<MapAddressVo>() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void call(MapAddressVo mapAddressVo) {
                        mHtmlAddressVo = mapAddressVo;

                        mUrl = mHtmlAddressVo.getMapUrl();
                        // For a template like "map/{specialty_plan_id}/{term_id}" with majorId
                        // "p1" and term "t2", the two replacements give "map/p1/t2".
                        mUrl = mUrl.replace("{specialty_plan_id}", majorId);
                        // Must run before setTermVoStageId. This finds the term by stageId when
                        // none is selected; the next call swaps the selection for the same-id
                        // object from the current term list.
                        boolean isHas = checkTermVoStageId();

                        setTermVoStageId();

                        // If stageId did not match, the existing selection or else the first term
                        // supplies the id. If it matched, mTermVo is used, with the raw stageId as
                        // fallback.
                        if (!isHas) {//不是通过学段id传递过来的，则替换url的学段id为默认
                            if (mTermVo == null) {
                                mTermVo = mUserSpecialtyPlanVo.getTerms().get(0);
                            }
                            mUrl = mUrl.replace("{term_id}", mTermVo.getId());
                        } else {
                            if (mTermVo != null) {
                                mUrl = mUrl.replace("{term_id}", mTermVo.getId());
                            } else {
                                mUrl = mUrl.replace("{term_id}", stageId);
                            }
                        }

                        planId = majorId;
                        setView();
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErr(isNetWoriErr);
                        // Logged-in users and resume-time failures get a message. A fresh load by
                        // a user who is not logged in opens the login page instead.
                        if (UCManagerUtil.isUserLogin() || isResume) {
                            showMessage(throwable.getMessage());
                        } else {
                            showUcLogin(); //只有未登录时候才展示登录界面
                        }
                    }
                }
        );
    }

    /**
     * 根据学段id查找对应的学段
     */
    private boolean checkTermVoStageId() {

        // Searches only when no term is selected, stageId is non-blank and the list is non-empty.
        // It returns true on the first id match and leaves mTermVo set to that term.
        if (mTermVo == null && StringUtil.isNotBlank(stageId) && mUserSpecialtyPlanVo.getTerms() != null && mUserSpecialtyPlanVo.getTerms().size() > 0) {
            for (TermVo vo : mUserSpecialtyPlanVo.getTerms()
                    ) {
                if (stageId.equals(vo.getId())) {
                    mTermVo = vo;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用学段列表中同id的学段替换当前学段
     */
    private boolean setTermVoStageId() {

        // Replaces the selected term with the same-id instance from the freshly loaded plan so
        // later reads see current data. If nothing matches it returns false and leaves mTermVo
        // unchanged.
        if (mTermVo != null && mUserSpecialtyPlanVo.getTerms() != null && mUserSpecialtyPlanVo.getTerms().size() > 0) {
            for (TermVo vo : mUserSpecialtyPlanVo.getTerms()
                    ) {
                if (StringUtil.isNotBlank(mTermVo.getId()) && mTermVo.getId().equals(vo.getId())) {
                    mTermVo = vo;
                    return true;
                }
            }
        }
        return false;
    }

    private void initData() {
        // With neither usable restored terms nor a plan id there is nothing to load, so an error
        // is shown and the host activity is closed.
        if ((mUserSpecialtyPlanVo != null && mUserSpecialtyPlanVo.getTerms().size() != 0) || !StringUtil.isBlank(planId)) {
            showLoading();
        } else {
            showMessage(getString(R.string.el_spec_data_err));
            getActivity().finish();
        }
    }

    private void initView() {
        mWebView = (WebView) findViewCall(R.id.webView);
        mPbEmptyLoader = (ProgressBar) findViewCall(R.id.pb_empty_loader);

        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mTvHeaderLeft = (TextView) findViewCall(R.id.tv_header_left);
        mTvHeaderCenter = (TextView) findViewCall(R.id.tv_header_center);
        mIconTop = (ImageView) findViewCall(R.id.icon_top);
        mLlName = (LinearLayout) findViewCall(R.id.ll_name);
        mLlHead = (LinearLayout) findViewCall(R.id.ll_head);
        mIconHelp = (ImageView) findViewCall(R.id.icon_help);
        mTvProgressValue = (TextView) findViewCall(R.id.tv_progress_value);
        mIvProgress = (ImageView) findViewCall(R.id.iv_progress);
        mTvName = (TextView) findViewCall(R.id.tv_name);
        mPbProgress = (ProgressBar) findViewCall(R.id.pb_progress);
        mTvAvatar = (ImageView) findViewCall(R.id.tv_avatar);
        mMaskView = (View) findViewCall(R.id.mask_view);
        mProgressBar = (ProgressBar) findViewCall(R.id.progressBar);

    }

    private void initListener() {
        mTvHeaderLeft.setOnClickListener(this);
        mTvEmpty.setOnClickListener(this);
        mTvHeaderCenter.setOnClickListener(this);
        mTvHeaderCenter.setOnClickListener(this);
        mIconTop.setOnClickListener(this);

        // Undoes what onClick does when the popup opens: hides the mask and restores the down
        // arrow.
        mTermSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMaskView.setVisibility(View.GONE);
                mIconTop.setImageResource(R.drawable.general_top_icon_down);
            }
        });
        mIconHelp.setOnClickListener(this);
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        // Hides the whole empty/loading container. The guard skips this when the fragment is
        // detached or the views are not yet bound.
        if (getActivity() != null && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Err加载
     */
    protected void showErr(boolean isNetWoriErr) {
        // Hides the spinner and sets the load-failure text. That text doubles as the retry trigger
        // in onClick.
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
            mTvEmpty.setText(R.string.el_spec_load_fail1);
        }
    }

    /**
     * 整体都加载
     */
    private void showLoadingAll() {
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_spec_wait_for_loading);
            mIvStatus.setVisibility(View.GONE);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载
     */
    private void showLoading() {
        // Unlike showLoadingAll, this leaves the container's visibility and the page area
        // untouched.
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_spec_wait_for_loading);
            mIvStatus.setVisibility(View.GONE);
        }
    }

    private void setView() {
        // Nothing is drawn until progress has been attached by remoteDataProgress, so calls made
        // before the first successful load are no-ops.
        if (mHtmlAddressVo != null && mHtmlAddressVo.getUserSpecialtyPlanProgressVo() != null) {
            UserSpecialtyPlanProgressVo vo = mHtmlAddressVo.getUserSpecialtyPlanProgressVo();
            List<TermVo> termVoList = mUserSpecialtyPlanVo.getTerms();
            // Re-initialised on every call with the current plan's terms, and this fragment is the
            // selection listener.
            mTermSelectPopupWindow.initPop(termVoList, this);

            mIconHelp.setVisibility(View.VISIBLE);
            mLlName.setVisibility(View.VISIBLE);

            String headName = "";
            if (mTermVo == null) {
                mTermVo = termVoList.get(0);
            }

            if (!StringUtil.isBlank(mTermVo.getTermName())) {
                headName = mTermVo.getTermName().trim();
            }
            mTvHeaderCenter.setText(headName);

            Glide
                    .with(getContext().getApplicationContext())
                    .load(FixedEbpUrl.from(vo.getUserPhoto()))
                    .placeholder(R.drawable.el_spec_general_default_portrait_round)
                    .bitmapTransform(new CropCircleTransformation(getContext().getApplicationContext()))
                    .into(mTvAvatar);
            if (vo.getPassScore() > 0) {
                // The percentage is truncated to an int: 45 of 60 gives 4500/60 = 75. A pass score
                // of 0 or less shows 0, avoiding a division by zero.
                mPbProgress.setProgress((int) ((vo.getUserScore() * 100) / vo.getPassScore()));
            } else {
                mPbProgress.setProgress(0);
            }

            // Builds "user/pass" and colours the user part with color2, then the slash and pass
            // part with color4. For "45/60", color2 covers [0,2) and color4 covers [2,5), since 2
            // + 2 + 1 = 5.
            SpannableString spanText = new SpannableString(CommonUtil.formatDecimal(vo.getUserScore()) + "/" + CommonUtil.formatDecimal(vo.getPassScore()));
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color2)), 0, ("" + CommonUtil.formatDecimal(vo.getUserScore())).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), ("" + CommonUtil.formatDecimal(vo.getUserScore())).length(), ("" + CommonUtil.formatDecimal(vo.getUserScore())).length() + ("" + CommonUtil.formatDecimal(vo.getPassScore())).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvProgressValue.setText(spanText);
            mTvName.setText(vo.getAchieve());

            // Runs after the header is filled, so header and page always reflect the same term.
            refreshWeb();
        }
    }

    /**
     * 刷新界面
     */
    @SuppressWarnings("deprecation")
    public void refreshWeb() {
        // Picks the separator from the existing URL: a URL that already has a query gets
        // "&__mac=", any other gets "?__mac=".
        if (mUrl != null) {

            if (!mUrl.contains("__mac")) {
                // The Request only carries the GET method and the URL into getMac; it is never
                // sent.
                Request request = new Request("GET", mUrl, null, null);
                String mac = getMac(request);
                if (mUrl.contains("?")) {
                    mUrl = mUrl + "&__mac=" + mac;
                } else {
                    mUrl = mUrl + "?__mac=" + mac;
                }
            }

            Ln.d("mUrl:" + mUrl);

            mProgressBar.setProgress(0);
            // Every call reapplies default settings, clients and the bridge before loading mUrl.
            // The page reaches AndroidBridge.jumpCmp through the name "coursemap".
            WebViewDelegate
                    .target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Keeps every link navigation inside this WebView instead of handing
                            // it to another app.
                            mWebView.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setAcceptCookie(true);
                            cookieManager.getCookie(url);
                            super.onPageFinished(view, url);
                        }
                    }).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Hides the bar at 100 and shows it again when a later load reports partial
                    // progress.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }).addJavascriptInterface(new AndroidBridge(), "coursemap")
                    .go(mUrl);
        }
    }

    /**
     * Asks the security delegate for MAC content for the method, host and resource id. From its
     * JSON it builds a header value of the form MAC id="token",nonce="…",mac="…", then
     * Base64-encodes it. A JSON error is only logged, and the unchanged string is encoded.
     */
    private String getMac(Request request) {
        String authInfo = "";
        String url = request.getUrl();
        URI uri = URI.create(url);
        String host = uri.getAuthority();
        String resourceId = UrlUtil.getResourceId(host, uri.toString());

        String macContext = SecurityDelegate.getInstance()
                .calculateMACContent(UcMethodConverter.convertToUcMethod(request.getMethod()), host, resourceId, false);

        try {
            JSONObject macJson = new JSONObject(macContext);
            authInfo = "MAC" + " id=\"" + macJson.optString("access_token") +
                    "\",nonce=\"" + macJson.optString("nonce") + "\",mac=\"" + macJson.optString
                    ("mac") + "\"";
        } catch (JSONException e) {
            Logger.e(e);
        }
        authInfo = Base64(authInfo);
        return authInfo;
    }

    /**
     * Base64编码
     */
    public String Base64(String authInfo) {
        String resultString = "";
        try {
            // Encodes the UTF-8 bytes with Base64.DEFAULT flags. If encoding throws, the exception
            // is printed and an empty string is returned.
            resultString = Base64.encodeToString(authInfo.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are dropped entirely.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.tv_empty) {
                // A retry is allowed only while tv_empty shows the load-failure text that showErr
                // sets, so taps during loading do nothing.
                if (mTvEmpty != null && getActivity() != null && getResources().getString(R.string.el_spec_load_fail1).equals(mTvEmpty.getText())) {
                    showLoading();
                    remoteData(false);
                }

            } else if (id == R.id.tv_header_left) {
                if (getActivity() != null) {
                    getActivity().finish();
                }

            } else if (id == R.id.tv_header_center || id == R.id.icon_top) {

                //学段
                if (mTermSelectPopupWindow != null) {
                    // Shows the mask and flips the arrow before showing the popup under the
                    // header; the dismiss listener reverses both.
                    mMaskView.setVisibility(View.VISIBLE);
                    mIconTop.setImageResource(R.drawable.general_top_icon_top);
                    mTermSelectPopupWindow.showPopupWindow(mLlHead);
                }
            } else if (id == R.id.icon_help) {
                // Opens the help dialog for the current term through ViewUtil, using the dialog
                // class name as the tag.
                ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return TermInfoDialogFragment.newInstance(mTermVo);
                    }
                }, TermInfoDialogFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void onTermSelectClick(int position, TermVo termVo) {
        if (getActivity() != null && mTvHeaderCenter != null) {
            mTermVo = termVo;
            mTvHeaderCenter.setText(termVo.getTermName());
            String url = mHtmlAddressVo.getMapUrl();
            url = url.replace("{specialty_plan_id}", majorId);
            mUrl = url.replace("{term_id}", termVo.getId());
            setView();
        }
    }

    /**
     * 判断学员是否报名
     */
    private boolean hasEnrolled(UserSpecialtyPlanVo userSpecialtyPlanVo) {
        // 不需要选课
        // 选课　分组
        return !(userSpecialtyPlanVo.getEnroll() != null && userSpecialtyPlanVo.getEnroll().getEnrollType() != 0) || userSpecialtyPlanVo.getHaveEnrolled();

    }

    /**
     * Reads the cookie for the URL, creates the sync manager below API 21 and writes the same
     * cookie back. It returns true only if a cookie exists afterwards; exceptions are logged and
     * give false.
     */
    public boolean syncCookie(String url, String cookie) {
        boolean result = false;
        String newCookie = "";
        try {
            CookieManager cm = CookieManager.getInstance();

            String Cookiestr = cm.getCookie(url);
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(getContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, Cookiestr);
            newCookie = cookieManager.getCookie(url);
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return !TextUtils.isEmpty(newCookie) ? true : result;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        remoteData(true);
    }

    /**
     * Registered on the WebView as "coursemap", so the map page calls jumpCmp with a JSON
     * description of the tapped unit.
     */
    private class AndroidBridge {

        @JavascriptInterface
        public void jumpCmp(String param) {
            try {
                Ln.d("param:" + param);
                // 判断学员是否报名
                if (hasEnrolled(mUserSpecialtyPlanVo)) {
                    final WebMapLearningUnitVo webMapLearningUnitVo = ConvertUtils.getModel(param, WebMapLearningUnitVo.class);
                    if (webMapLearningUnitVo.isLock()) {
                        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                            @Override
                            public DialogFragment build() {
                                return TermWaitFinishInfoDialogFragment.newInstance(webMapLearningUnitVo);
                            }
                        }, TermWaitFinishInfoDialogFragment.class.getSimpleName());
                    } else {
                        if ("plan_exam".equals(webMapLearningUnitVo.getUnitType())) {
                            final String COURSE_HOST = "com.nd.hy.e-exam/exam_preparation?exam_id=";
                            String cmp = "cmp://" + COURSE_HOST;
                            AppFactory.instance().goPage(getContext(), cmp + webMapLearningUnitVo.getUnitId());
                        } else {
                            final String COURSE_HOST = "com.nd.sdp.component.elearning-course/ecourse?courseId=";
                            String cmp = "cmp://" + COURSE_HOST;
                            AppFactory.instance().goPage(getContext(), cmp + webMapLearningUnitVo.getUnitId());
                        }
                    }
                } else {
                    Toast.makeText(getContext(), R.string.el_spec_please_enroll_first, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
    }
}
