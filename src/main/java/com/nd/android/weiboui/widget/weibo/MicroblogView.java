/*
 * Renders one microblog entry as a list item or as a detail view. The constructor inflates a fixed
 * layout, caches its child views and, if the config asks for it, builds a footer bar. setMicroblog
 * then stores the entry and calls refreshViews, which refreshes the header, text, glance count,
 * reward, location, footer, praise-based background and barrage in that order, each only where a
 * ViewConfig flag allows it. Optional regions such as the dynamic content, the forward area, the
 * send-failed bar and the reward views are inflated from ViewStubs on first use and kept in
 * fields. bindSecretContent splits the text around a hidden range and shows either that range or a
 * lock hint, and all child clicks go through one onClick that dispatches on the view id.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.FavoriteToggler;
import com.nd.android.weiboui.PraiseShareHelper;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.HotLevelHelper;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.MicroblogFooter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.utils.common.NoUnderlineClickableSpan;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.userConfig.ContainerSwitcher;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

/**
 * One view class plays several roles. It is the click listener for its own child views, the
 * praise-position callback that drives the praise animation, the bridge the footer queries, and
 * the item view that the factory reaches through getView and setMicroblog.
 */
public class MicroblogView extends FrameLayout implements View.OnClickListener
        , PrivilegeManager.PraisePositionListener, MicroblogFooter.FooterBridge, MicroblogViewFactory.MicroblogItemView {

    public static final String TAG = MicroblogView.class.getSimpleName();

    /**
     * Required display switches. The constructor throws if this is null, and it copies detailMode
     * from isMicroblogDetail before any view is built.
     */
    protected ViewConfig viewConfig;
    protected ViewGroup contentContainer;
    protected ViewGroup extendContainer;
    protected ImageView praiseIcon;
    protected TextView timeView;
    protected TextView fromView;
    protected TextView circleView;
    protected ImageView flagView;
    protected CheckBox eyeCheckBox;
    protected TextView glanceView;
    protected TextView locationView;
    protected BarrageView barrageView;

    protected View footerDivider;
    protected MicroblogFooter footerBar;
    /**
     * The entry bound by the most recent non-null setMicroblog. refreshHeader, refreshGlance,
     * refreshPraiseState and the click handlers read it directly, so they expect a bind to have
     * happened first.
     */
    protected MicroblogInfoExt microblog;
    protected MicroblogTextContentView textContent;
    protected PraiseAnimationLayout praiseEffectLayout;
    protected LinearLayout locationGlanceLayout;
    protected TextView listRewardView;
    protected View detailRewardContainer;
    protected TextView detailRewardView;
    protected ContainerSwitcher userConfigHolder;

    /**
     * Both helpers are created lazily on first use from the flag dialog and are then reused for
     * every later selection on this view.
     */
    protected PraiseShareHelper praiseAction;
    protected FavoriteToggler collectAction;
    protected boolean detailMode = false;
    protected Context context;

    /**
     * Cached result of inflating the content stub. After inflation the stub is no longer in the
     * hierarchy, so looking it up by id a second time would not find it.
     */
    private View dynamicRoot;
    private View forwardRoot;
    private ViewGroup sendFailedContainer;
    private ViewGroup sendButtonContainer;
    private View sendingView;
    /**
     * Set only when the hosting context implements ActionStateChecker. Its isReady and isCancelled
     * results change which text bindSecretContent shows, and null means neither check applies.
     */
    private com.nd.android.weiboui.business.MicroblogUtils.ActionStateChecker secretCallback;
    /**
     * The visibility that bindSecretContent resolved most recently. showSecretContent and
     * updateLockHint read it, and onClick reads it when it is not null, so it must be resolved
     * before the lock panel can react.
     */
    private MicroblogVisibility secretVisibility;
    /**
     * A single click listener shared by every rich-text build in this view. Its scope is reset
     * just before each build so that the spans resolve against the entry currently being rendered.
     */
    private MicroblogContentClickListener smileyCache = new MicroblogContentClickListener();

    /**
     * The config is checked before anything else runs. initView comes last because it reads
     * viewConfig, detailMode and context.
     */
    public MicroblogView(Context context ,ViewConfig viewConfig) {
        super(context);
        this.viewConfig = viewConfig;
        if (this.viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must not be null");
        }

        this.detailMode = this.viewConfig.isMicroblogDetail;
        this.context = context;
        // The ActionStateChecker hook is taken from the hosting context itself. Any other context
        // leaves secretCallback null.
        if (this.context instanceof com.nd.android.weiboui.business.MicroblogUtils.ActionStateChecker) {
            this.secretCallback = (com.nd.android.weiboui.business.MicroblogUtils.ActionStateChecker) this.context;
        }
        initView();
    }

    /**
     * Finds and caches every fixed child view, sets up the optional footer and its animation
     * placement, and wires the click listeners. afterInit runs last so that subclasses see every
     * base field already filled in.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_microblog, this, true);
        this.contentContainer = (ViewGroup) findViewById(R.id.llContainer);
        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.topLayout);
        extendContainer = (ViewGroup) findViewById(R.id.rlWeiboExtend);
        praiseIcon = (ImageView) findViewById(R.id.ivPraiseIcon);
        timeView = (TextView) findViewById(R.id.tvTime);
        fromView = (TextView) findViewById(R.id.tvFrom);
        circleView = (TextView) findViewById(R.id.tvCircle);
        flagView = (ImageView) findViewById(R.id.ivFlag);
        eyeCheckBox = (CheckBox) findViewById(R.id.cb_eye);
        glanceView = (TextView) findViewById(R.id.tvGlance);
        locationView = (TextView) findViewById(R.id.tv_location);
        // extendContainer is detached from the title container before that container is handed to
        // ContainerSwitcher. refreshExtend later passes extendContainer back to bindInfo as a
        // separate argument.
        titleContainer.removeView(extendContainer);
        userConfigHolder = new ContainerSwitcher(titleContainer);
        barrageView = (BarrageView) findViewById(R.id.wvBarrage);
        footerDivider = findViewById(R.id.vsFooterDevider);
        praiseEffectLayout = (PraiseAnimationLayout) findViewById(R.id.ivPraiseEffectlayout);
        locationGlanceLayout = (LinearLayout) findViewById(R.id.llLocationGlance);

        textContent = (MicroblogTextContentView) findViewById(R.id.view_textcontent);

        // Without this flag footerBar stays null, and refreshViews checks both the flag and null
        // before it refreshes the footer.
        if (viewConfig.isNeedFooterBar) {
            footerBar = new MicroblogFooter(context, (LinearLayout) findViewById(R.id.ll_footer_container), this, viewConfig.forceCloseSelectCircle);
            footerDivider.setVisibility(VISIBLE);
            if (PrivilegeManager.isPrivilegeEnable() && footerBar.getPraiseItem() != null) {
                footerBar.getPraiseItem().setEffectListener(this);
                // Sizes the praise animation layer to one footer slot and shifts it to the praise
                // slot. With a screen width of 1080 and 4 items, itemWidth is 270, and a praise
                // index of 2 gives a margin of (2-1)*270 = 270. The -1 shows the index is 1-based.
                int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth();
                int itemWidth = width / footerBar.getCount();
                FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(width / footerBar.getCount(), LinearLayout.LayoutParams.MATCH_PARENT);
                // In Arabic the offset is measured from the right edge with right gravity, so the
                // layer follows the mirrored footer order.
                if (LanguageUtils.isArabic()) {
                    parm.rightMargin = (footerBar.getPraiseIndex() - 1) * itemWidth;
                    parm.gravity = Gravity.RIGHT;
                } else {
                    parm.leftMargin = (footerBar.getPraiseIndex() - 1) * itemWidth;
                    parm.gravity = Gravity.LEFT;
                }

                praiseEffectLayout.setLayoutParams(parm);
            }
            // The tread item gets the same slot placement on the same layer. When both a praise
            // item and a tread item exist, this setLayoutParams runs second, so its placement is
            // the one that remains.
            if (null != footerBar.getTreadItem()) {
                footerBar.getTreadItem().setEffectListener(this);
                int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth();
                int itemWidth = width / footerBar.getCount();
                FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(width / footerBar.getCount(), LinearLayout.LayoutParams.MATCH_PARENT);
                if(LanguageUtils.isArabic()){
                    parm.rightMargin = (footerBar.getTreadIndex() -1) * itemWidth;
                    parm.gravity = Gravity.RIGHT;
                }else{
                    parm.leftMargin = (footerBar.getTreadIndex() -1) * itemWidth;
                    parm.gravity = Gravity.LEFT;
                }

                praiseEffectLayout.setLayoutParams(parm);
            }
        }
        // These three share the class's onClick. The secret display listener set here is replaced
        // later by showSecretContent (cleared) or showLockedContent (set again).
        flagView.setOnClickListener(this);
        textContent.secretDisplayView.setOnClickListener(this);
        locationView.setOnClickListener(this);

        // Writes the eye state straight back to the bound entry. refreshMeta calls setChecked with
        // the entry's own value, so a bind also passes through this listener and stores the same
        // value again.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                microblog.setEyeChecked(isChecked);
            }
        });

        afterInit();
    }

    /**
     * Inflates the content stub on the first call and returns the cached root after that.
     * Subclasses must go through this getter rather than looking up the stub themselves.
     */
    protected final View getDynamicRoot() {
        if (this.dynamicRoot == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vsContent);
            dynamicRoot = viewStub.inflate();
        }
        return dynamicRoot;
    }

    /**
     * Does the same lazy one-time inflation for the forward area stub, keeping the inflated root
     * in forwardRoot.
     */
    protected final View getForwardContainer() {
        if (forwardRoot == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vsForwardContainer);
            this.forwardRoot = viewStub.inflate();
        }
        return this.forwardRoot;
    }

    /**
     * Hook for subclasses to finish their setup. It runs at the end of initView, while the
     * constructor is still running.
     */
    protected void afterInit() {
    }

    /**
     * Exposes this view to the factory as the list item's root view.
     */
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        if (null != this.microblog) {
            // Tapping the whole container opens the detail view, but only in list mode and only
            // for entries in the normal state. This method only ever adds the listener; it never
            // removes it.
            if (!viewConfig.isMicroblogDetail
                    && MicroblogUtils.isNormalState(this.microblog)) {
                contentContainer.setOnClickListener(this);
            }
            setRooMicroblog(this.microblog.getMicroblogRootExt());
            refreshViews();
        }
    }

    /**
     * Runs the secret binding again for the current entry and the main text view, for example
     * after a follow or reward may have changed whether the hidden range is unlocked.
     */
    public void refreshSecret() {
        this.bindSecretContent(this.microblog, this.textContent);
    }

    /**
     * Works in four stages. It decides whether a hidden range exists, writes the requirement
     * label, fills the public text before the range and the text after it, and then unlocks or
     * locks the range. Ownership, follow state or reward totals decide the last stage. Several
     * early returns leave part of the panel as an earlier bind left it.
     */
    public void bindSecretContent(MicroblogInfoExt microblogInfo, MicroblogTextContentView microblogTextContentView) {
        if (microblogInfo == null) {
            return;
        }

        String cipherContent = microblogInfo.getMicroBlogCipher();

        // An entry with no cipher string has no hidden range, so only the secret panel is hidden
        // and the plain text stays as bound.
        if (cipherContent == null) {
            hideSecretContent(microblogTextContentView);
            return;
        }

        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfo);

        // A parsed cipher with neither content nor article has nothing to reveal, so it is handled
        // the same way as having no cipher.
        if (microBlogCipher == null
                || (StringUtils.isEmpty(microBlogCipher.getContent()) && microBlogCipher.getArticle() == null)) {
            hideSecretContent(microblogTextContentView);
            return;
        }

        this.secretVisibility = com.nd.android.weiboui.business.MicroblogUtils.resolveVisibility(microblogInfo);
        // A missing range or one of zero length hides the panel.
        if(this.secretVisibility == null || this.secretVisibility.getLength() == 0){
            microblogTextContentView.secretView.setVisibility(View.GONE);
            return;
        }

        microblogTextContentView.secretView.setVisibility(View.VISIBLE);

        // A condition that is not numeric is logged and treated as 0. The label then shows 0 as
        // the required amount.
        int condition = 0;
        try {
            condition = Integer.valueOf(this.secretVisibility.getCondition());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Any type other than these three leaves the label text from an earlier bind in place.
        switch (this.secretVisibility.getType()) {
            case "reward_emoney":
                microblogTextContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content,
                        condition));
                break;
            case "reward_flower":
                microblogTextContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content,
                        condition));
                break;
            case "follow":
                microblogTextContentView.secretTypeView.setText(R.string.weibo_secret_follow_hide_content);
                break;
        }

        this.smileyCache.setScope(MicroblogTextProcessor.createScope(microblogInfo));
        //展示加密内容之上的public内容
        int textSize = (int) microblogTextContentView.contentView.getTextSize();
        // Sets contentView to the public text before the hidden range, which starts at offset
        // location. For truncated entries, list mode hides the panel when the shown content is
        // shorter than location. For example, with location 10 and content length 8 the panel is
        // hidden. Detail mode instead takes the first location characters of the article.
        if (TimeFormatter.isTruncatedWeibo(microblogInfo)) {
            //列表截断微博
            if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                if (!this.detailMode) {
                    microblogTextContentView.secretView.setVisibility(View.GONE);
                    return;
                } else if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
                    String content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
                    microblogTextContentView.contentView.setText(TimeFormatter.buildRichText(context, content, textSize, textSize, smileyCache));
                }
            } else {
                String content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
                microblogTextContentView.contentView.setText(TimeFormatter.buildRichText(context, content, textSize, textSize, smileyCache));
            }
        } else if (this.secretCallback != null && this.secretCallback.isCancelled()) {
            String content = (String) microblogInfo.getArticle().subSequence(0, secretVisibility.getLocation());
            microblogTextContentView.contentView.setText(TimeFormatter.buildRichText(context, content, textSize, textSize, smileyCache));
        } else {
            // If the content ends before the range starts, the method stops here. The panel is
            // then visible, but the bottom text and lock state are not updated in this call.
            if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                return;
            }
            String content = (String) microblogInfo.getContent().subSequence(0, secretVisibility.getLocation());
            microblogTextContentView.contentView.setText(TimeFormatter.buildRichText(context, content, textSize, textSize, smileyCache));
        }
        // A range that starts at offset 0 has no public text before it, so the upper text view is
        // hidden.
        if (this.secretVisibility.getLocation() == 0) {
            microblogTextContentView.contentView.setVisibility(View.GONE);
        } else {
            microblogTextContentView.contentView.setVisibility(View.VISIBLE);
        }

        int bottomTextSize = (int) microblogTextContentView.bottomContentView.getTextSize();
        // The text after the range runs from location+length to the end of the cipher content. For
        // example, location 10, length 20 and a cipher content of 45 characters give 30..45. If
        // the cipher content is 30 characters, start equals end and the bottom view is hidden.
        int bottomStart = secretVisibility.getLocation() + secretVisibility.getLength();
        int bottomEnd = microBlogCipher.getContent() == null ? 0 : microBlogCipher.getContent().length();

        if (bottomStart == bottomEnd) {
            microblogTextContentView.bottomContentView.setVisibility(View.GONE);
        } else {
            microblogTextContentView.bottomContentView.setVisibility(View.VISIBLE);
            // Truncated entries take their trailing text from the article in detail mode. In list
            // mode they take it from the shown content and append the "read more" link. They
            // follow the same short-content rule as the upper text.
            if (TimeFormatter.isTruncatedWeibo(microblogInfo)) {
                //列表截断微博
                if (microblogInfo.getContent().length() < secretVisibility.getLocation()) {
                    if (!this.detailMode) {
                        microblogTextContentView.bottomContentView.setVisibility(View.GONE);
                        return;
                    } else if (microblogInfo.getArticle().length() > secretVisibility.getLocation()) {
                        String content = (String) microblogInfo.getArticle().subSequence(secretVisibility.getLocation()
                                                                                         , microblogInfo.getArticle().length());
                        microblogTextContentView.bottomContentView.setText(TimeFormatter.buildRichText(context, content, bottomTextSize, bottomTextSize, smileyCache));
                    }
                } else {
                    //截断长微博
                    if (this.detailMode) {
                        String content = (String) microblogInfo.getArticle().subSequence(secretVisibility.getLocation()
                                                                                         , microblogInfo.getArticle().length());
                        microblogTextContentView.bottomContentView.setText(TimeFormatter.buildRichText(context, content, bottomTextSize, bottomTextSize, smileyCache));
                    } else {
                        String content = (String) microblogInfo.getContent().subSequence(secretVisibility.getLocation()
                                , microblogInfo.getContent().length());
                        microblogTextContentView.bottomContentView.setText(TimeFormatter.buildRichText(context, content, bottomTextSize, bottomTextSize, smileyCache));
                        microblogTextContentView.bottomContentView.append(this.buildReadMoreSpan(microblogInfo));
                    }
                }
            } else if (this.detailMode) {
                //详情正常显示仍需注意这个加密内容的前后间隙
                if (bottomEnd == 0 || bottomEnd < bottomStart
                        || bottomStart > microBlogCipher.getContent().length()
                        || bottomEnd > microBlogCipher.getContent().length()) {
                    return;
                }
                String content = (String) microBlogCipher.getContent().subSequence(bottomStart, bottomEnd);
                microblogTextContentView.bottomContentView.setText(TimeFormatter.buildRichText(context, content, bottomTextSize, bottomTextSize, smileyCache));
            } else {
                //非详情正常显示
                String content = (String) microblogInfo.getContent().subSequence(secretVisibility.getLocation()
                                                                                 , microblogInfo.getContent().length());
                microblogTextContentView.bottomContentView.setText(TimeFormatter.buildRichText(context, content, bottomTextSize, bottomTextSize, smileyCache));
            }
        }

        // While the host is not ready, the range always shows as locked with nothing yet paid.
        if (this.secretCallback != null && !this.secretCallback.isReady()) {
            showLockedContent(microblogInfo, 0, microblogTextContentView);
            return;
        }

        // The author always sees their own hidden text, whatever the requirement.
        if(microblogInfo.getUid() == WeiboUtils.getCurrentUid()){
            this.showSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
            return;
        }

        int requireMount = 0;
        try {
            requireMount = Integer.valueOf(this.secretVisibility.getCondition());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String secretType = this.secretVisibility.getType();
        // Follow requirement: the text unlocks only when the entry's author is a friend of the
        // current user.
        if(secretType.equals("follow")){
            //关注
            if(com.nd.android.weiboui.business.MicroblogUtils.isFriend(microblogInfo)){
                //登录用户就是关注了该用户
                this.showSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);

            }else{
                this.showLockedContent(microblogInfo, 0, microblogTextContentView);
            }
        }else if(secretType.equals("reward_emoney")){
            //打赏（emoney）
            if(microblogInfo.getRewardInfo() == null || microblogInfo.getRewardInfo().getMyAwardeds() == null){
                this.showLockedContent(microblogInfo, 0, microblogTextContentView);

            }else{
                List<MyAward> myAwardList = microblogInfo.getRewardInfo().getMyAwardeds();
                for (MyAward myAward : myAwardList) {
                    if(myAward.getCurrency().equals("emoney")){
                        if(myAward.getAmount() >= requireMount){
                            this.showSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                        }else{
                            this.showLockedContent(microblogInfo, myAward.getAmount(), microblogTextContentView);
                        }
                    }
                }
            }

        }else{
            //打赏（花）
            if(microblogInfo.getRewardInfo() == null || microblogInfo.getRewardInfo().getMyAwardeds() == null){
                this.showLockedContent(microblogInfo, 0, microblogTextContentView);

            }else{
                List<MyAward> myAwardList = microblogInfo.getRewardInfo().getMyAwardeds();
                for (MyAward myAward : myAwardList) {
                    if(myAward.getCurrency().equals("flower")){
                        if(myAward.getAmount() >= requireMount){
                            this.showSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                        }else{
                            this.showLockedContent(microblogInfo, myAward.getAmount(), microblogTextContentView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides only the secret panel. The public text views keep whatever they were showing.
     */
    public void hideSecretContent(MicroblogTextContentView microblogTextContentView){
        microblogTextContentView.secretView.setVisibility(View.GONE);;
    }

    /**
     * Marks the entry as unlocked, removes the click action from the lock area, clears the lock
     * icon, and fills secretContentView with the hidden range. Truncation is checked on the bound
     * entry, not on the argument.
     */
    private void showSecretContent(MicroblogInfoExt microblogInfoExt, MicroBlogCipher microBlogCipher, MicroblogTextContentView microblogTextContentView){
        microblogInfoExt.setDeblocked(true);
        microblogTextContentView.secretDisplayView.setOnClickListener(null);
        microblogTextContentView.secretTypeView.setText(R.string.weibo_secret_content);
        microblogTextContentView.secretTypeView.setCompoundDrawables(null, null, null, null);
        microblogTextContentView.secretContentView.setVisibility(View.VISIBLE);

        String content = "";
        // The range is cut from the cipher article for truncated entries and from the cipher
        // content otherwise. A range that runs past the end leaves the text empty. For example,
        // location 10 and length 20 against 25 characters give 30 > 25, so the view shows an empty
        // string.
        int location = secretVisibility.getLocation();
        if(TimeFormatter.isTruncatedWeibo(microblog)){
            if(microBlogCipher.getArticle() != null){
                int articleLength = microBlogCipher.getArticle().length();
                if(location < articleLength && location + secretVisibility.getLength() <= articleLength){
                    content = (String) microBlogCipher.getArticle().subSequence(location, location + secretVisibility.getLength());
                }
            }
        }else if(microBlogCipher.getContent() != null){
            int contentLength = microBlogCipher.getContent().length();
            if(location < contentLength && location + secretVisibility.getLength() <= contentLength){
                content = (String) microBlogCipher.getContent().subSequence(location, location + secretVisibility.getLength());
            }
        }
        this.smileyCache.setScope(MicroblogTextProcessor.createScope(microblog));
        microblogTextContentView.secretContentView.setText(ContentUtils.resolveSmileyAtUrl(context, content, this.smileyCache));
    }

    /**
     * Marks the entry as locked, makes the lock area clickable again so it can start a follow or a
     * reward, shows the lock icon, and hides the revealed text. currentNum is the amount the user
     * has already given.
     */
    private void showLockedContent(MicroblogInfoExt microblogInfoExt, int currentNum, MicroblogTextContentView microblogTextContentView){
        microblogInfoExt.setDeblocked(false);
        microblogTextContentView.secretDisplayView.setOnClickListener(this);
        microblogTextContentView.secretTypeView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                                    .getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
        microblogTextContentView.secretContentView.setVisibility(View.GONE);

        this.updateLockHint(currentNum, microblogTextContentView);
    }

    /**
     * Rewrites the requirement label using what is still owed, condition - currentNum. A condition
     * of 50 with 30 already given shows 20. A condition that is not numeric counts as 0, which can
     * give a negative remainder.
     */
    private void updateLockHint(int currentNum, MicroblogTextContentView microblogTextContentView){
        int condition = 0;
        try {
            condition = Integer.valueOf(this.secretVisibility.getCondition());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (this.secretVisibility.getType()) {
            case "reward_emoney":
                microblogTextContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content,
                        condition - currentNum));
                break;
            case "reward_flower":
                microblogTextContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content,
                        condition - currentNum));
                break;
            case "follow":
                microblogTextContentView.secretTypeView.setText(R.string.weibo_secret_follow_hide_content);
                break;
        }
    }

    protected final void refreshViews() {
        // Hidden at the start of every bind. onPositionChanged makes the animation layer visible,
        // so without this an animation from an earlier entry could stay showing on a reused view.
        praiseEffectLayout.setVisibility(INVISIBLE);
        refreshHeader();
        refreshContent();
        // afterBind runs once header and text are bound but before the optional sections, so a
        // subclass can rely on the core text being in place.
        afterBind();
        if (viewConfig.isShowGlancesNum) {
            refreshGlance();
        }
        if (RewardManager.INSTANCE.isRewardSupported()
            && viewConfig.isShowReward) {
            refreshReward();
        }
        if (viewConfig.isShowLocation) {
            refreshLocation();
        }
        if (viewConfig.isNeedFooterBar && null != footerBar) {
            refreshFooter();
        }
        /*本地提交失败区分显示*/
        if (null != microblog && TimeFormatter.isInvalidWeibo(microblog)) {
            PostParam param = microblog.getPostParam();
            if (null != param && param.isFailToSend()) {
                contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
            } else {
                contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            }
        } else {
            if (viewConfig.isNeedHandlePraiseState) {
                refreshPraiseState();
            }
        }
        // The barrage runs last because it adjusts the padding and margins of the reward and
        // location views that the earlier steps have just laid out.
        refreshBarrage();
    }
    /**
     * Shows comments as a barrage when the entry has at least one comment and the config allows
     * it. It tightens the bottom spacing when a barrage follows and widens it when none does. The
     * spacing goes on the reward view when rewards are supported, and otherwise on the location
     * and glance row.
     */
    private void refreshBarrage(){
        if(viewConfig.isShowBarrage && null != microblog
                && null != microblog.getCommentExtList()
                && null != microblog.getCommentExtList().getItems()
                && !microblog.getCommentExtList().getItems().isEmpty()){
            if(RewardManager.INSTANCE.isRewardSupported()){
                if(listRewardView != null){
                    listRewardView.setPadding(
                            0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
                }
            }else if(viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large),
                                        0,
                                        0,
                                        context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
                if(locationGlanceLayout != null){
                    locationGlanceLayout.setLayoutParams(layoutParams);
                }
            }
            barrageView.setMicroblogCommentExts(microblog.getCommentExtList().getItems());
        }else{
            if(RewardManager.INSTANCE.isRewardSupported()){
                if(listRewardView != null){
                    listRewardView.setPadding(
                            0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));
                }
            }else if(viewConfig.isShowGlancesNum || viewConfig.isShowLocation) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large),
                                        0,
                                        0,
                                        context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xlarge));
                if(locationGlanceLayout != null){
                    locationGlanceLayout.setLayoutParams(layoutParams);
                }
            }
            barrageView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook that receives the source entry before each refresh. Subclasses that show a
     * forwarded original override it.
     */
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
    }

    /**
     * Applies the hot-level style for the bound entry's current praise count.
     */
    protected void refreshPraiseState() {
        setBgByPraiseCount(this.microblog.getObjectCount().getPraise());
    }

    /**
     * Passes the bound entry to the footer so its counts and states match it.
     */
    protected void refreshFooter() {
        this.footerBar.bindMicroblog(microblog);
    }

    /**
     * The glance count shows only when the config enables it and the count is positive. Zero or
     * less hides the view.
     */
    protected void refreshGlance() {
        if (viewConfig.isShowGlancesNum && this.microblog.getGlanceNum() > 0) {
            glanceView.setVisibility(View.VISIBLE);
            TimeFormatter.setGlanceCount(context, glanceView, this.microblog.getGlanceNum());
        } else {
            glanceView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the detail or list reward stub the first time it is needed and keeps the found
     * views. After that it only updates visibility and the reward text. Detail mode attaches the
     * click to the container, and list mode attaches it to the text itself.
     */
    protected void refreshReward(){
        if(this.detailMode){
            if(this.detailRewardView == null){
                ViewStub detailStub = (ViewStub) findViewById(R.id.vs_mic_view_detail_reward);
                detailRewardContainer = detailStub.inflate();
                detailRewardView = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
                detailRewardContainer.setOnClickListener(this);
            }
            detailRewardContainer.setVisibility(View.VISIBLE);
            detailRewardView.setText(RewardManager.getRewardText(context, this.microblog));
        }else{
            if(listRewardView == null ){
                ViewStub listStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                listStub.inflate();
                listRewardView = (TextView) findViewById(R.id.tv_mic_view_list_reward);
                listRewardView.setOnClickListener(this);
            }
            listRewardView.setVisibility(View.VISIBLE);
            listRewardView.setText(RewardManager.getRewardText(context, this.microblog));
        }
    }

    protected void refreshLocation(){
        // Shows the place name only when the entry has a geo object with a non-empty name, and
        // otherwise hides the location view.
        if(this.microblog != null && this.microblog.getGeo() != null && !TextUtils.isEmpty(this.microblog.getGeo().getGeoExtInfo().getAddName())){
            locationView.setText(this.microblog.getGeo().getGeoExtInfo().getAddName());
            locationView.setVisibility(View.VISIBLE);
        }else{
            locationView.setVisibility(View.GONE);
        }
    }

    /**
     * 视图绑定后的处理
     */
    protected void afterBind() {
    }

    /**
     * Binds the entry's own text into the main text view, with isRoot false.
     */
    protected void refreshContent() {
        bindTextContent(this.microblog, false, this.textContent.contentView);
    }

    /**
     * 内容绑定
     *
     * @param microblogInfo 绑定的微博
     * @param isRoot        是否为源微博
     * @param tvContent     显示内容的文本控件
     */
    protected final void bindTextContent(MicroblogInfoExt microblogInfo, boolean isRoot, ProTextView tvContent) {
        // Does nothing when either argument is null. Detail mode builds rich text from the status
        // hint with the shared click listener scoped to this entry. List mode uses the entry's
        // prebuilt spannable and appends "read more" only for valid entries that are truncated.
        if (null == microblogInfo || null == tvContent) {
            return;
        }
        tvContent.setVisibility(View.VISIBLE);
        if (detailMode) {
            String content = MicroblogUtils.getStatusHint(context, microblogInfo, true, isRoot);
            this.smileyCache.setScope(MicroblogTextProcessor.createScope(microblogInfo));
            int textSize = (int) tvContent.getTextSize();
            tvContent.setText(TimeFormatter.buildRichText(context, content, textSize, textSize, smileyCache));
        } else {
            tvContent.setText(microblogInfo.getContentSS());
            if (!TimeFormatter.isInvalidWeibo(microblogInfo) && TimeFormatter.isTruncatedWeibo(microblogInfo)) {
                tvContent.append(buildReadMoreSpan(microblogInfo));
            }
        }

    }

    /**
     * The extension area is always refreshed. An entry whose mid is 0 then gets the send-failed or
     * sending bar instead of the time, source and flag row.
     */
    protected void refreshHeader() {
        refreshExtend();
        if (this.microblog.getMid() == 0) {
            showSendFailed();
        } else {
            refreshMeta();
        }
    }

    public void refreshExtend(){
        userConfigHolder.bindInfo(this.getContext(), this.microblog, this.viewConfig, this.extendContainer);
    }

    /**
     * Hides the send-failed bar first, because a reused view may still show it from an entry with
     * mid 0.
     */
    protected void refreshMeta(){
        if (null != sendFailedContainer) {
            sendFailedContainer.setVisibility(GONE);
        }

        if (this.microblog != null){
            timeView.setText(TimeFormatter.formatRelativeTime(context, microblog.getLTimestamp()));
        }

        // With the source property off, fromView's visibility is not changed here, so it stays as
        // the layout or an earlier showSendFailed left it.
        if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
            fromView.setVisibility(VISIBLE);
            if (this.microblog != null && !TextUtils.isEmpty(this.microblog.getSource())) {
                fromView.setText(String.format(context.getString(R.string.weibo_source_from), this.microblog.getSource()));
            } else {
                fromView.setText("");
            }
        }

        if (viewConfig.isNeedShowCircle && this.microblog != null && !TextUtils.isEmpty(this.microblog.getScopeName())) {
            circleView.setVisibility(VISIBLE);
            circleView.setText(this.microblog.getScopeName());
        } else {
            circleView.setVisibility(GONE);
        }

        // The top-right flag needs the config flag to be on and the global hide switch to be off.
        if (viewConfig.isNeedShowRightTopFlag && !WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }

        if (viewConfig.isNeedShowRightTopEyeFlag && this.microblog != null) {
            eyeCheckBox.setVisibility(View.VISIBLE);
            eyeCheckBox.setChecked(this.microblog.isEyeChecked());
        }else {
            eyeCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Detail mode skips the bar and only hides the meta views. In list mode, a post whose
     * PostParam marks it failed shows delete and resend buttons with a failure label. Any other
     * post without a mid shows the sending indicator and an empty time.
     */
    protected void showSendFailed() {
        if (!viewConfig.isMicroblogDetail) {
            if (sendFailedContainer == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.vsSendFailed);
                viewStub.inflate();
                sendFailedContainer = (ViewGroup) findViewById(R.id.llSendFailedContainer);
                sendButtonContainer = (ViewGroup) findViewById(R.id.llBtnContainer);
                findViewById(R.id.ibtnDelete).setOnClickListener(this);
                findViewById(R.id.ibtnResend).setOnClickListener(this);
                sendingView = findViewById(R.id.tvSending);
            }
            sendFailedContainer.setVisibility(View.VISIBLE);
            PostParam postParam = microblog.getPostParam();
            if (null != postParam && postParam.isFailToSend()) {
                sendButtonContainer.setVisibility(View.VISIBLE);
                sendingView.setVisibility(View.GONE);
                timeView.setText(R.string.weibo_send_failed);
            } else {
                sendButtonContainer.setVisibility(View.GONE);
                sendingView.setVisibility(View.VISIBLE);
                timeView.setText("");
            }
        }
        fromView.setVisibility(View.GONE);
        glanceView.setVisibility(View.GONE);
        circleView.setVisibility(View.GONE);
        flagView.setVisibility(View.GONE);
        if (null != listRewardView) {
            listRewardView.setVisibility(GONE);
        }
        if(null != detailRewardContainer) {
            detailRewardContainer.setVisibility(GONE);
        }
    }

    /**
     * On confirm, broadcasts the entry's post parameters through sendLocalMicroblogCreated. It
     * does nothing if the entry or its PostParam is null. Cancel just closes the dialog.
     */
    protected void showDeleteDialog() {
        new MaterialDialog.Builder(context)
                .title(R.string.weibo_delete_weibo)
                .negativeText(R.string.weibo_cancel)
                .positiveText(R.string.weibo_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (null != microblog && null != microblog.getPostParam()) {
                            MicroblogBroadcastHelper.sendLocalMicroblogCreated(context, microblog.getPostParam());
                        }
                        materialDialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * A single dispatcher for every child listener, keyed by the view id. The secret lock branch
     * also needs secretVisibility to have been resolved.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            if (viewConfig.isCanClickAvatar) {
                WeiboNavigator.openUserProfile(context, this.microblog.getUid());
            }
        } else if (id == R.id.ibtnDelete) {
            showDeleteDialog();
        } else if (id == R.id.ibtnResend) {
            // Resend first switches the UI back to the sending state and normal background. It
            // then clears the failed mark both in storage and on the in-memory PostParam. Finally
            // it starts the post service with the application context and a scope list built by
            // insertSquareScope from the post's own scope.
            sendButtonContainer.setVisibility(GONE);
            sendingView.setVisibility(View.VISIBLE);
            timeView.setText("");
            contentContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            PostParam postParam = this.microblog.getPostParam();
            //重新发送，取消发送失败的标志
            LocalMicroblogManager.markSendFailed(postParam.getScope(), postParam.getLocalCreateAt(), false);
            postParam.setIsFailToSend(false);

            List<MicroblogScope> scopeList = new ArrayList<>();
            scopeList.add(postParam.getScope());
            scopeList = MicroblogScopeUtil.insertSquareScope(getContext(), scopeList);

            WeiboNavigator.startPostTweetServiceWithInfo(context.getApplicationContext(), postParam, scopeList, this.microblog);
        } else if (id == R.id.llContainer) {
            WeiboNavigator.openMicroblogDetailCloseCircle(context, this.microblog, false, false, viewConfig.forceCloseSelectCircle);
        } else if (id == R.id.ivFlag) {
            buildFlagDialog();
        } else if (id == R.id.tv_location) {
            WeiboNavigator.openLocation(this.getContext(), microblog.getGeo());
        } else if (id == R.id.tv_mic_view_list_reward || id == R.id.ll_detail_reward_container) {
            // The same reward flow opens from the list reward text and from the detail reward
            // container, and it is counted as a reward event.
            RewardManager.INSTANCE.doReward(StyleUtils.contextThemeWrapperToActivity(context), this.microblog, 257);
            EventAspect.statisticsEvent(context, "social_weibo_action_reward", null);
        } else if (id == R.id.view_secret_diaplay && this.secretVisibility != null) {
            // For a follow requirement, tapping the lock follows the author. For any other type,
            // it starts a reward of that type on the entry.
            if(this.secretVisibility.getType().equals("follow")){
                com.nd.android.weiboui.business.MicroblogUtils.followUser(this.getContext(), microblog.getUid(), null);
            }else{
                com.nd.android.weiboui.business.MicroblogUtils.handleReward(
                        StyleUtils.contextThemeWrapperToActivity(this.getContext()), this.microblog, this.secretVisibility.getType(), 257);
            }
        }
    }

    /**
     * Shows the action menu built for this entry and matches the chosen item by its label text.
     * Labels returned by buildActionMenuList must therefore equal these string resources exactly,
     * or the selection does nothing. Collect and call-for-praise are refused with a toast whenever
     * the publish type is not 0.
     */
    protected void buildFlagDialog() {
        new MaterialDialog.Builder(context)
                .items(ActionMenuManager.INSTANCE.buildActionMenuList(context, this.microblog))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence itemName) {
                        if (itemName.equals(context.getString(R.string.weibo_delete_weibo))) {
                            new DeleteTweetDialog(context, microblog.getId(), detailMode).show();
                        } else if (itemName.equals(context.getString(R.string.weibo_report_weibo))) {
                            TimeFormatter.reportMicroblog2(StyleUtils.contextThemeWrapperToActivity(context), microblog.getId());
                            EventAspect.statisticsEvent(context, "social_weibo_action_report", null);
                        } else if (itemName.equals(context.getString(R.string.weibo_cancel_collect)) || itemName.equals(context.getString(R.string.weibo_collect))) {
                            if (microblog.getPublishType() != 0) {
                                MessageUtils.showLongToast(context, context.getString(R.string.weibo_privacy_forbid_collect));
                            } else {
                                if (collectAction == null) {
                                    // Once favouriting changes, the footer is bound again so that
                                    // its collect state updates.
                                    collectAction = new FavoriteToggler() {
                                        @Override
                                        public void onFavoriteChanged() {
                                            footerBar.bindMicroblog(microblog);
                                        }
                                    };
                                }
                                collectAction.toggleFavorite(context, microblog);
                            }
                        } else if (itemName.equals(context.getString(R.string.weibo_call_praise))) {
                            if (microblog.getPublishType() != 0) {
                                MessageUtils.showLongToast(context, context.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
                            } else {
                                if (praiseAction == null) {
                                    // When the share information is ready, the praise request is
                                    // forwarded through forwardToIms with this view's context.
                                    praiseAction = new PraiseShareHelper() {
                                        @Override
                                        public void onShareInfoReady() {
                                            forwardToIms(context);
                                        }
                                    };
                                }
                                praiseAction.onPraiseClicked(context, microblog);
                            }
                        }
                    }
                })
                .negativeText(R.string.weibo_cancel)
                .build()
                .show();
    }

    /**
     * An oldCount of -1 updates the background without the hot-level toast. Any other value shows
     * the toast for the change from oldCount to newCount.
     */
    @Override
    public void onPraiseChanged(int oldCount, int newCount) {
        if (oldCount != -1) {
            HotLevelHelper.showHotLevelToast(context, oldCount, newCount);
        }
        setBgByPraiseCount(newCount);
    }

    /**
     * Styles the container and praise icon for the given count through HotLevelHelper.
     */
    protected final void setBgByPraiseCount(int praiseCount) {
        HotLevelHelper.applyHotLevelStyle(praiseCount, contentContainer, praiseIcon);
    }
    /**
     * Tells the footer whether it should load the local forward broadcast, taken straight from the
     * config.
     */
    @Override
    public boolean isLocalForwardNeeded() {
        return viewConfig.isNeedLoadForwardBroadcast;
    }

    /**
     * Shows the animation layer and starts the praise effect from the given point, repeated times
     * times. refreshViews hides the layer again on the next bind.
     */
    @Override
    public void onPositionChanged(int times, float positionX, float positionY) {
        praiseEffectLayout.setVisibility(VISIBLE);
        praiseEffectLayout.setStartPoint(positionX, positionY);
        praiseEffectLayout.startPraise(times);
    }

    /**
     * When the config blocks the footer, a footer action opens the detail page instead and reports
     * true. Otherwise it reports false and the footer goes on as usual.
     */
    @Override
    public boolean isSelectCircleShowing() {
        if (viewConfig.isBlockFooter) {
            WeiboNavigator.openMicroblogDetail(context, microblog, false, false);
            return true;
        }
        return false;
    }

    /**
     * The whole label is a single clickable span with no underline. It opens the detail view for
     * the tweet captured when the span was built, not for whatever entry the view holds later.
     */
    protected SpannableString buildReadMoreSpan(final MicroblogInfoExt tweet) {
        String text = context.getResources().getString(R.string.weibo_go_on_read);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new NoUnderlineClickableSpan(text) {
            @Override
            public void onClick(View widget) {
                WeiboNavigator.openMicroblogDetailCloseCircle(context, tweet, false, false, viewConfig.forceCloseSelectCircle);
            }
        }, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Resumes the barrage view if it was found during initView.
     */
    public void resumeBarrage(){
        if(barrageView != null){
            barrageView.resume();
        }
    }

    /**
     * Pauses the barrage view if it was found during initView.
     */
    public void pauseBarrage(){
        if(barrageView != null){
            barrageView.pause();
        }
    }

    /**
     * Passes release to the barrage view that initView looked up.
     */
    public void releaseBarrage(){
        barrageView.release();
    }
}
