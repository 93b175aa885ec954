/*
 * Connects network microblog search to the search widget. getSearchObservable stores the keyword
 * and returns an Observable that runs the microblog service search with the condition's count and
 * offset, then emits one list of result items. Every result uses one view type,
 * SearchResultViewHolder, which bindItem fills with a thumbnail, keyword-highlighted content, a
 * width-capped nickname loaded off the main thread, and a relative time. The keyword field is
 * shared state: getSearchObservable sets it and bindItem and highlightKeyword read it later, so
 * rows are highlighted with the most recently searched keyword.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

public class MicroblogSearchProvider implements ISearchProvider {

    /**
     * Used as the log tag when a video thumbnail's JSON cannot be parsed.
     */
    private static final String TAG = MicroblogSearchProvider.class.getSimpleName();
    // 搜索关键字
    private String keyword;

    // 获取搜索类型
    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition searchCondition) {
        // Kept in a field because binding happens later, outside this Observable.
        keyword = searchCondition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                try {
                    // No scheduler is applied here, so the blocking search runs on whatever thread
                    // the caller subscribes on.
                    MicroblogSearchList microblogSearchList = MicroblogManager.INSTANCE.getMicroBlogService().searchMicroblogs(keyword, true, searchCondition.getCount(),
                            searchCondition.getOffset(), false);
                    subscriber.onNext(microblogSearchList.getItems());
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
                return R.string.weibo_search_provider_net_header;
    }

    @Override
    public int getItemViewType(Object data) {
        // Every item maps to view type 0 through getItemType.
        return getItemType((MicroblogsSearchResultItems) data);
    }

    public int getItemType(MicroblogsSearchResultItems data) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent, false);
        return new SearchResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItem(holder, (MicroblogsSearchResultItems) data);
    }

    public void bindItem(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems data) {
        // A null item, or one without MicroblogInfo, returns without touching the holder's views.
        if (data == null || data.getMicroblogInfo() == null) {
            return;
        }
        Context mContext = AppFactory.instance().getApplicationContext();
        MicroblogInfo microblogInfo = data.getMicroblogInfo();
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
        // Id and category are stored on the holder because the click listener reads them when the
        // row is tapped.
        searchResultViewHolder.setWeiboId(microblogInfo.getId());
        searchResultViewHolder.setCategory(microblogInfo.getCategory());
        // This must run before getContentWidth, because the icon visibility it sets decides which
        // width branch is used.
        loadThumbnail(microblogInfo, searchResultViewHolder.icon);
        // Passes true when the icon is hidden, which picks the wider branch of getContentWidth
        // (screen width minus two paddings).
        int dimension = getContentWidth(mContext, searchResultViewHolder.icon.getVisibility() == View.GONE);
        // Twice the line width is given to SearchUtil so it can trim the plain body text around
        // the keyword to roughly two lines.
        String content = SearchUtil.getFilterRichText(searchResultViewHolder.content , 2 * dimension, getContent(microblogInfo, false), keyword);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
        // Name width is whatever is left of the line after the time and one padding. For example,
        // with dimension 1000, a time measuring 80 and padding 20, the name is capped at 900px.
        String time = TimeFormatter.formatRelativeTime(mContext, microblogInfo.getCreatedAt().getTime());
        // 计算时间在页面显示的宽度
        float timeShowWidth = searchResultViewHolder.time.getPaint().measureText(time);
        // 计算用户名应该的最大宽度
        float nickNameShowMaxWidth = dimension - timeShowWidth - padding;
        // 设置用户名的最大宽度，避免和时间重叠出现省略号
        searchResultViewHolder.name.setMaxWidth((int) nickNameShowMaxWidth);
        // resolveSmiley returns a SpannableString, and highlightKeyword adds color spans to it in
        // place.
        highlightKeyword(mContext, searchResultViewHolder.content, ContentUtils.resolveSmiley(mContext, content));
        // The raw uid is shown until setNickName's asynchronous lookup replaces it.
        searchResultViewHolder.name.setText(String.valueOf(microblogInfo.getUid()));
        setNickName(searchResultViewHolder.name, microblogInfo.getUid());
        String strTime = TimeFormatter.formatRelativeTime(mContext, microblogInfo.getCreatedAt().getTime());
        searchResultViewHolder.time.setText(strTime);
    }
    //获取搜索列表的尾部 区分于本地和网络搜索
    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    /**
     * 指定在item回收的时候执行的操作
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * 搜索展示成功但无结果时显示的View
     */
    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // 不提供自定义的无结果页面
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // 搜索里的SearchMode，用来分辨本地和网络搜索
        return SearchMode.NET;
    }

    /**
     * 退出搜索时的操作
     */
    @Override
    public void onDestroy() {
        // 退出搜索
    }

    // 微博搜索结果 ViewHolder
    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView content;
        private TextView name;
        private TextView time;
        private String weiboId;
        private String category;
        private Context context;

        /**
         * The item view's context is kept for launching the detail screen from the click listener.
         */
        public SearchResultViewHolder(View v) {
            super(v);
            context = v.getContext();
            initViews(v);
        }

        private void initViews(View v) {
            container = (RelativeLayout) v.findViewById(R.id.ll_search_item);
            icon = (ImageView) v.findViewById(R.id.iv_search_icon);
            content = ((TextView) v.findViewById(R.id.tv_search_content));
            name = ((TextView) v.findViewById(R.id.tv_search_name));
            time = ((TextView) v.findViewById(R.id.tv_search_time));

            // The listener reads weiboId and category at click time, so rebinding a recycled
            // holder retargets the click without a new listener.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 微博详情
                    if (!TextUtils.isEmpty(weiboId)) {
                        WeiboNavigator.openMicroblogDetailById(context, weiboId, category);
                    }
                }
            });
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }
    }


    /**
     * 图像获取
     */
    private void loadThumbnail(MicroblogInfo microblogInfo, ImageView icon) {
        if (microblogInfo != null) {
            // The icon is made visible first, so a recycled holder whose icon was hidden earlier
            // shows it again when this item has media.
            icon.setVisibility(View.VISIBLE);

            boolean isHavePicture = !TextUtils.isEmpty(microblogInfo.getImage());
            boolean isHaveVideo = !TextUtils.isEmpty(microblogInfo.getVideoId());
            String imageID = null;
            if (isHavePicture || isHaveVideo) {
                // 存在图片，显示缩略图
                // 如果存在视频，则显示视频的缩略图
                if (isHaveVideo) {
                    String addition = microblogInfo.getAddition();
                    try {
                        JSONObject videoJson = new JSONObject(addition);
                        videoJson = videoJson.getJSONObject("video").getJSONObject("image");
                        imageID = videoJson.getString("imageid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WeiboLogger.debug(TAG, "id:" + microblogInfo.getId() + "  addition :" + microblogInfo.getAddition());
                    }
                } else if (isHavePicture) {
                    // Only the first of the comma-separated image ids is used, e.g. "a,b,c" gives
                    // "a".
                    imageID = microblogInfo.getImage().split(",")[0];
                }

                // 显示图片
                TimeFormatter.displayCsImageWithDefault(imageID, CsManager.CS_FILE_SIZE.SIZE_80, icon);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取微博正文，被截断时取长文内容
     */
    private String getContent(MicroblogInfo microblogInfo, boolean convertAt) {
        String content = null;
        if (microblogInfo == null) {
            return content;
        }
        // A truncated microblog shows its article (the long text) instead of the short content.
        if (!microblogInfo.isTruncated()) {
            content = microblogInfo.getContent();
        } else {
            content = microblogInfo.getArticle();
        }
        // bindItem always passes false, so at-tags are not converted for search rows.
        if (convertAt) {
            content = ContentUtils.getOnlyAtContent(content);
        }
        return content;
    }

    private void highlightKeyword(Context context, TextView tvContent, SpannableString content) {
        // Hidden up front so empty content leaves the view GONE.
        tvContent.setVisibility(View.GONE);
        // 空文本时设置不可见
        if (!TextUtils.isEmpty(content) ) {
            tvContent.setVisibility(View.VISIBLE);
            SpannableString sp = content;
            String text = content.toString();
            int index = sp.toString().indexOf(keyword);
            while (index != -1) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts one character after the last match, so overlapping
                // matches are also colored: keyword "aa" in "aaa" gets spans at 0 and 1.
                index = text.indexOf(keyword, index + 1);
            }
            tvContent.setText(sp);
        }
    }


    /**
     * 获取文本内容最大可显示宽度
     */
    private int getContentWidth(Context context, boolean hasImage) {

        // true gives screen minus two paddings, false gives screen minus image width and three
        // paddings. For example, with screen 1080, padding 30 and image 120, true gives 1020 and
        // false gives 870.
        return hasImage ?
                ScreenUtil.getScreenWidth(context)
                        - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2
                : ScreenUtil.getScreenWidth(context)
                        - (context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_image_width_height)
                        + context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2
                        + context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding));
    }

    /**
     * 设置昵称，存在商业昵称时追加到昵称后显示
     */
    public void setNickName(@NonNull final TextView textView, @NonNull final long uid) {
        // The uid is tagged on the view so that a lookup finishing after the view was rebound to
        // another uid is dropped in onNext.
        textView.setTag(uid);
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // Cache-first lookup on the io scheduler; the result may be null when the lookup
                // fails.
                User userInfoDetail = UserExt.getUser(uid, false);
                subscriber.onNext(userInfoDetail);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(User userInfoDetail) {
                        // The tag holds the autoboxed uid, so equals compares values and rejects
                        // views rebound meanwhile.
                        if (!Long.valueOf(uid).equals(textView.getTag())) {
                            return;
                        }
                        String businessNickName = BusinessNickNameHelper.getBusinessNickName("" + uid);
                        String originNickName = UserExt.getDisplayName(userInfoDetail) + businessNickName;

                        // Without a business nickname, only the plain display name is shown;
                        // otherwise the helper builds a spannable from name plus business
                        // nickname.
                        if (TextUtils.isEmpty(businessNickName)) {
                            textView.setText(UserExt.getDisplayName(userInfoDetail));
                        } else {
                            int iconSize = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
                            // The business-name text is 80% of the view's size, e.g. 40px becomes
                            // 32.
                            int textSize = Math.round(textView.getTextSize() * 0.8f);
                            SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(AppFactory.instance().getApplicationContext(), originNickName, iconSize, textSize);
                            textView.setText(spannableString);
                        }
                    }
                });
    }

}
