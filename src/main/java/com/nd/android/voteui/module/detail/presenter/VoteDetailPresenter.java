/*
 * Presenter for a vote detail page shown in a WebView. JsCall lets page script request vote or
 * vote-item JSON through VoteTaskService, and the answer comes back as a call to a named
 * JavaScript function via jsCallback. A successful getVoteInfo also parses the JSON into
 * mVoteInfo, which doShare and doCollect read later, so doCollect depends on that load having
 * succeeded first. setVoteId, and setItemId for item requests, supply the ids these requests use.
 * doOpenLink sends tapped URLs to the web view, dialer, mail/SMS or app pages according to their
 * scheme.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.IPresenter;
import com.nd.android.voteui.module.JsHttpRequest;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.IVoteDetailView;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import utils.AfWebViewUtils;
import utils.CollectUtils;

public class VoteDetailPresenter implements IPresenter {
    private Context mContext;

    private String mVoteId;

    /**
     * Item id sent by getVoteItemInfo; it stays 0 until setItemId is called.
     */
    private long mVoteItemId;

    /**
     * Keys of the "translate" object that getVoteInfo adds to the vote JSON for the H5 page.
     */
    private String JSON_KEY_TRANSLATE = "translate";
    private String JSON_KEY_TO = "to";
    private String JSON_KEY_VOTE_TIME_RANGE = "vote_time_range";
    private String JSON_KEY_VOTE_UNIT = "vote";
    private String JSON_KEY_VOTES_UNIT = "votes";
    private String JSON_KEY_COLON = "colon";

    private VoteInfo mVoteInfo;

    private IVoteDetailView mView;

    public VoteDetailPresenter(Context context, IVoteDetailView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void onDestroy() {
        // Every view call in this class first checks mView for null, so async results that arrive
        // after destroy are dropped.
        mView = null;
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public VoteDetailPresenter setVoteId(String voteId) {
        mVoteId = voteId;
        return this;
    }

    public VoteDetailPresenter setItemId(long id){
        mVoteItemId = id;
        return this;
    }

    public void doShare() {
        // Expands the share URL template stored under "voteDetailShareUrl" by filling its
        // ${orgname}, ${voteid} and ${language} placeholders. For example, vote/${voteid} with
        // vote id 42 becomes vote/42. If no template is stored, the URL stays empty.
        String shareUrl = PropertySp.getInstance(mContext).getString("voteDetailShareUrl", "");
        if (!TextUtils.isEmpty(shareUrl)) {
            String orgName = UCManager.getInstance().getOrgName();
            String language = ClientResourceUtils.getMafAcceptLanguage();
            shareUrl = shareUrl.replace("${orgname}", orgName).replace("${voteid}", mVoteId).replace("${language}", language);
        }

        String shareTitle = "";
        String shareContent = "";
        String shareImg = "";
        if (mVoteInfo != null) {
            shareTitle = mVoteInfo.getTitle();

            // Share text is the vote's HTML content flattened to plain text by Jsoup. If parsing
            // throws, the title is used instead.
            try {
                String voteDetailContent = mVoteInfo.getContent();
                if (!TextUtils.isEmpty(voteDetailContent)) {
                    Document doc = Jsoup.parse(voteDetailContent);
                    shareContent = doc.text();
                }
            } catch (RuntimeException ignored) {
                shareContent = mVoteInfo.getTitle();
            }

            if ((mVoteInfo.getCoverImages() == null) || mVoteInfo.getCoverImages().isEmpty()) {
                shareImg = "";
            } else {
                shareImg = (String) mVoteInfo.getCoverImages().get(0);
            }
        }

        MapScriptable<String, Object> eventParams = new MapScriptable<>();
        eventParams.put("shareTitle", shareTitle);
        eventParams.put("shareContent", shareContent);
        eventParams.put("shareJumpWebURL", shareUrl);

        // Exactly one image key is sent: shareImgResId with the local default drawable when there
        // is no cover, or otherwise shareImgURL with a content-service download URL for the first
        // cover at size 640.
        if (TextUtils.isEmpty(shareImg)) {
            eventParams.put("shareImgResId", R.drawable.vote_local_image_default);
        } else {
            String picUrl = CsManager.getDownCsUrlByRangeDen(shareImg, CsManager.CS_FILE_SIZE.SIZE_640);
            eventParams.put("shareImgURL", picUrl);
        }

        // Errors from the share event are logged and swallowed, so a failed share menu does not
        // crash the screen.
        try {
            AppFactory.instance().triggerEvent(mContext, "event_socialshare_present_menu", eventParams);
        } catch (RuntimeException ignored) {
            Log.w("triggerEvent", ignored.getMessage(), ignored);
        }
    }

    public void doCollect() {
        String coverImgId = null;
        if ((mVoteInfo.getCoverImages() != null)
                && !mVoteInfo.getCoverImages().isEmpty()) {
            coverImgId = (String) mVoteInfo.getCoverImages().get(0);
        }
        String toShowTitle = mVoteInfo.getTitle();
        // An empty title falls back to the vote content as the shown text.
        if (TextUtils.isEmpty(toShowTitle)) {
            toShowTitle = mVoteInfo.getContent();
        }
        String collectionTitle = mContext.getString(R.string.vote_text_vote);
        Activity activity = null;
        // An Activity is passed only when the context is one; otherwise the service gets null.
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }
        VoteTaskService.doCollect(activity, mVoteInfo.getId(), coverImgId, collectionTitle, toShowTitle,
                new VoteTaskService.OnFavoriteInfoResult() {
                    @Override
                    public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean isActionSuc) {
                        if (mView != null) {
                            mView.onDoCollectionCallback(info, isActionSuc);
                        }
                    }
                });
    }

    public void doCancelCollect(long collectId) {
        VoteTaskService.cancelCollect(collectId, new VoteTaskService.OnFavoriteInfoResult() {
            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean isActionSuc) {
                if (mView != null) {
                    mView.onCancelCollectionCallback(info, isActionSuc);
                }
            }
        });
    }

    public void doGetCollectionInfo() {
        VoteTaskService.getCollectionInfo(mVoteId, new VoteTaskService.OnFavoriteInfoResult() {
            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean isActionSuc) {
                if (mView != null) {
                    mView.onGeCollectionCallback(info);
                }
            }
        });
    }

    public boolean doOpenLink(String url) {
        boolean retVal = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                String lowerCaseUrl = url.toLowerCase();
                if (lowerCaseUrl.startsWith("http:") || lowerCaseUrl.startsWith("https:")) {
                    AfWebViewUtils.startAfWebView(mContext, url);
                    retVal = true;
                } else if (lowerCaseUrl.startsWith("tel:")) {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    mContext.startActivity(dial);
                    retVal = true;
                } else if (lowerCaseUrl.startsWith("mailto:") || url.startsWith("smsto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    mContext.startActivity(intent);
                    retVal = true;
                } else if (lowerCaseUrl.startsWith("cmp:")) {
                    AppFactory.instance().goPage(mContext, url);
                } else if (lowerCaseUrl.startsWith("www.")) {
                    lowerCaseUrl = "http://" + lowerCaseUrl;
                    doOpenLink(lowerCaseUrl);
                }
            } catch (RuntimeException e) {
                Logger.w("detail", "url:" + url + "error:" + e);
            }
        }

        return retVal;
    }

    public JsCall getJsCall(WebView webView) {
        // Returns null when there is no WebView; otherwise returns a new bridge bound to it.
        return webView == null ? null : new JsCall(webView);
    }

    public final class JsCall extends JsHttpRequest {

        public JsCall(WebView view) {
            super(view);
        }

        @JavascriptInterface
        @Override
        public synchronized void getVoteInfo(final String successName, final String failName) {
            VoteTaskService.getVoteInfo(mVoteId, new VoteTaskService.OnVoteInfoResult() {
                @Override
                public void onResult(String voteInfoJson, DaoException daoException) {
                    if (null != daoException) {
                        String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, daoException);
                        ToastUtils.display(mContext, errMsg);
                        // On error, a toast shows the message and the failure function is called
                        // with no argument.
                        jsCallback(view, failName, null);
                    } else {
                        // 通过多语言string获取到的数据，添加到json中，传给h5
                        if (!TextUtils.isEmpty(voteInfoJson)) {
                            try {
                                // Adds a "translate" object with localized strings to the JSON, so
                                // {"id":1} becomes {"id":1,"translate":{"to":…,"colon":…}}. If the
                                // text is not a valid JSON object, it is passed on unchanged.
                                JSONObject json = new JSONObject(voteInfoJson);
                                JSONObject translate = new JSONObject();
                                translate.put(JSON_KEY_TO, mContext.getString(R.string.vote_h5_to));
                                translate.put(JSON_KEY_VOTE_TIME_RANGE, mContext.getString(R.string.vote_h5_vote_time_range));
                                translate.put(JSON_KEY_VOTE_UNIT, mContext.getString(R.string.vote_h5_vote));
                                translate.put(JSON_KEY_VOTES_UNIT, mContext.getString(R.string.vote_h5_votes));
                                translate.put(JSON_KEY_COLON, mContext.getString(R.string.vote_h5_colon));
                                json.put(JSON_KEY_TRANSLATE, translate);
                                jsCallback(view, successName, json.toString());
                            } catch (JSONException e) {
                                jsCallback(view, successName, voteInfoJson);
                            }
                        } else {
                            // An empty result still calls the success function. A null or empty
                            // string both produce name(), with no argument.
                            jsCallback(view, successName, voteInfoJson);
                        }

                        // 投票详情信息保存起来，在收藏或分享的时候使用

                        if (!TextUtils.isEmpty(voteInfoJson)) {
                            try {
                                // The parsed copy is used later by share and collect. If parsing
                                // fails, mVoteInfo keeps its earlier value.
                                mVoteInfo = ClientResourceUtils.stringToObj(voteInfoJson, VoteInfo.class);
                            } catch (ResourceException ignored) {
                                ignored.printStackTrace();
                            }
                            if ((mVoteInfo != null) && (mView != null)){
                                mView.updateVoteStatus(mVoteInfo);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public synchronized void getVoteItemInfo(final String successName, final String failName) {
            // Uses both the vote id and the item id, and forwards the JSON unchanged with no
            // translate object added.
            VoteTaskService.getVoteItem(mVoteId, mVoteItemId, new VoteTaskService.OnVoteInfoResult() {
                @Override
                public void onResult(String voteInfoJson, DaoException daoException) {
                    if (null != daoException) {
                        String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, daoException);
                        ToastUtils.display(mContext, errMsg);
                        jsCallback(view, failName, null);
                    } else {
                        jsCallback(view, successName, voteInfoJson);
                    }
                }
            });
        }
    }

    /**
     * Builds a javascript: URL with the JSON inserted as a literal, so method onOk with {"a":1}
     * runs onOk({"a":1}). A null string gives onOk() with no argument.
     */
    public void jsCallback(WebView webView, String methodName, String jsonString) {
        if (jsonString != null) {
            webView.loadUrl("javascript:" + methodName + "(" + jsonString + ");");
        } else {
            webView.loadUrl("javascript:" + methodName + "();");
        }
    }
}
