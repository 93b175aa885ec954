/*
 * Renders a weibo hot-top row. It binds the avatar of the first uid, a title whose leading icon
 * comes from the second type, a glance count, and content text. In that text, ${id} placeholders
 * are replaced with highlighted user names. Those names are built by a background task and stored
 * on the entry's ext object, so rebinding the same entry reuses them. A click opens the url,
 * records a statistics event, hides the row when clickOff is 1, and notifies an optional listener.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.EventAspect;

public class HotTopWeiboView extends LinearLayout implements HotTopItem {
    private HotWbTopInfo topInfo;
    private ImageView avatarView;
    private TextView titleView;
    private TextView contentView;
    private TextView readCountView;
    private View adMarginView;
    private View breakLineView;
    private OnHotTopItemClickListener clickListener;
    /**
     * Filled only by setHotWeiboList.
     */
    private ArrayList<HotWbTopInfo> hotWeiboList = new ArrayList<>();

    public HotTopWeiboView(Context context) {
        this(context, null);
    }

    public HotTopWeiboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopWeiboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static HotTopWeiboView create(Context context) {
        return new HotTopWeiboView(context);
    }

    @Override
    public void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope scope) {
        // A null info leaves the previous binding and visibility as they were.
        if (info == null) {
            return;
        }
        topInfo = info;
        bindAvatar();
        bindTitle();
        bindContent();
        // The glance number is formatted into the weibo_hot_blog_glance string resource.
        readCountView.setText(String.format(getContext().getString(R.string.weibo_hot_blog_glance), info.getGlanceNum()));
        // Restores visibility, because a click on an entry with clickOff 1 hides the row, and the
        // layout may reuse this cached view.
        setVisibility(View.VISIBLE);
    }

    public void setShowAdBlogMargin(boolean show) {
        adMarginView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowBreakLine(boolean show) {
        breakLineView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnHotTopItemClickListener(OnHotTopItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * A null list keeps the current contents. Otherwise the list is cleared and refilled with
     * entries that have a title, a url and top type 1.
     */
    public void setHotWeiboList(ArrayList<HotWbTopInfo> weiboList) {
        if (weiboList != null) {
            hotWeiboList.clear();
            for (HotWbTopInfo info : weiboList) {
                if (TextUtils.isEmpty(info.getTitle())
                        || TextUtils.isEmpty(info.getUrl())
                        || info.getTopType() != 1) {
                    continue;
                }
                hotWeiboList.add(info);
            }
        }
    }

    private void bindAvatar() {
        // Shows the first uid's avatar at size 120, or the default circle drawable when there are
        // no uids.
        if (topInfo.getUids() != null && !topInfo.getUids().isEmpty()) {
            ContentServiceAvatarManager.displayAvatar(topInfo.getUids().get(0), avatarView, CsManager.CS_FILE_SIZE.SIZE_120);
        } else {
            avatarView.setImageResource(R.drawable.contentservice_ic_circle_default);
        }
    }

    private void bindContent() {
        SpannableStringBuilder contentBuilder = null;
        // A SpannableStringBuilder here was stored earlier by MentionSpanTask, so the background
        // task is skipped. The instanceof check also rejects null.
        if (topInfo.getExtObject() != null && topInfo.getExtObject() instanceof SpannableStringBuilder) {
            contentBuilder = (SpannableStringBuilder) topInfo.getExtObject();
        }
        if (contentBuilder != null) {
            contentView.setText(contentBuilder);
        } else {
            // The content string is the task's only parameter. The view keeps its previous text
            // until applyResult runs.
            BaseLoadingTask.executeTask(new MentionSpanTask(getContext()), topInfo.getContent());
        }
    }

    private void bindTitle() {
        titleView.setText(topInfo.getTitle());

        int drawableId;
        // 1 maps to week, 2 to month, 3 to quarter and 5 to year. 0, 4 and every other value use
        // the "new" icon.
        switch (topInfo.getSecType()) {
            case 1:
                drawableId = R.drawable.social_hotweibo_icon_week;
                break;
            case 2:
                drawableId = R.drawable.social_hotweibo_icon_month;
                break;
            case 3:
                drawableId = R.drawable.social_hotweibo_icon_quarter;
                break;
            case 5:
                drawableId = R.drawable.social_hotweibo_icon_year;
                break;
            case 0:
            default:
                drawableId = R.drawable.social_hotweibo_icon_new;
                break;
        }

        titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(
                R.dimen.weibo_hot_blog_margin_normal));
        // The icon goes on the left side only, at its intrinsic size.
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_weibo, this, true);
        adMarginView = findViewById(R.id.view_ad_blog_margin);
        avatarView = (ImageView) findViewById(R.id.iv_hot_blog_avator);
        titleView = (TextView) findViewById(R.id.tv_hot_blog_title);
        contentView = (TextView) findViewById(R.id.tv_hot_blog_content);
        readCountView = (TextView) findViewById(R.id.tv_hot_blog_read);
        breakLineView = findViewById(R.id.view_break_line);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), topInfo.getUrl());
                EventAspect.statisticsEvent(getContext(), "social_weibo_square_view_hot_microblog", null);
                // clickOff 1 hides the row after navigation; the next setHotWbTopInfo makes it
                // visible again.
                if (topInfo.getClickOff() == 1) {
                    setVisibility(View.GONE);
                }
                if (clickListener != null) {
                    clickListener.onHotTopItemClick(topInfo);
                }
            }
        });
    }

    private class MentionSpanTask extends BaseLoadingTask {

        /**
         * Read in onPreExecute so that buildSpans has the color ready.
         */
        private int highlightColor;

        public MentionSpanTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            highlightColor = context.getResources().getColor(R.color.weibo_hot_blog_highlight);
        }

        @Override
        protected Object doInBackground(Object... params) {
            return this.buildSpans((String[]) params);
        }

        @Override
        protected void onPostExecute(Object paramResult) {
            // The result is null when the content is empty. In that case a null ext object is
            // stored, so the next bind runs the task again.
            this.applyResult((SpannableStringBuilder) paramResult);
        }


        protected SpannableStringBuilder buildSpans(String... params) {
            String content = params[0];

            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // Matches "${", then a lazy run of non-whitespace, then the first "}". For example,
            // "hi ${42} ok" becomes "hi ", a highlighted name for 42, and " ok".
            final Pattern p = Pattern.compile("\\$\\{\\S+?\\}");
            Matcher m = p.matcher(content);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int lastEnd = 0;
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                if (lastEnd != end) {
                    // Appends the plain text between the previous match's end and this match's
                    // start.
                    String subContent = content.substring(lastEnd, start);
                    stringBuilder.append(subContent);
                }
                lastEnd = end;
                String uidStr = m.group();
                // Strips "${" and "}": "${42}" gives substring(2, 4), which is "42".
                uidStr = uidStr.substring(2, uidStr.length() - 1);
                String name = uidStr;
                // A non-numeric id keeps -1 for the lookup, and the raw text serves as the
                // fallback name.
                long uidTmp = -1;
                try {
                    uidTmp = Long.parseLong(uidStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                User user = UserExt.getUser(uidTmp, false);
                if (user != null) {
                    name = UserExt.getDisplayName(user);
                }
                // An empty display name falls back to the raw id text.
                if (TextUtils.isEmpty(name)) {
                    name = uidStr;
                }
                SpannableString nameSS = new SpannableString(name);
                nameSS.setSpan(new ForegroundColorSpan(highlightColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(nameSS);
            }

            // Appends the text after the last match. When nothing matched, this is the whole
            // content.
            if (lastEnd != content.length()) {
                stringBuilder.append(content.substring(lastEnd, content.length()));
            }
            return stringBuilder;
        }

        protected void applyResult(SpannableStringBuilder content) {
            super.onPostExecute(content);
            // Stores the built text on the entry so that bindContent can reuse it without
            // rerunning the task.
            topInfo.setExtObject(content);
            contentView.setText(content);
        }
    }
}
