/*
 * Static helpers for the microblog UI that turn raw values into display text, check URLs and
 * content state, and run small background jobs. Time, glance, comment, word-limit and file-size
 * formatting read patterns and messages from string resources. Background work uses three
 * mechanisms: an Rx chain for user lookup, a plain Thread for reporting, and an AsyncTask for
 * local video paths; each delivers its result on the main thread. The two badge methods share the
 * static counters in WeiboComponent. refreshFollowBadge zeroes the dynamic-state count that
 * refreshSquareBadge later reads. Both send a badge-change event for the same page name through
 * AppFactory.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.FastDateFormat;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.utils.common.SoftKeyboardUtil;
import com.nd.android.weiboui.utils.common.WeiboTextUtils;
import com.nd.android.weiboui.widget.ProgressController;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.LogUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

/**
 * 视图格式器: 视图显示的格式化处理
 *
 */
public class TimeFormatter {

    /**
     * Log tag, used for the debug line when a local video path is found.
     */
    private static final String TAG = TimeFormatter.class.getSimpleName();

    /**
     * Private constructor, so callers reach the helpers only through static calls.
     */
    private TimeFormatter() {}

    /**
     * 长微博超过 N(N=140个字符) 自动折叠
     */
    private static final int LONG_WEIBO_LIMIT_WORD = 140;

    /**
     * Delegates all rich-text parsing and click handling to ContentUtils.resolveAll, passing the
     * text and drawable sizes through unchanged.
     */
    public static SpannableString buildRichText(Context context, String sourceContent, int pTextSize, int pDrawableSize, ContentUtils.IClickContentListener listener) {

        return ContentUtils.resolveAll(context, sourceContent, pTextSize, pDrawableSize, listener);

    }

    public static SpannableString decodeEmotion(String sourceContent, int smileySize) {

        // The smiley size is used for both width and height. The decoded result is cast to
        // SpannableString, so the decoder must return that type.
        SpannableString spannableString = (SpannableString) EmotionManager.getInstance().decode(sourceContent, smileySize, smileySize);
        return spannableString;

    }

    /**
     * 计算时间差并转换成相对文字表述
     * @param ctx       上下文
     * @param timestamp 指定时间戳
     * @return          时间差文字表述
     */
    public static String formatRelativeTime(Context ctx, long timestamp) {
        // A timestamp in the future gives a negative span, which is clamped to 0 and shown as
        // "just now".
        long nowtime = System.currentTimeMillis();
        long span = nowtime - timestamp;
        span = span > 0 ? span : 0;

        String msg = "";
        // Spans under one hour are shown in whole minutes, e.g. 150000 ms gives 150000 / 60 / 1000
        // = 2 minutes; under 60000 ms gives 0 and the "just now" text.
        if (span < 3600 * 1000) {
            long minute = span / 60 / 1000;
            if (minute == 0) {
                String min = ctx.getResources().getString(R.string.weibo_just_now);
                msg = min;
            } else {
                String mins = ctx.getResources().getString(R.string.weibo_minutes_before, minute);
                msg = mins;
            }
        } else {
            StringBuilder sBuilder = new StringBuilder();
            Calendar nowCal = Calendar.getInstance();
            Calendar timeCal = Calendar.getInstance();
            timeCal.setTimeInMillis(timestamp);
            int yearsDiff = nowCal.get(Calendar.YEAR) - timeCal.get(Calendar.YEAR);
            // Default pattern for an earlier day in the same year, replaced below for another
            // year, today or yesterday.
            String pattern = "MM-dd HH:mm";
            if (yearsDiff > 0) {
                // 年不同, 以年, 月表示格式
                pattern = "yyyy-MM-dd HH:mm";
            } else {
                // Compares day-of-year only, which is valid here because this branch is reached
                // only when the years are not different by a positive amount.
                int daysDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
                if (daysDiff == 0) {
                    // 同一天, 显示今天时间
                    pattern = ctx.getResources().getString(R.string.weibo_today_hm);
                } else if (daysDiff == 1) {
                    // 显示昨天时间
                    pattern = ctx.getResources().getString(R.string.weibo_yesterday_hm);
                }
            }

            // The pattern is formatted with null time zone and locale arguments.
            FastDateFormat df = FastDateFormat.getInstance(pattern, null, null);
            sBuilder.append(df.format(timestamp));
            msg = sBuilder.toString();
        }
        return msg;
    }

    public static String truncateLongTweet(String longText) {
        // Folds text longer than LONG_WEIBO_LIMIT_WORD (140) characters, using ContentUtils's own
        // folding rule.
        return ContentUtils.processLongTweet(longText, LONG_WEIBO_LIMIT_WORD);
    }

    public static float[] countWords(String sourceStr, boolean isSourceText) {
        // Uses the same 140 limit as long-tweet folding. The first array element is read as the
        // counted length by setWordLimitText.
        return ContentUtils.getWordCount(sourceStr, isSourceText, 140);
    }

    /**
     * 根据Intent的数据, 把@插入到输入框
     */
    public static void insertAtFromIntent(Context context, Intent data, EmotionAppcompatEditText edtContent) {
        // Any null argument makes this a no-op.
        if (null == context || null == data || null == edtContent) {
            return;
        }

        String uid = data.getStringExtra("uid");
        if (!TextUtils.isEmpty(uid)) {
            try {
                // An unparsable uid leaves mid at 0, and the cache lookup still runs with that
                // value.
                long mid = 0;
                try {
                    mid = Long.parseLong(uid);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }

                // The cached user is tried first so the mention is inserted at once; a cache miss
                // falls back to a network fetch.
                User user = UserExt.getUserFromUcCache(mid);
                if (null != user) {
                    String nickName = UserExt.getDisplayName(user);
                    String mTagString = WbAtView.getMTagString(nickName, user.getUid());
                    WbAtView.insertAtName(context, mTagString, edtContent);
                } else {
                    // The context must be an Activity here. Otherwise the cast throws and the
                    // outer catch swallows it, so nothing is inserted.
                    insertAtUser((Activity) context, mid, edtContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void insertAtUser(final Activity activity, final long uid, final EmotionAppcompatEditText edtContent) {
        // A blocking progress dialog is shown before the fetch starts and is dismissed on both
        // completion and error.
        final ProgressController mProgressDialog = new ProgressController(activity);
        mProgressDialog.showBlockingProgress("");

        // The lookup runs on the io scheduler, and the subscriber callbacks run on the main
        // thread, because inserting into the EditText touches views.
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // The second argument is passed as false to UserExt.getUser.
                User result = UserExt.getUser(uid, false);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                mProgressDialog.dismissBlockingProgress();
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.dismissBlockingProgress();
            }

            @Override
            public void onNext(Object o) {
                insertUser((User) o);
            }

            // Builds the mention tag from the display name and uid, then inserts it at the edit
            // text through WbAtView.
            public void insertUser(User user) {
                String nickName = UserExt.getDisplayName(user);
                String mTagString = WbAtView.getMTagString(nickName, user.getUid());
                WbAtView.insertAtName(activity, mTagString, edtContent);
            }
        });
    }

    /**
     * 设置微博点击量文字
     * @param ctx       上下文
     * @param tv        指定TextView
     * @param glanceNum 点击量
     */
    public static void setGlanceCount(Context ctx, TextView tv, int glanceNum) {
        DecimalFormat decimalFormat = new DecimalFormat();
        // Three bands are used, each with its own resource pattern: below 1000, 1000 to 9999, and
        // 10000 and above.
        if (glanceNum < 1000) { // 小于1K
            decimalFormat.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_less_thousand));
            tv.setText(decimalFormat.format(glanceNum));
        } else if (glanceNum >= 1000 && glanceNum < 10000) { // 1k-9999
            decimalFormat.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_thousand));
            tv.setText(decimalFormat.format(glanceNum));
        } else {    // 大于 1万
            // Exact multiples of ten thousand use a separate pattern from other values, e.g. 30000
            // uses pattern _2 and 25000 uses pattern _1.
            if (glanceNum % 10000 == 0) {
                decimalFormat.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_2));
            } else {
                decimalFormat.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_1));
            }
            // Values of 10000 and above are shown in units of ten thousand as a double, e.g. 25000
            // formats 2.5 with the chosen pattern.
            tv.setText(decimalFormat.format(glanceNum / 10000.0));
        }
    }

    /***
     * 判断微博内容是否被截断
     */
    public static boolean isTruncatedWeibo(MicroblogInfoExt ti) {
        // Null and shared-link items always count as not truncated; otherwise the item's own
        // truncated flag decides.
        boolean break_text = false;
        if (null != ti && !SharedLinkInfo.isShareLink(ti)) {
            break_text = ti.isTruncated();
        }
        return break_text;
    }

    /***
     * 检查是否是微博的缺省实体信息
     * 即为空或id不大于0的微博
     */
    public static boolean isInvalidWeibo(MicroblogInfoExt ti) {
        // A null item or an id of 0 or below counts as invalid.
        if (null == ti || ti.getMid() <= 0L) {
            return true;
        }
        return false;
    }

    public static void setWordLimitText(
                                Context context,
                                String content,
                                int wordMaxLimitCount,
                                int normalTextColor,
                                int outerTextColor,
                                int outToastResId,
                                TextView tvWord) {
        // countWords returns a float length. Half-character weights can give fractional counts,
        // which is why rounding and floor are used below.
        float[] strLength = TimeFormatter.countWords(content, false);
        float wordCount = wordMaxLimitCount - strLength[0];
        // Within the limit, shows the remaining count, e.g. limit 140 and count 130.4 shows 140 -
        // 130 = 10.
        if (wordCount >= 0) {
            tvWord.setTextColor(normalTextColor);
            tvWord.setText(String.valueOf(wordMaxLimitCount - Math.round(strLength[0])));
        } else {
            tvWord.setTextColor(outerTextColor);
            // Over the limit, shows the overflow rounded up, e.g. limit 140 and count 142.5 gives
            // -2.5, floor -3, shown as 3 in the resource message.
            tvWord.setText(String.format(context.getResources().getString(outToastResId), -(int) Math.floor(wordCount)));
        }
    }

    public static boolean isHttpUrl(String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            String tmpUrl = url.toLowerCase();
            if (tmpUrl.startsWith("http://") || tmpUrl.startsWith("https://")) {
                ret = true;
            }
        }
        return ret;
    }

    /***
     * 是否使用‘cmp://’的URL协议样式
     */
    public static boolean isCmpUrl(String uri) {
        boolean ret = false;
        if (!TextUtils.isEmpty(uri)) {
            String tmpUri = uri.toLowerCase();
            if (tmpUri.startsWith("cmp://")) {
                ret = true;
            }
        }
        return ret;
    }

    public static void reportMicroblog2(final Activity activity, final String microblogId) {
        // The report runs on a new raw thread because the service call blocks.
        new Thread(new Runnable() {

            @Override
            public void run() {
                MicroblogReportInfo reportInfo = null;
                try {
                    long org = WeiboUtils.getOrgId();
                    long vOrg = WeiboUtils.getVOrgId();
                    // Sends reason type 1 with the localized report text, plus the org and virtual
                    // org ids read from WeiboUtils.
                    reportInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().reportMicroblog(
                            microblogId, 1,
                            activity.getResources().getString(R.string.weibo_report_weibo_content),
                            org,
                            vOrg);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
                // Success means only a non-null response; a DaoException leaves reportInfo null
                // and shows the failure toast.
                final boolean success = reportInfo == null ? false : true;
                // The toast is posted back to the UI thread through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            MessageUtils.showLongToast(activity, R.string.weibo_report_success);
                        } else {
                            MessageUtils.showLongToast(activity, R.string.weibo_report_fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns 0 when resources is null or when any reflective step throws.
     */
    public static int getStatusBarHeight(Resources resources) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, stateBarHeight = 0;
        try {
            if (null != resources) {
                // Reads the system status_bar_height dimension id through reflection, then
                // resolves it to pixels with the supplied Resources.
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                stateBarHeight = resources.getDimensionPixelSize(x);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return stateBarHeight;
    }

    public static void displayCsImage(String dentryId, CsManager.CS_FILE_SIZE size, ImageView imageView, DisplayImageOptions options) {
        // Builds the CS download URL for the dentry at the requested size and hands it to
        // Universal Image Loader.
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId, size), imageView, options);
    }

    public static void displayCsImageWithDefault(String dentryId, CsManager.CS_FILE_SIZE size, ImageView imageView) {
        // Same as displayCsImage, with the shared options from WeiboUtils.getImageOptions.
        displayCsImage(dentryId, size, imageView, WeiboUtils.getImageOptions());
    }

    /**
     * 开关: 是否有发微博权限
     */
    public static boolean hasPostWeiboPermission() {
        // Returns false while the permission config has not been loaded.
        return (WeiboUtils.permissionConfigInfo != null
                && WeiboUtils.permissionConfigInfo.isHavePostWeiboPermission());
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileSize) {
        // Sizes below 0.1 MiB (104857.6 bytes) always show the fixed text "0.1 M".
        String size = "";
        if (fileSize - (2F / 20) * (1024 * 1024)  < 0) {
            size = String.format("0.1 M");
        } else {
            // The float division gives MiB, e.g. 1572864 bytes gives 1.5, shown as "1.5 M".
            float tmpFileSize = (float) (fileSize / (1024f * 1024f));
            // At 1024 MiB and above, the size is shown in GiB, e.g. 2147483648 bytes gives 2048
            // MiB, shown as "2.0 G". The output uses the default-locale decimal format.
            if (tmpFileSize - 1024 >= 0) {
                size = String.format("%.1f%s", tmpFileSize / 1024, " G");
            } else {
                size = String.format("%.1f%s", tmpFileSize, " M");
            }
        }

        return size;
    }


    /**
     * 追加参数
     */

    private static Map<String, String> extInfoParams = new HashMap<String, String>();
    static {
        // A static map shared by every appendExtInfo call; it holds the single pair
        // profile=remove.
        extInfoParams.put("profile", "remove");
    }

    /**
     * 微博接口扩展
     */
    public static String appendExtInfo(String url) {
        // Appends the static extInfoParams to the URL through UrlUtils.
        return UrlUtils.appendExtInfoAfterUrl(url, extInfoParams);
    }

    /***
     * 刷新‘关注’ Tab badge
     */
    public static void refreshFollowBadge() {

        // When follow groups are disabled, nothing changes, not even the dynamic-state counter.
        if (!WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            return;
        }

        // Clears the dynamic-state count, so a later refreshSquareBadge no longer shows a numbered
        // badge.
        WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT = 0;

        final MapScriptable para = new MapScriptable();

        final BadgetStatus status = new BadgetStatus();
        // The badge is visible only when the square view is shown, news is configured and the news
        // count is positive.
        if (!WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
            status.setIsVisible(false);
        } else {
            if (WeiboComponent.CONFIGNEWS) {

                if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {
                    // A single-space message with the NOT_MSG type gives a badge without a number.
                    status.setMessage(" ");
                    status.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                    status.setIsVisible(true);
                } else {
                    status.setIsVisible(false);
                }
            } else {
                status.setIsVisible(false);
            }
        }
        para.put("key_handler_badget_change_event_param", status);
        para.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
        // Sends the badge to the "weiboSquareList" page through the app-wide event bus, using the
        // application context.
        AppFactory.instance().triggerEvent(WeiboUtils.appContext, "handler_badget_change_event", para);

    }

    public static void refreshSquareBadge(Context context) {

        // Does nothing when the square view is hidden.
        if (!WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
            return;
        }

        final MapScriptable para = new MapScriptable();
        final BadgetStatus status = new BadgetStatus();

        // A positive dynamic-state count wins and shows a numbered badge. Only when it is 0 or
        // below does the news dot below apply.
        if (WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT > 0) {
            // WeiboTextUtils turns the count into the badge text.
            String sumMsg = WeiboTextUtils.getCountText(context, WeiboComponent.WEIBO_DYNAMEIC_STATE_COUNT);
            status.setMessage(sumMsg);
            status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            status.setIsVisible(true);
        } else {
            if (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW) {
                if (WeiboComponent.CONFIGNEWS) {

                    if (WeiboComponent.WEIBO_NEWS_COUNT > 0) {
                        status.setMessage(" ");
                        status.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);
                        status.setIsVisible(true);
                    } else {
                        status.setIsVisible(false);
                    }
                } else {
                    status.setIsVisible(false);
                }
            } else {
                status.setIsVisible(false);
            }
        }
        para.put("key_handler_badget_change_event_param", status);
        para.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
        // The same event and page name are used as in refreshFollowBadge, so whichever runs last
        // sets the badge.
        AppFactory.instance().triggerEvent(WeiboUtils.appContext, "handler_badget_change_event", para);
    }

    /**
     * Returns the mid of the first valid item that does not use a partition, or 0 when no item
     * qualifies.
     */
    public static long findFirstValidMid(List<MicroblogInfoExt> list) {
        long toMid = 0;
        for (int i = 0; i < list.size(); i++) {
            MicroblogInfoExt microblogInfo = list.get(i);
            if (!TimeFormatter.isInvalidWeibo(microblogInfo)) {
                if (!microblogInfo.isUsePartition()) {
                    toMid = microblogInfo.getMid();
                    break;
                }
            }
        }
        return toMid;
    }

    public static String formatCommentCount(long num) {
        String result;
        // Counts up to 9999 are shown as plain digits.
        if (num > 9999) {
            String language = AppFactory.instance().getAppLanguageType();
            // The "default" app language falls back to the device locale's language code.
            if ("default".equalsIgnoreCase(language)) {
                language = Locale.getDefault().getLanguage();
            }
            if (TextUtils.isEmpty(language) || !language.contains("zh")) { // 非中文
                // Non-Chinese languages use thousands with integer truncation, e.g. 123456 gives
                // 123.
                long cnt = num / 1000;
                result = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_default, cnt);
            } else {
                // Chinese uses ten-thousands with integer truncation, e.g. 123456 gives 12.
                long cnt = num / 10000;
                result = AppFactory.instance().getApplicationContext().getString(R.string.weibo_cmt_count_format_zh, cnt);
            }
        } else {
            result = Long.toString(num);
        }
        return result;
    }

    public static boolean isVideoCached(AttachInfo videoInfo, boolean canAllSee, boolean isThumb) {
        boolean ret = true;
        String uri = "";

        // Only attachments of type 2 are checked. A null or other-type attachment leaves uri empty
        // and returns false.
        if (null != videoInfo && videoInfo.type == 2) {
            // A local copy that still exists counts as cached, so the image-loader disk cache is
            // not consulted.
            if (fileExists(videoInfo.getAudioOrVideoLocalStorageUri())) {
                return ret;
            } else {
                uri = AttachUrlUtils.getAttachDownloadUrl(videoInfo, isThumb, canAllSee);
            }
        }

        if (TextUtils.isEmpty(uri)) {
            ret = false;
        } else {
            File cachedFile = ImageLoaderIniter.INSTANCE.getPicDiskCache(uri);
            // A cache entry counts only if the file exists and is non-empty.
            if (cachedFile == null || !cachedFile.exists() || cachedFile.length() <= 0) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 弹出列表选项，保存视频文件
     */
    public static void saveVideo(Context context, AttachInfo videoInfo, boolean canAllSee, boolean isRaw) {
        // Non-video or null attachments leave uri empty, and saveVideoFile is still called with
        // it.
        String uri = "";
        if (null != videoInfo && videoInfo.type == 2) {
            uri = getVideoUri(videoInfo, canAllSee, isRaw);
        }
        saveVideoFile(context, uri);
    }

    public static void saveVideoFile(Context context, String uri) {
        SaveClickItem saveClickItem = new SaveClickItem();
        // 使用 PhotoViewPager 长按功能弹出列表选项
        File file = null;
        // An empty uri maps to an empty-path File instead of a cache lookup. That File is still
        // passed to the save handler.
        if (TextUtils.isEmpty(uri)) {
            file = new File("");
        } else {
            file = ImageLoaderIniter.INSTANCE.getPicDiskCache(uri);
        }
        // Reuses the photo viewer's long-press save action on the resolved file.
        saveClickItem.onClick(context,
                null,
                file,
                        null);
    }

    public static int getWidthWithMargin(Context context, @DimenRes int marginRes) {
        Resources resources = context.getResources();
        // Screen width minus the margin on both sides, e.g. 1080 px with a 16 px margin gives
        // 1048.
        return resources.getDisplayMetrics().widthPixels - 2 * resources.getDimensionPixelOffset(marginRes);
    }

    /**
     * 从资源文件里读取String
     *
     * @param filePath 资源路径
     * @return 字符串
     */
    public static String readAssetFile(@NonNull String filePath) {
        // Reads from the app-wide context in WeiboUtils, so it works before any Activity exists.
        StringBuilder buff = new StringBuilder();

        String json;
        if (!TextUtils.isEmpty(filePath)) {

            AssetManager am = WeiboUtils.appContext.getAssets();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(am.open(filePath)));
                String line;
                // Lines are joined without separators, so line breaks in the asset are dropped.
                while ((line = br.readLine()) != null) {
                    buff.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a read error, the partial content is discarded and the result is an empty
                // string.
                buff.delete(0, buff.length());
            }
            json = buff.toString().trim();
        } else {
            // An empty path returns an empty string without touching the assets.
            json = buff.toString();
        }

        return json;
    }

    /**
     * 后台查询 dentryId 对应的本地视频路径, 非空时回调
     */
    public static void queryLocalPath(String uri, PathCallback callback) {
        // Each call creates a new task, since an AsyncTask can execute only once. The uri is read
        // as a dentry id.
        new LocalPathQueryTask(callback).execute(uri);
    }

    /**
     * 判断本地文件是否存在
     */
    public static boolean fileExists(String uri) {
        // Null or empty input returns false.
        boolean ret = false;

        if (!TextUtils.isEmpty(uri)) {
            File tmp = new File(uri);
            if (tmp.exists()) {
                ret = true;
            }

        }

        return ret;
    }

    /**
     * Receives a non-empty local path on the main thread. It is never called when no path is
     * found.
     */
    public interface PathCallback {
        void onPathReady(String path);
    }

    private static class LocalPathQueryTask extends AsyncTask<String, String, String> {

        /**
         * May be null, in which case the path is only logged.
         */
        private PathCallback callback;

        public LocalPathQueryTask(PathCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            return queryPath(params);
        }

        protected String queryPath(String... params) {
            // The DAO query runs on the AsyncTask background thread.
            AudioVideoLocalStorageDao dao = new AudioVideoLocalStorageDao();
            String dentryId = params[0];
            AudioOrVideoLocalStorageInfo qInfo = dao.queryByDentryId(dentryId);
            // A missing record yields null, which onPathResult treats as "no path".
            return qInfo == null ? null : qInfo.getWeiboVideoLocalStoragePath();
        }

        @Override
        protected void onPostExecute(String path) {
            onPathResult(path);
        }

        /**
         * Runs on the main thread. Empty or null paths are ignored silently.
         */
        protected void onPathResult(String s) {
            if (!TextUtils.isEmpty(s)) {
                LogUtils.d(TAG, "s: " + s);
                if (callback != null) {
                    callback.onPathReady(s);
                }
            }
        }
    }

    public static String getVideoUri(AttachInfo attachInfo, boolean canAllSee, boolean isRaw) {
        String uri;

        // 有本地文件, 使用本地文件显示
        if (TimeFormatter.fileExists(attachInfo.getAudioOrVideoLocalStorageUri())) {
            uri = "file://" + attachInfo.getAudioOrVideoLocalStorageUri();
        } else {
            // With no local copy, falls back to the attachment's download URL.
            uri = AttachUrlUtils.getAttachDownloadUrl(attachInfo, isRaw, canAllSee);
        }

        return uri;
    }

    /**
     * Stores the dentry-to-path record that LocalPathQueryTask later reads back.
     */
    public static void saveVideoInfo(String dentryId, String localPath) {
        AudioVideoLocalStorageDao iDao = new AudioVideoLocalStorageDao();
        AudioOrVideoLocalStorageInfo iInfo = new AudioOrVideoLocalStorageInfo();
        iInfo.setDentryId(dentryId);
        iInfo.setWeiboVideoLocalStoragePath(localPath);
        iDao.saveInfo(iInfo);
    }

    /**
     * 该接口用于把源字符串截取指定大小的新字符串并添加结束符"..."
     * @param sourceString  原字符串
     * @param cutLen        截取长度
     * @return 截取后字符串
     */
    public static final String truncateText(String sourceString, int cutLen) {
        // Empty input or a cutLen of 0 or below returns an empty string.
        String truncatedStr = "";
        if (!TextUtils.isEmpty(sourceString) && cutLen > 0) {
            truncatedStr = sourceString;
            String moreStr = "...";
            // Text at or under cutLen characters is returned unchanged; longer text is cut and
            // given "...", e.g. "abcdef" with 3 gives "abc...".
            if (truncatedStr.length() > cutLen) {
                truncatedStr = truncatedStr.substring(0, cutLen);
                truncatedStr += moreStr;
            }
        }
        return truncatedStr;
    }

    /**
     * 提取字符串中的 URL 地址
     * 使用占位字符串代替 URL 地址
     */
    public static String replaceUrlsWithPlaceholder(String contentStr) {
        // First collects all URL matches, joined with commas, then replaces each occurrence with
        // the localized placeholder.
        Matcher m = UrlUtils.WEB_URL.matcher(contentStr);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            sb.append(contentStr.substring(m.start(), m.end()));
            sb.append(",");
        }
        // With no matches, this gives an array holding one empty string, which the isEmpty check
        // skips.
        final String[] urls = sb.toString().split(",");
        // 使用 URL 占位字符替换
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                // String.replace swaps every occurrence of the URL, not just the first.
                contentStr = contentStr.replace(url,
                        AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_barrage_url_replace));

            }
        }

        return contentStr;
    }

    /**
     * 检查并计算加载更多页码
     *
     * @param lastId    总数量
     * @param limit     单次最多获得大小
     * @return 总分页码
     */
    public static int countPages(int lastId, int limit) {
        // Ceiling division, e.g. 25 items with limit 10 gives 2 plus 1 for the remainder, so 3
        // pages. Non-positive input gives 0.
        int countPage = 0;
        if (lastId > 0 && limit > 0) {
            countPage = lastId / limit;
            if (lastId % limit > 0) {
                countPage += 1;
            }
        }
        return countPage;
    }

    public static String getUserExString(User user, String userExInfoKey) {
        String result = null;

        // A null user or empty key returns null.
        if (user == null || TextUtils.isEmpty(userExInfoKey)) {
            return result;
        }

        Map<String, Object> objectMap = user.getOrgExInfo();
        if (objectMap != null) {
            Object resultObj = objectMap.get(userExInfoKey);
            // Only String values are returned; values of other types give null.
            if (resultObj != null && resultObj instanceof String) {
                result = (String)resultObj;
            }
        }

        return result;
    }

    public static int getUserGender(User user, int defaultSex) {
        int sex = defaultSex;
        if (user != null) {
            Map<String, Object> exData = user.getOrgExInfo();
            // Reads the "gender" entry from the org extra info. A missing entry, a non-String
            // value or a non-numeric string keeps defaultSex.
            if (exData != null && !exData.isEmpty()) {//获取额外信息
                try {
                    Object  objectSex =  exData.get("gender");
                    if(objectSex != null && objectSex instanceof String) {
                        sex = Integer.valueOf((String) objectSex);
                    }
                } catch (NumberFormatException e) {
                    sex = defaultSex;
                }
            }
        }
        return sex;
    }

    /**
     * Treats a release that stayed within 20 px of the down point on at least one axis as a tap. A
     * tap shows the keyboard and closes the smiley panel.
     */
    public static class SmileyTouchListener implements View.OnTouchListener {

        private Context context;
        private EditText editText;
        private LinearLayout smileyLayout;
        private DismissCallback touchCallback;

        public SmileyTouchListener(Context ctx, EditText edit, LinearLayout smileyLayoutView, DismissCallback onTouchCallback) {
            editText = edit;
            context = ctx;
            smileyLayout = smileyLayoutView;
            touchCallback = onTouchCallback;
        }

        /**
         * Reset to the touch point on each ACTION_DOWN.
         */
        private float downX = 0f;
        private float downY = 0f;
        /**
         * Hold the farthest coordinate from the down point seen so far, not the latest position.
         */
        private float lastX = 0f;
        private float lastY = 0f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    lastX = downX;
                    lastY = downY;
                    break;
                case MotionEvent.ACTION_UP:
                    // The tap test passes when either the farthest horizontal or the farthest
                    // vertical travel is under 20 px.
                    if ((Math.abs(lastX - downX) < 20f)
                            || (Math.abs(lastY - downY) < 20f)) {
                        SoftKeyboardUtil.showSoftKeyboardDelayed(context, editText);
                        // A supplied callback replaces the default behavior of hiding
                        // smileyLayout.
                        if (touchCallback != null) {
                            touchCallback.onDismiss();
                        } else if (smileyLayout != null && smileyLayout.isShown()) {
                            smileyLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = event.getX();
                    // Updates only when the new point is farther from the down point than the
                    // stored one.
                    if (Math.abs(tmpX - downX) > Math.abs(lastX - downX)) {
                        lastX = tmpX;
                    }

                    float tmpY = event.getY();
                    if (Math.abs(tmpY - downY) > Math.abs(lastY - downY)) {
                        lastY = tmpY;
                    }
                    break;
                default:
                    break;
            }
            // Returns false so the view still handles the event itself, e.g. cursor placement in
            // the EditText.
            return false;
        }
    }

    /**
     * 互斥控制: 点击表情
     */
    public interface DismissCallback {
        /**
         * Called on a tap instead of hiding the smiley layout directly.
         */
        void onDismiss();
    }
}
