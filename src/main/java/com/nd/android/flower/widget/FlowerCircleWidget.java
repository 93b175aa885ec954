/*
 * Shows a user's received-flower count inside a themed circle, with an optional text or voice
 * message bubble under it. Callers must call initData after construction: it stores the uid and
 * display flags, then runs refreshView, which loads the count, the message (local DAO first, then
 * the remote service) and the theme. While attached to a window, the widget listens for
 * REFRESH_COUNT_ACTION broadcasts and ResultDispatcher results for the same uid, and refreshes the
 * count or switches to the "sent" background. Clicking the circle opens a send or manage screen.
 * Clicking a voice message plays the cached file, or downloads it first.
 */
package com.nd.android.flower.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.listener.ResultListener;
import com.nd.android.flower.data.FileDownloader;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.helper.CacheDirUtils;
import com.nd.android.flower.helper.FlowerSendLauncher;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LanguageUtils;

/**
 *
 * 鲜花圆形自定义控件
 *
 */
public class FlowerCircleWidget extends LinearLayout implements View.OnClickListener, ResultListener {
    /**
     * Tag passed to every Logger call in this widget.
     */
    public final static String TAG = "FlowerCircleWidget";
    
    //主题数据项
    private static final String CIRCLE_TEXT_FLOWER_ICON = "circle_text_flower_icon";
    private static final String CIRCLE_TEXT_TEXT_COLOR = "circle_text_text_color";
    private static final String FLOWER_MSG_LAYOUT_BG = "flower_msg_layout_bg";
    private static final String MSG_TEXT_TEXT_COLOR = "msg_text_text_color";
    private static final String CIRCLE_TEXT_BG = "circle_text_bg";
    private static final String CIRCLE_TEXT_BG_SUC = "circle_text_bg_suc";

    /**
     * Each entry's position is the index that changeTheme reads from a theme array resource; for
     * example CIRCLE_TEXT_BG sits at position 4, so array item 4 is used as the circle background.
     * Reordering these adds changes which array slot feeds which visual part.
     */
    private static final ArrayList<String> themeItem = new ArrayList<String>();

    static {
        themeItem.add(CIRCLE_TEXT_FLOWER_ICON);
        themeItem.add(CIRCLE_TEXT_TEXT_COLOR);
        themeItem.add(FLOWER_MSG_LAYOUT_BG);
        themeItem.add(MSG_TEXT_TEXT_COLOR);
        themeItem.add(CIRCLE_TEXT_BG);
        themeItem.add(CIRCLE_TEXT_BG_SUC);
    }
    /* 默认鲜花主题 */
    private static final String FLOWER_SEND_BUTTON_STYLE_NORMAL = "flower_send_button_style_normal";
    /* 生日鲜花主题 */
    private static final String FLOWER_SEND_BUTTON_STYLE_BIRTH = "flower_send_button_style_birth";

    /**
     * Stored by init and used for the broadcast receiver, resource lookups, starting activities
     * and the audio player.
     */
    private Context context;
    private TextView circleText;
    private TextView msgText;
    private View flowerMsgLayout;
    private ProgressBar downloadBar;

    /**
     * The receiver refreshes the count only when the intent's "uid" long extra is positive and
     * equals this widget's uid.
     */
    public static final String REFRESH_COUNT_ACTION = "com.nd.android.flower.widget.RefreshCountAction";

    /**
     * Stays 0 until initData; onClick ignores taps while it is 0 or negative.
     */
    private long uid;
    /**
     * Shown immediately by refreshData while the remote count is still loading.
     */
    private int receiveFlower;// 收到的鲜花数，缓存用
    private boolean isFlowerNumVisibility;//是否显示鲜花数
    private boolean isFlowerMsgVisibility;//是否显示留言容器
    /**
     * Set from the local DAO, then replaced by the remote message when its text differs; onClick
     * reads it to decide whether and what to play.
     */
    private FlowerMsgSet currentData;// 留言数据
    /**
     * Set by the player callbacks; playAmr uses it to stop instead of starting, and
     * onDetachedFromWindow uses it to stop playback.
     */
    private boolean isPlaying;// 语音是否正在播放
    /**
     * Created lazily on the first player callback, then reused for later playbacks.
     */
    private AnimationDrawable mAnimationRecord;//该控件中的播放动画

    private static final String RECORD_EXT = ".amr";

    public FlowerCircleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor calls init, so the child views exist before initData or any refresh
        // touches them.
        init(context);
    }

    public FlowerCircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowerCircleWidget(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setOnClickListener(OnClickListener l){
        super.setOnClickListener(l);
    }

    /**
     * Inflates the layout into this view, caches the children and reads the dimensions that
     * setMsgText uses to size the voice bubble.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.flower_circle_layout, this);
        circleText = (TextView) findViewById(R.id.flower_circle_text);
        msgText = (TextView) findViewById(R.id.flower_msg_text);
        flowerMsgLayout = findViewById(R.id.flower_msg_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Both children send clicks to this widget's onClick, which tells them apart by view
        // identity.
        circleText.setOnClickListener(this);
        msgText.setOnClickListener(this);
        // Defaults until initData overrides them: the count is shown and the message bubble is
        // hidden.
        isFlowerNumVisibility = true;
        isFlowerMsgVisibility = false;
        voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
        voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
        msgPadingRight = context.getResources().getDimensionPixelOffset(R.dimen.flower_circle_msg_right_pading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens here and unregistration in onDetachedFromWindow, so each
        // attach/detach pair registers the receiver exactly once.
        IntentFilter filter=new IntentFilter();
        filter.addAction(REFRESH_COUNT_ACTION);
        context.registerReceiver(receiver, filter);
        // Lets onResult receive send results while the widget is attached.
        ResultDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
        ResultDispatcher.getInstance().removeListener(this);
        // Playback started from this widget is stopped when it leaves the window.
        if(isPlaying){
            AudioRecordManager.stopPlayer();
        }
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(REFRESH_COUNT_ACTION)){
                // A missing extra defaults to 0, which never matches because tuid must be
                // positive.
                long tuid = intent.getLongExtra("uid", 0);
                if(tuid > 0 && tuid == uid){
                    refreshData();
                }
            }
        }
    };

    /**
     * Only ever set to true (by mGetUserListener); onResult then prefers the birthday theme.
     */
    private boolean mIsBirthday;//用户生日
    /**
     * Only overwritten with non-empty values, so a later initData call with an empty theme keeps
     * the earlier choice.
     */
    private String mCustomerTheme;//用户对每日一花主题的选择

    /**
     * 初始化数据，必须调用
     * @param uid 用户id
     * @param isFlowerNumVisibility 是否显示鲜花数
     * @param isFlowerMsgVisibility 是否显示留言
     * @param isJudgeBirthday  是否判断当天生日  true，是为生日，外观为 flower_send_button_style_birth
     * @param customTheme  自定义主题名称，为空则获取默认主题 flower_send_button_style_normal
     */
    public void initData(long uid ,boolean isFlowerNumVisibility ,boolean isFlowerMsgVisibility ,boolean isJudgeBirthday ,String customTheme){
        this.uid = uid;
        this.isFlowerNumVisibility = isFlowerNumVisibility;
        this.isFlowerMsgVisibility = isFlowerMsgVisibility;
        // An empty customTheme leaves mCustomerTheme untouched, and getThemeByCustomer then falls
        // back to the normal theme.
        if (!TextUtils.isEmpty(customTheme)){
            mCustomerTheme = customTheme ;
        }
        //刷新页面内容
        refreshView();
        //判断生日，结果返回时在回调函数中刷新
        if (isJudgeBirthday){
            initUser(uid);
        }
    }

    /**
     * Resolves the theme name used by refreshBg and onResult: the custom name if set, otherwise
     * FLOWER_SEND_BUTTON_STYLE_NORMAL.
     */
    public String getThemeByCustomer() {
        return TextUtils.isEmpty(mCustomerTheme) ? FLOWER_SEND_BUTTON_STYLE_NORMAL : mCustomerTheme ;
    }

    /**
     * 获取用户信息
     * @param uid
     */
    private void initUser(long uid){
        // The answer arrives later in mGetUserListener; this method does not change the view
        // itself.
        FlowerService.getUserInfo(uid, mGetUserListener);
    }

    /**
     * 获取用户信息回调
     */
    private FlowerService.UserInfoCallback mGetUserListener = new FlowerService.UserInfoCallback() {

        @Override
        public void result(User userInfo) {
            // A non-birthday result does nothing, leaving the theme chosen by refreshBg.
            if (UserHelper.isBirthdayToday(userInfo)) {
                mIsBirthday = true;
                //生日资源
                setBirthRes();
            }
        }
    };
    /**
     * Uses the success background of the birthday theme when a flower has already been sent to
     * uid, otherwise its normal background.
     */
    private void setBirthRes(){
        if(FlowerService.isFlowerSent(uid)){
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
        }
        else{
            changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, false);
        }
    }

    /**
     * 刷新所有显示内容
     */
    public void refreshView(){
        // Refreshes the count, then the message bubble, then the theme colours and backgrounds.
        refreshData();
        refreshAskMsg();
        refreshBg();
    }

    /**
     * 刷新接收鲜花数目
     */
    private void refreshData(){
        // With the count hidden, the text is cleared and no request is made.
        if(!isFlowerNumVisibility){
            circleText.setText("");
            return;
        }

        // Shows the cached value first; for example, the last count 5 stays visible until the
        // callback delivers the new amount.
        setFlower(receiveFlower);
        FlowerService.getFlowerAmount2(context, 0, uid, new FlowerService.FlowerAmountCallback() {

            @Override
            public void onResult(int amount, DaoException facadeException) {
                // On error the cached count stays on screen and receiveFlower is unchanged.
                if (facadeException == null) {
                    receiveFlower = amount;
                    setFlower(amount);
                }
            }
        });
    }

    /**
     * 请求留言，如果本地有缓存，则显示
     */
    private void refreshAskMsg(){
        // A hidden message bubble is collapsed (GONE) and neither the DAO nor the service is
        // queried.
        if(!isFlowerMsgVisibility){
            flowerMsgLayout.setVisibility(View.GONE);
            return;
        }
        // Removes any voice icon left from an earlier message before the new data is known.
        msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
        // Reads the cached message (type 0) on the io scheduler and delivers it on the main
        // thread; a null or failed read makes setMsgLayout show the default text.
        Single.create(new Single.OnSubscribe<FlowerMsgSet>() {
            @Override
            public void call(SingleSubscriber<? super FlowerMsgSet> singleSubscriber) {
                FlowerMsgSet result = new FlowerMsgSetDao().getData(uid, 0);
                singleSubscriber.onSuccess(result);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<FlowerMsgSet>() {
            @Override
            public void onSuccess(FlowerMsgSet flowerMsgSet) {
                currentData = flowerMsgSet;
                setMsgLayout(currentData);
            }

            @Override
            public void onError(Throwable throwable) {
                setMsgLayout(null);
            }
        });

        // Issued right after the local read is scheduled, without waiting for it; its result
        // replaces currentData only when the text differs.
        FlowerService.getAskMessage2(context, uid, new FlowerService.FlowerMsgCallback() {
            @Override
            public void onResult(FlowerMsgSet data, DaoException facadeException) {
                if(facadeException == null){
                    // A null answer becomes an empty set, so the comparison and save still work
                    // and setMsgLayout shows the default text.
                    if(data == null){
                        data = new FlowerMsgSet();
                    }
                    // Unchanged text skips both the view update and the DAO write.
                    if(!data.equalText(currentData)){
                        currentData = data;
                        // Type 0 and uid are set so the saved record matches the key that the
                        // local read uses, getData(uid, 0).
                        currentData.setType(0);
                        currentData.setUid(uid);
                        setMsgLayout(currentData);
                        // Fire-and-forget save on the io scheduler; its result is not observed.
                        Single.create(new Single.OnSubscribe<Boolean>() {
                            @Override
                            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                                new FlowerMsgSetDao().saveData(currentData);
                                singleSubscriber.onSuccess(true);
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();
                    }
                }
            }
        });
    }

    /**
     * 刷新主题背景色
     */
    private void refreshBg(){
        // Picks the success background variant when a flower has already been sent to this uid.
        if(FlowerService.isFlowerSent(uid)){
            changeTheme(getThemeByCustomer(), true);

        }else{
            changeTheme(getThemeByCustomer(), false);
        }

    }

    /**
     * Looks up an array resource named themename in the app package and takes five resource ids
     * from it at the positions listed in themeItem; issuc picks CIRCLE_TEXT_BG_SUC instead of
     * CIRCLE_TEXT_BG. Any missing slot yields 0.
     */
    private void changeTheme(String themename, Boolean issuc){
        final Resources res = getResources();

        int circleTextFlowerIcon = 0;
        int circleTextTextColor = 0;
        int flowerMsgLayoutBg = 0;
        int msgTextTextColor = 0;
        int circleTextBg = 0;

        // getIdentifier returns 0 when no array with that name exists, which leads to the fallback
        // below.
        int themeArrayResourceId = res.getIdentifier(themename, "array", context.getPackageName());
        // 主题资源不存在时使用默认主题资源数组
        if (themeArrayResourceId == 0) {
            themeArrayResourceId = res.getIdentifier(FLOWER_SEND_BUTTON_STYLE_NORMAL, "array", context.getPackageName());
            final TypedArray typedArray = getResources().obtainTypedArray(themeArrayResourceId);
            // The string array only serves as the non-null check; the values come from the
            // TypedArray.
            final String[] titleArr = getResources().getStringArray(themeArrayResourceId);

            if (titleArr != null) {
                circleTextFlowerIcon = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                circleTextTextColor = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                flowerMsgLayoutBg = typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgTextTextColor = typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
                if (!issuc){
                    circleTextBg = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                else{
                    circleTextBg = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                }
            }
            // TypedArray instances must be recycled once read.
            typedArray.recycle();
            Logger.e(TAG, "theme resource is 0,set the default theme!");
        } else {
            final TypedArray typedArray = getResources().obtainTypedArray(themeArrayResourceId);
            final String[] titleArr = getResources().getStringArray(themeArrayResourceId);

            if (titleArr != null) {
                circleTextFlowerIcon = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_FLOWER_ICON), 0);
                circleTextTextColor = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_TEXT_COLOR), 0);
                flowerMsgLayoutBg = typedArray.getResourceId(themeItem.indexOf(FLOWER_MSG_LAYOUT_BG), 0);
                msgTextTextColor = typedArray.getResourceId(themeItem.indexOf(MSG_TEXT_TEXT_COLOR), 0);
                if (!issuc){
                    circleTextBg = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG), 0);
                }
                else{
                    circleTextBg = typedArray.getResourceId(themeItem.indexOf(CIRCLE_TEXT_BG_SUC), 0);
                }
            }
            typedArray.recycle();
        }


        // Applies the resolved ids through PartialSkinUtils, which lets a skin replace the
        // drawable or colour for that id.
        Drawable drawable = PartialSkinUtils.getDrawable(context, circleTextFlowerIcon);
        circleText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        circleText.setTextColor(PartialSkinUtils.getColor(context, circleTextTextColor));
        flowerMsgLayout.setBackgroundDrawable(PartialSkinUtils.getDrawable(context, flowerMsgLayoutBg));
        msgText.setTextColor(PartialSkinUtils.getColor(context, msgTextTextColor));
        drawable = PartialSkinUtils.getDrawable(context, circleTextBg);
        circleText.setBackgroundDrawable(drawable);
        //圆环中的数字在部分icon中需要向上偏移
        circleText.setPadding(0,(int)(context.getResources().getDimension(R.dimen.flower_circle_num_top_pading)),0,0);

    }

    /**
     * Pixel sizes read in init; the voice bubble width is clamped between the minimum (plus right
     * padding) and the maximum.
     */
    private int voiceMinWidth;
    private int voiceMaxWidth;
    private int msgPadingRight;

    /**
     * 设置文字或语音留言
     * @param data
     */
    private void setMsgLayout(FlowerMsgSet data){
        // The bubble is always made visible here, even when only the default text will show.
        flowerMsgLayout.setVisibility(View.VISIBLE);
        // A null message or empty text shows the default prompt string as plain text.
        if(data == null || TextUtils.isEmpty(data.getMsgText())){//默认文字
            setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0l);
            return;
        }
        // Type 0 is plain text. Type 1 is voice, where the text holds the value that onClick turns
        // into a download URL and the duration is in milliseconds. Other types leave the previous
        // text shown.
        switch(data.getMsgType()){
            case 0:
                setMsgText(data.getMsgText(), false, 0l);
                break;
            case 1:
                setMsgText(data.getMsgText(), true, data.getDuration());
                break;
        }
    }

    private void setMsgText(String msg, boolean isVoice, long duration){
        // The cast assumes msgText's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)msgText.getLayoutParams();
        if(!isVoice){
            msgText.setText(msg);
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }else{
            Drawable left = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
            if (LanguageUtils.isArabic()){
                // Whole seconds are shown, rounded down; for example, a duration of 65400 ms shows
                // 65 followed by the quote marks, with the marks placed before the number in
                // Arabic.
                msgText.setText("''"+ (int)Math.floor(duration / 1000l));
            }
            else{
                msgText.setText((int)Math.floor(duration / 1000l) + "''");
            }

            msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null,null);

            int minWidth = voiceMinWidth + msgPadingRight;
            // 宽度按语音时长在最小与最大宽度之间线性变化
            Long lWidth = minWidth + (voiceMaxWidth - voiceMinWidth) * duration / 120000l;
            int width = lWidth.intValue();
            if(width < minWidth){
                width = minWidth;
            }
            if(width > voiceMaxWidth){
                width = voiceMaxWidth;
            }
            lp.width = width;
            // Gravity is set only for voice; the text branch leaves whatever gravity is already
            // present.
            msgText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        msgText.setLayoutParams(lp);
    }


    /**
     * Zero or negative amounts both show "0".
     */
    private void setFlower(int amount){
        if(amount > 0){
            circleText.setText(String.valueOf(amount));
        }else{
            circleText.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before initData (uid still 0) do nothing.
        if(uid <= 0){
            return;
        }
        if(v == circleText){
            try {
                // The user's own circle opens the manager screen; any other uid goes to the send
                // flow with the "flower_uid" extra. NEW_TASK is added because context need not be
                // an Activity.
                long cUid = GlobalSetting.getCurrentUserUid();
                if(uid == cUid){
                    Intent it = new Intent(context, SendFlowerManagerActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);

                } else {
                    Intent it = new Intent();
                    it.putExtra("flower_uid", uid);
                    FlowerSendLauncher.launch(context, it);
                }
            } catch (Exception e) {
                // Any exception while resolving the current user or starting the screen is only
                // logged.
                Logger.e(TAG, e.getMessage());
            }
        }else if(v == msgText){

            // Text messages and a message not yet loaded are not clickable.
            if(currentData == null || currentData.getMsgType() == 0){
                return;
            }
            // A previously downloaded file that still exists is played without downloading again.
            if(!TextUtils.isEmpty(currentData.getMsgPath()) && new File(currentData.getMsgPath()).exists()){
                playAmr(currentData.getMsgPath());
            }else{
                // For voice messages msgText carries the content-service identifier used to build
                // the download URL.
                String url = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());

                // Each download gets a new timestamp-named .amr file in the cache directory.
                final String path = CacheDirUtils.getCacheFilePath(context, String.valueOf(System.currentTimeMillis()), RECORD_EXT);
                new FileDownloader(new FileDownloader.DownloadListener2() {

                    @Override
                    public void onStart() {
                        // The progress bar replaces the play icon while the download runs.
                        downloadBar.setVisibility(View.VISIBLE);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    @Override
                    public void onProgress(long current, long amount) {
                    }

                    @Override
                    public void onSuccess(String path) {
                        downloadBar.setVisibility(View.GONE);
                        Drawable left = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null,null);
                        // The downloaded path is stored and saved, so the next tap takes the
                        // local-file branch.
                        currentData.setMsgPath(path);
                        currentData.setUid(uid);
                        playAmr(path);
                        Single.create(new Single.OnSubscribe<Boolean>() {
                            @Override
                            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                                new FlowerMsgSetDao().saveData(currentData);
                                singleSubscriber.onSuccess(true);
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();
                    }

                    @Override
                    public void onFail(String msg) {
                        downloadBar.setVisibility(View.GONE);
                        Drawable left = PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(left, null, null,null);
                        // On failure the play icon is restored and a toast reports the error;
                        // currentData is unchanged.
                        ToastUtils.showToastRes(context, R.string.flower_msg_set_voice_download_err);
                    }

                }).download(url, new File(path));
            }
        }
    }


    /**
     * 播放语音
     * @param path
     */
    private void playAmr(String path){
        // Quietly ignores a missing or empty path.
        if(TextUtils.isEmpty(path) || !new File(path).exists()){
            return;
        }
        // Acts as a toggle: a tap while playing stops playback, and the callbacks below reset the
        // state.
        if(isPlaying){
            AudioRecordManager.stopPlayer();
        }else{
            final AudioRecordPlayerConfig playerConfig = new AudioRecordPlayerConfig.Builder(context)
                    .setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {

                        @Override
                        public void onStartPlayer(MediaPlayer pMediaPlayer) {
                            super.onStartPlayer(pMediaPlayer);
                            // Each callback updates isPlaying and the icon animation, so playAmr's
                            // toggle and onDetachedFromWindow see the current state.
                            isPlaying = true;
                            switchPlayingAnimation(true);
                        }

                        @Override
                        public void onPlayComplete() {
                            super.onStopPlayer();
                            isPlaying = false;
                            switchPlayingAnimation(false);
                        }

                        @Override
                        public void onStopPlayer() {
                            super.onStopPlayer();
                            isPlaying = false;
                            switchPlayingAnimation(false);
                        }

                        /**
                         * 根据切换播放动画与实际播放动画状态
                         * @param on 是否打开动画
                         */
                        private void switchPlayingAnimation(boolean on) {
                            // On first use, the AnimationDrawable replaces the static play icon as
                            // msgText's left drawable.
                            if (mAnimationRecord == null) {
                                mAnimationRecord = (AnimationDrawable)PartialSkinUtils.getDrawable(context, R.drawable.flower_anim_play_record_white);
                                msgText.setCompoundDrawablesWithIntrinsicBounds(mAnimationRecord, null, null,null);
                            }

                            if (on) {
                                mAnimationRecord.start();
                            } else if(mAnimationRecord.isRunning()) {
                                mAnimationRecord.stop();
                                // Stopping also rewinds to frame 0, so the idle icon shows its
                                // first frame.
                                mAnimationRecord.selectDrawable(0);
                            }
                        }
                    })
                    .setFilePath(path).build();
            AudioRecordManager.play(context, playerConfig);
        }
    }

    @Override
    public void onResult(int type, long uid, String msg) {
        // Type -1 and other uids are ignored. A matching result switches to the success
        // background, and a known birthday takes precedence over the custom theme.
        if(type != -1 && this.uid == uid){
            //获取用户信息得到是否生日优先级更高
            if(mIsBirthday){//生日
                changeTheme(FLOWER_SEND_BUTTON_STYLE_BIRTH, true);
            }else{

                changeTheme(getThemeByCustomer(), true);
            }

        }
    }
}
