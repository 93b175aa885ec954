/*
 * Static helpers for store screens. They turn order status codes, multi-currency amounts and word
 * counts into display text, and load images through Universal Image Loader with display options
 * built lazily and shared. They also post request commands behind a network check and an
 * activity-finishing guard, build confirm dialogs, and open chat and user profile pages through
 * the app factory. The only shared state is the two cached image option fields.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.exception.CmdException;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;

/**
 * UI接口工具类
 */
public final class StoreUiUtils {

    /**
     * Shared options for list-style images, built once by getUsualImageOptions and reused for
     * every later load.
     */
    private static DisplayImageOptions usualImageOptions;
    /**
     * Counterpart for detail images, built once by getDetailImageOptions.
     */
    private static DisplayImageOptions detailImageOptions;

    /**
     * 判断手机号码是否合法
     *
     * @param mobiles 手机号码
     * @return true如果是合法的手机号
     */
    public static boolean isMobileNumber(String mobiles) {
        // Accepts exactly eleven digits with a leading 1: a 1 followed by ten digits matches,
        // while ten or twelve digits or any non-digit fail. The doubled caret is a second start
        // anchor and changes nothing.
        final String regEx = "^^1\\d{10}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Maps refund action codes 0, 1 and 2 to cancel-order, return-goods and exchange-goods text;
     * any other code returns an empty string.
     */
    public static String getRefundActionText(Context context, int action) {
        String refundActionText = "";
        if (action == 0) {
            refundActionText = context.getString(R.string.store_cancel_order);
        } else if (action == 1) {
            refundActionText = context.getString(R.string.store_request_return_goods);
        } else if (action == 2) {
            refundActionText = context.getString(R.string.store_request_exchange_goods);
        }
        return refundActionText;
    }

    /**
     * 读取订单状态
     *
     * @param context        上下文
     * @param goodsType      商品类型
     * @param receiverUid    赠品的接收人
     * @param returnStatus   订单状态值
     * @param pickupType     取货方式
     * @param unionUserInfos 联系人信息
     * @return 状态描述
     */
    public static String getOrderStatusText(Context context,
                                            int goodsType,
                                            String receiverUid,
                                            Map<Long, User> unionUserInfos,
                                            int returnStatus, int pickupType) {
        // Status text depends on the order status first; only the receive states also look at
        // pickup type, goods type and the gift receiver.
        String statusText;

        ServiceConstants.ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(returnStatus);
        ServiceConstants.GOODS_TYPE goodsTypeEnum = ServiceConstants.getGoodsType(goodsType);
        switch (orderStatus) {
            case WAIT_PAY:
                statusText = context.getString(R.string.store_wait_pay);
                break;
            case WAIT_SEND:
                statusText = context.getString(R.string.store_wait_send);
                break;
            case WAIT_RECEIVE:
                // Pickup type 1 selects the self-pickup wording for goods waiting to be received.
                if (1 == pickupType) {
                    statusText = context.getString(R.string.store_self_take_wait_receive);
                } else {
                    statusText = context.getString(R.string.store_wait_receive);
                }
                break;
            case FINISH_RECEIVE:
                // Real goods get one of two finished texts by pickup type; every other goods type
                // falls through to the receiver logic below.
                if (goodsTypeEnum == ServiceConstants.GOODS_TYPE.REAL && 1 == pickupType) {
                    statusText = context.getString(R.string.store_self_take_finish_receive);
                } else if (goodsTypeEnum == ServiceConstants.GOODS_TYPE.REAL) {
                    statusText = context.getString(R.string.store_finish_receive);
                } else {
                    // An empty receiver uid is shown with the same text as a receiver equal to the
                    // current user.
                    if (TextUtils.isEmpty(receiverUid)) {
                        statusText = context.getString(R.string.store_virtual_your_recv_tip);
                    } else {
                        // parseUid returns -1 for an unparsable uid and getCurrentUid returns 0
                        // when the uid cannot be read, so a bad uid never matches the current user
                        // and falls to the map lookup.
                        long uid = parseUid(receiverUid);
                        if (uid == getCurrentUid()) {
                            statusText = context.getString(R.string.store_virtual_your_recv_tip);
                        } else {
                            String receiverName = "";
                            if (unionUserInfos != null) {
                                // The long uid is boxed to Long for the lookup, matching the map's
                                // key type; a missing map or a missing entry leaves the text
                                // empty.
                                User userInfoEx = unionUserInfos.get(uid);
                                if (userInfoEx != null) {
                                    receiverName = getUserDisplayName(userInfoEx);
                                    statusText = context.getString(R.string
                                            .store_virtual_recv_tip, receiverName);
                                } else {
                                    statusText = "";
                                }
                            } else {
                                statusText = "";
                            }
                        }
                    }
                }
                break;
            case RETURN:
                statusText = context.getString(R.string.store_return);
                break;
            case CLOSE:
                statusText = context.getString(R.string.store_closed);
                break;
            // Any status not listed above is shown as closed.
            default:
                statusText = context.getString(R.string.store_closed);
                break;
        }
        return statusText;
    }

    /**
     * Returns an empty string for null, otherwise the helper's display name, falling back to the
     * uid as text when that name is empty.
     */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        String displayName = UserHelper.getUserDisplayName(user);
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(user.getUid());
        }
        return displayName;
    }

    /**
     * Any exception while reading the current user's uid is swallowed and 0 is returned, so
     * callers cannot tell a failure from a uid of 0.
     */
    public static long getCurrentUid() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * Cash prices put the wallet prefix for CHANNEL_CASH before the number, separated by a space,
     * while the other price helpers append a unit after it.
     */
    private static String getCashPriceText(Context context, double price) {
        String prefix = WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH");
        return prefix + " "
                + String.format(context.getString(R.string.store_price_format), price);
    }

    /**
     * 体验金价格文字
     * <p/>
     * <p>例如：20体验金</p>
     */
    public static String getExperiencePrice(Context context, double price) {
        // Formats the number and appends the fixed experience text rather than a wallet unit.
        return String.format(context.getString(R.string.store_gold_price_format), price)
                + context.getString(R.string.store_experience);
    }

    /**
     * Gold and e-money prices append the unit configured for their channel in the wallet config
     * manager.
     */
    public static String getGoldPrice(Context context, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price)
                + WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD");
    }

    public static String getEmoneyPrice(Context context, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price)
                + WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY");
    }

    /**
     * 获取带单位的价钱
     *
     * @param currency 货币
     * @param price 价格值
     * @return 带单位的价格
     */
    public static String getPriceWithUnit(Context context, String currency, double price) {
        // Used for any currency without its own branch in getPriceByCurrency; the currency string
        // itself is the unit lookup key.
        return String.format(context.getString(R.string.store_gold_price_format), price)
                + WalletConfigManager.getInstance().getUnit(currency);
    }

    public static void loadUsualImage(Context context, String imageId,
                                      CsManager.CS_FILE_SIZE sizeType, ImageView imageView) {
        // The content-service URL is chosen from the image id and requested size, then displayed
        // with the shared usual options.
        String url = CsManager.getDownCsUrlByRangeDen(imageId, sizeType);
        ImageLoader.getInstance().displayImage(url, imageView,
                getUsualImageOptions(context));
    }

    public static void loadDetailImage(Context context, String imageId,
                                       CsManager.CS_FILE_SIZE sizeType, ImageView imageView) {
        // Same flow as loadUsualImage but with the detail placeholder options.
        String url = CsManager.getDownCsUrlByRangeDen(imageId, sizeType);
        ImageLoader.getInstance().displayImage(url, imageView,
                getDetailImageOptions(context));
    }

    /**
     * Synchronized so concurrent first calls build the options only once. The loading, empty-URI
     * and failure images are the same drawable, and results are cached in memory and on disk.
     */
    public static synchronized DisplayImageOptions getUsualImageOptions(
            Context context) {
        if (usualImageOptions == null) {
            usualImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.social_mall_picture_default_usual)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
                    .showImageOnFail(R.drawable.social_mall_picture_default_usual)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .build();
        }
        return usualImageOptions;
    }

    /**
     * Same lazy build as getUsualImageOptions, with the detail placeholder drawable.
     */
    public static synchronized DisplayImageOptions getDetailImageOptions(
            Context context) {
        if (detailImageOptions == null) {
            detailImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.social_mall_picture_default_details)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_details)
                    .showImageOnFail(R.drawable.social_mall_picture_default_details)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .build();
        }
        return detailImageOptions;
    }

    /**
     * Three channel names get dedicated formats and any other currency goes to getPriceWithUnit;
     * currency must not be null because equals is called on it.
     */
    public static String getPriceByCurrency(Context context, String currency, double price) {
        String ret;
        if(currency.equals("CHANNEL_EMONEY")){
            ret = getEmoneyPrice(context,price);
        } else if(currency.equals("CHANNEL_GOLD")){
            ret = getGoldPrice(context,price);
        } else if(currency.equals("CHANNEL_CASH")){
            ret = getCashPriceText(context,price);
        } else {
            ret = getPriceWithUnit(context,currency,price);
        }
        return ret;
    }

    public static String joinPrices(Context context, List<OrderPriceInfo> priceInfos, String
            separator) {
        StringBuffer sb = new StringBuffer();
        // Each price is formatted by its own currency and followed by the separator, so two prices
        // yield price, separator, price, separator before trimming.
        for (OrderPriceInfo priceInfo : priceInfos) {
            sb.append(getPriceByCurrency(context,priceInfo.getCurrency(),priceInfo.getNewPrice()));
            sb.append(separator);
        }
        // Deletes one character, which is the trailing separator when the separator is one
        // character long; for example, two prices joined with "/" give "A/B". An empty list
        // returns an empty string.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    /**
     * 多币种组合
     */
    public static String joinAmounts(Context context, List<OrderAmountInfo> amountInfos, String
            separator){
        // Same joining as joinPrices but over order amounts, using each entry's currency and total
        // amount.
        StringBuffer sb = new StringBuffer();
        for(OrderAmountInfo amountInfo : amountInfos){
            sb.append(getPriceByCurrency(context,amountInfo.getCurrency(),amountInfo.getAmount()));
            sb.append(separator);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    public static String joinNewGoodsAmounts(Context context, List<OrderAmountInfo> amountInfos,
                                             String separator){
        // A null list returns an empty string here, while the sibling join methods iterate the
        // list directly.
        if(amountInfos == null) return "";
        StringBuffer sb = new StringBuffer();
        for(OrderAmountInfo amountInfo : amountInfos){
            // Uses the new-goods amount of each entry.
            sb.append(getPriceByCurrency(context,amountInfo.getCurrency(),amountInfo
                    .getNewGoodsAmount()));
            sb.append(separator);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }
    /**
     * 多币种组合
     */
    public static String joinSaveAmounts(Context context, List<OrderAmountInfo> amountInfos,
                                         String separator){
        // Joins the saved amounts per currency, trimming one trailing character as in joinPrices.
        StringBuffer sb = new StringBuffer();
        for(OrderAmountInfo amountInfo : amountInfos){
            sb.append(getPriceByCurrency(context,amountInfo.getCurrency(),amountInfo
                    .getSaveAmount()));
            sb.append(separator);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return sb.toString();
    }

    public static <T> void postRequest(Activity activity, ContextRequestCommand<T> command,
                                       WeakActivityCallback<T> callback) {
        // Without network the callback fails immediately on the calling thread with a CmdException
        // carrying no error code. With network the callback is wrapped so results are dropped once
        // the activity is finishing.
        if (NetworkChecker.isNetworkAvailable(activity
                .getApplicationContext())) {
            CommandHandler.postCommand(command,
                    new ActivityGuardCallback<T>(activity, callback));
        } else {
            callback.onFail(new CmdException(activity.getString(R.string
                    .store_network_unavailable), null, null, null));
        }
    }

    public static long parseUid(String uid) {
        // -1 is returned for null or non-numeric input, so it stands for no valid uid.
        long userId = -1;
        try {
            userId = Long.parseLong(uid);
        } catch (Exception e) {
        }
        return userId;
    }

    /**
     * 打开聊天方法
     *
     * @param context   上下文
     * @param toUserUid 聊天对方的UID
     */
    public static void openChat(Context context, String toUserUid) {

        // An empty uid only logs an error; no chat page is opened.
        if (TextUtils.isEmpty(toUserUid)) {
            Logger.e("ToolUtils", "uid is empty");
        } else {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + toUserUid);
        }
    }

    /**
     * 创建两个按钮的对话框（取消+确定）
     *
     * @param context  上下文
     * @param message  对话框信息
     * @param callback 回调
     * @return 对话框实例
     */
    public static MaterialDialog createConfirmDialog(Context context,
                                                     String message,
                                                     MaterialDialog.ButtonCallback callback) {
        // Confirm is the positive button and cancel the negative one.
        return createTwoButtonDialog(context, message,
                R.string.store_confirm,
                R.string.store_cancel,
                callback);
    }

    /**
     * 通用对话框创建
     *
     * @param context         上下文
     * @param message         对话框信息
     * @param positiveResText 确定文字res
     * @param negativeResText 取消文字res
     * @param callback        回调
     */
    public static MaterialDialog createTwoButtonDialog(Context context,
                                                       String message,
                                                       int positiveResText,
                                                       int negativeResText,
                                                       MaterialDialog.ButtonCallback callback) {
        // Content, positive and negative text colors come from store color resources, and the
        // given button callback receives the clicks.
        return new MaterialDialog.Builder(context)
                .content(message)
                .contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
                .positiveText(positiveResText)
                .positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
                .negativeText(negativeResText)
                .negativeColor(context.getResources().getColor(R.color.store_textColorPrimary))
                .callback(callback)
                .build();

    }

    public static MaterialDialog createCancelableDialog(Context context,
                                                        String message,
                                                        int positiveResText,
                                                        MaterialDialog.ButtonCallback callback,
                                                        boolean cancelable) {
        // Single positive button; the cancelable flag controls whether the dialog can be dismissed
        // without pressing it.
        return new MaterialDialog.Builder(context)
                .content(message)
                .contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
                .positiveText(positiveResText)
                .positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
                .cancelable(cancelable)
                .callback(callback)
                .build();
    }

    public static void openUserProfile(Context context, long touid) {
        // The configured avatar URL is filled in by the first matching rule: a ${uid} placeholder,
        // then a #uid# placeholder, or else uid appended as a query parameter with ? or &
        // depending on whether a ? is already present. For example, a URL with no ? and uid 42
        // gets ?uid=42 appended.
        String url = StoreComponent.URL_ON_CLICK_AVATOR;
        if (url.contains("${uid}")) {
            url = url.replace("${uid}", String.valueOf(touid));
        } else if (url.contains("#uid#")) {
            url = url.replace("#uid#", String.valueOf(touid));
        } else {
            if (url.contains("?")) {
                url += "&uid=" + touid;
            } else {
                url += "?uid=" + touid;
            }
        }
        AppFactory.instance().goPage(context, url);
    }

    public static void setEditCountText(Context context, String wrappedText, int
            maxWord, int
                                                 okColor, int errorColor,
                                        TextView textView) {

        // res is the remaining allowance: with maxWord 140 and 150 counted words it is -10, so the
        // error color and the over-limit text with 10 are shown. A value of 0 or more shows
        // current/max in okColor.
        int currentWord = countWords(wrappedText, maxWord);
        int res = maxWord - currentWord;
        if (res >= 0) {
            textView
                    .setTextColor(okColor);
            textView.setText(context
                    .getString(R.string
                            .store_edit_count_number_format, currentWord, maxWord));
        } else {
            textView
                    .setTextColor(errorColor);
            textView.setText(context
                    .getString(R.string
                            .store_words_limit, (-res) + ""));
        }
    }

    public static int countWords(String wrapped, int maxWord) {
        float[] wordCount = ContentUtils
                .getWordCount(wrapped, false, maxWord);
        // The word count is the first element of the ContentUtils result, rounded to the nearest
        // int.
        return Math.round(wordCount[0]);
    }


    public static CsManager.CS_FILE_SIZE toImageSize(String tag) {
        CsManager.CS_FILE_SIZE sizeType;
        try {
            // The parsed width picks the smallest bucket not below it, so "200" gives SIZE_240 and
            // anything over 640 gives SIZE_960. Null or non-numeric tags fall back to SIZE_480.
            int width = Integer.parseInt(tag);
            if (width <= 80) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_80;
            } else if (width <= 120) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_120;
            } else if (width <= 160) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_160;
            } else if (width <= 240) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_240;
            } else if (width <= 320) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_320;
            } else if (width <= 480) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_480;
            } else if (width <= 640) {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_640;
            } else {
                sizeType = CsManager.CS_FILE_SIZE.SIZE_960;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sizeType = CsManager.CS_FILE_SIZE.SIZE_480;
        }

        return sizeType;
    }

    public static boolean isRtl() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // True only for languages whose code contains "ar" on API 17 or later.
        return lang != null && lang.contains("ar") && Build.VERSION.SDK_INT >= 17;
    }

}
