/*
 * Holds the micro-reward setup read from app config and the operations built on it.
 * initRewardWithConfig fills static lists of supported reward types, feedback drawable ids and
 * feedback texts. isRewardSupported requires all three lists to be non-empty and the reward
 * component to be registered. getRewardInfo synchronously queries the reward component's key-value
 * provider for a batch of posts and attaches a RewardInfo to each matching post.
 * getRewardPersonAsync runs that query on the IO scheduler and delivers the result on the main
 * thread. doReward opens the reward panel with parameters taken from the post, and
 * addCurUserToRewardList updates a post's local reward data after the current user rewards it. All
 * state is static and is reached through the single enum constant.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.SquareCmpHelper;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;

/**
 * 微打赏
 */
public enum RewardManager {
    /**
     * The only enum constant, used as the process-wide instance; the config fields it reads are
     * static.
     */
    INSTANCE;

    public static final String REWARDTYPE_FLOWER = "1";   // 鲜花
    public static final String REWARDTYPE_EMONEY = "2";   // 易币
    public static final String TAG = RewardManager.class.getName();

    /**
     * getMicContent cuts the summary sent to the reward panel to this many characters.
     */
    public static final int MAX_SUMMARY_LENGTH = 50; //打赏摘要字数

    // 微打赏config
    private static List<String> sSupportedType = new ArrayList<>(); // 支持类型
    private static String sGuideText; // 引导文字
    /**
     * Stores drawable resource ids as decimal strings, not the configured image paths.
     */
    private static List<String> sFeedbackImgResIds = new ArrayList<>(); // 支持显示的feedback图片列表resid
    private static List<String> sFeedbackTexts = new ArrayList<>(); // 支持显示的feedback随机文字列表

    private RewardManager() {  }

    /**
     * Each stage loads only if the stage before it produced something. Feedback images are read
     * only when at least one type exists, and feedback texts only when at least one image resolved
     * to a drawable. The type list is always cleared. The image and text lists are cleared only
     * when their stage runs, so otherwise they keep their earlier contents. A null config changes
     * nothing.
     */
    public void initRewardWithConfig(IConfigBean config) {
        if (config != null) {
            Context context = AppFactory.instance().getApplicationContext();
            sGuideText = config.getProperty("weibo_playreward_guide",
                    context.getString(R.string.weibo_reward_guide_default_txt));

            sSupportedType.clear();
            int count = config.getGroupItemCount("weibo_playreward_panel_group");
            for (int i = 0; i < count; i++) {
                String type = config.getProperty("weibo_playreward_panel_group", i,
                        "weibo_playreward_panel");
                if (!TextUtils.isEmpty(type)) {
                    // flower -> 1, ndcoin -> 2, gift -> 3
                    switch (type) {
                        case "flower":
                            type = REWARDTYPE_FLOWER;
                            break;
                        case "ndcoin":
                            type = REWARDTYPE_EMONEY;
                            break;
                        case "gift":
                            type = "3";
                            break;
                    }
                    sSupportedType.add(type);
                }
            }

            if (!sSupportedType.isEmpty()) {
                List<String> tempImgPath = new ArrayList<>();
                count = config.getGroupItemCount("weibo_playreward_feedback_image_group");
                for (int i = 0; i < count; i++) {
                    String path = config.getProperty("weibo_playreward_feedback_image_group", i,
                            "weibo_playreward_feedback_image");
                    if (!TextUtils.isEmpty(path)) {
                        tempImgPath.add(path);
                    }
                }
                if (!tempImgPath.isEmpty()) {
                    sFeedbackImgResIds.clear();
                    for (String path : tempImgPath) {
                        // Strips the folder and extension, so "images/reward_ok.png" is looked up
                        // as the drawable "reward_ok" in the app package. getIdentifier returns 0
                        // when there is no match, and such entries are dropped.
                        int resId = context.getResources().getIdentifier(path.replace("images/", "").replace(".png", ""),
                                "drawable", context.getPackageName());
                        if (resId > 0) {
                            sFeedbackImgResIds.add(Integer.toString(resId));
                        }
                    }
                    if (!sFeedbackImgResIds.isEmpty()) {
                        sFeedbackTexts.clear();
                        count = config.getGroupItemCount("weibo_playreward_feedback_message_group");
                        for (int i = 0; i < count; i++) {
                            String text = config.getProperty("weibo_playreward_feedback_message_group", i, "weibo_playreward_feedback_message");
                            if (!TextUtils.isEmpty(text)) {
                                sFeedbackTexts.add(text);
                            }
                        }
                    }
                }
            }
        }
    }

    public String getGuideText() {
        // Uses the default string resource both when config gave a blank value and when
        // initRewardWithConfig has not run.
        return TextUtils.isEmpty(sGuideText) ?
                AppFactory.instance().getApplicationContext().getString(R.string.weibo_reward_guide_default_txt) :
                sGuideText;
    }

    public List<String> getSupportedType() {
        // Returns the live static list, which initRewardWithConfig clears and refills.
        return sSupportedType;
    }

    public boolean isRewardSupported() {
        return !(sSupportedType.isEmpty() || sFeedbackTexts.isEmpty() || sFeedbackImgResIds.isEmpty()) &&
                SquareCmpHelper.isComponentRegistered("com.nd.social.playingreward");
    }

    /**
     * Picks a random entry with a fresh Random each call, returning null when the list is empty;
     * the text getter below works the same way.
     */
    public String getFeedbackImg() {
        String imgResId = null;
        if (!sFeedbackImgResIds.isEmpty()) {
            Random random = new Random();
            imgResId = sFeedbackImgResIds.get(random.nextInt(sFeedbackImgResIds.size()));
        }
        return imgResId;
    }

    public String getFeedbackTxt() {
        String text = null;
        if (!sFeedbackTexts.isEmpty()) {
            Random random = new Random();
            text = sFeedbackTexts.get(random.nextInt(sFeedbackTexts.size()));
        }
        return text;
    }

    public static void getRewardPersonAsync(final List<MicroblogInfoExt> microblogInfoExtList,
                                            SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        // For a null or empty list nothing is subscribed, so the subscriber is never called.
        if (microblogInfoExtList!= null && !microblogInfoExtList.isEmpty()) {
            Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
                @Override
                public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                    // Runs on an IO thread because getRewardInfo blocks on the provider call. A
                    // false result reaches the subscriber as onError.
                    boolean isSuccess = RewardManager.getRewardInfo(microblogInfoExtList);
                    if (isSuccess) {
                        singleSubscriber.onSuccess(microblogInfoExtList);
                    } else {
                        singleSubscriber.onError(new Exception("not get reward info"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public static void getRewardPersonAsync(final MicroblogInfoExt microblogInfoExt,
                                            SingleSubscriber<List<MicroblogInfoExt>> subscriber) {
        // Wraps a single post in a one-element list; a null post means no call is made.
        if (microblogInfoExt != null) {
            List<MicroblogInfoExt> microblogInfoExtList = new ArrayList<>();
            microblogInfoExtList.add(microblogInfoExt);
            getRewardPersonAsync(microblogInfoExtList, subscriber);
        }
    }

    /**
     * 获取打赏信息
     * @param microblogInfoExtList 需获取打赏信息的微博列表 (单条，可用单元素list)
     * @return 是否成功获取打赏信息
     */
    public static boolean getRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
        boolean isSuccess = false;
        if (microblogInfoExtList!= null && !microblogInfoExtList.isEmpty()) {
            // Only the first provider returned for the filter is queried.
            List<IKvDataProvider> kpList = AppFactory.instance().getDataCenter().queryKvProviderByFilter(
                    "com.nd.social.playingreward.filter.query_reward");

            if ((kpList != null) && !kpList.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (MicroblogInfoExt info : microblogInfoExtList) {
                    // The post ids are sent as goods_ids, and the reply items are matched back to
                    // posts by goods_id.
                    jsonArray.put(info.getId());
                }
                try {
                    jsonObject.put("goods_ids", jsonArray);
                    JSONArray itemArray = new JSONArray();
                    itemArray.put("uids");
                    itemArray.put("sales_volume");
                    itemArray.put("currency_amount");
                    jsonObject.put("statistic_items", itemArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = kpList.get(0).getString(jsonObject.toString());
                if (result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        JSONArray rewardListArray = jo.optJSONArray("items");
                        if (rewardListArray != null && rewardListArray.length() > 0) {
                            int size = rewardListArray.length();
                            for (int i = 0; i < size; ++i) {
                                String goodsId = rewardListArray.getJSONObject(i).optString("goods_id");
                                JSONArray uidsArray = rewardListArray.getJSONObject(i).optJSONArray("uids");
                                if (uidsArray != null && uidsArray.length() > 0) {
                                    // When sales_volume is absent, the reward count defaults to
                                    // the number of uids returned.
                                    int times = rewardListArray.getJSONObject(i).optInt("sales_volume", uidsArray.length());
                                    MicroblogInfoExt.RewardInfo rewardInfo = new MicroblogInfoExt.RewardInfo();
                                    List<String> names = new ArrayList<>();
                                    List<String> uids = new ArrayList<>();
                                    int uidsSize = uidsArray.length();
                                    // Keeps at most three uids that resolve to a display name and
                                    // skips the rest. Example: five uids where the second has no
                                    // name keep the 1st, 3rd and 4th. A third name lets
                                    // getRewardText tell that more than two people rewarded.
                                    for (int j = 0; j < uidsSize; ++j) {
                                        long uid = uidsArray.optLong(j);
                                        String name = UserExt.getDisplayNameByUid(uid, false);
                                        if (TextUtils.isEmpty(name)) { // 过滤掉获取不到名字的uid
                                            continue;
                                        }
                                        uids.add(Long.toString(uid));
                                        names.add(name);
                                        if (names.size() > 2) {
                                            break;
                                        }
                                    }
                                    boolean isAwarded = rewardListArray.getJSONObject(i).optBoolean("is_awarded");
                                    // The my_awards value is taken as a JSON string and parsed
                                    // into a MyAward list through JsonUtils.
                                    String jsonArrayAwards = rewardListArray.getJSONObject(i).optString("my_awards");
                                    rewardInfo.setObjectId(goodsId);
                                    rewardInfo.setPersonIds(uids);
                                    rewardInfo.setPersons(names);
                                    rewardInfo.setTimes(times);
                                    rewardInfo.setAwarded(isAwarded);
                                    List<MyAward> myAwardeds = JsonUtils.fromJson(jsonArrayAwards,
                                            new TypeReference<List<MyAward>>(){});
                                    rewardInfo.setMyAwardeds(myAwardeds);

                                    // Attaches the info to the first post whose id equals
                                    // goods_id. Items with an empty or missing uid list are
                                    // skipped entirely.
                                    for (MicroblogInfoExt info : microblogInfoExtList) {
                                        if (info.getId().equals(goodsId)) {
                                            info.setRewardInfo(rewardInfo);
                                            isSuccess = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // True once any item was attached to a post, even if a later item fails to parse. False
        // when there is no provider, the reply is null or nothing matched.
        return isSuccess;
    }

    /**
     * Joins up to two names with the separator resource and formats them with the reward count.
     * Example: names A, B, C with 7 rewards give "A<sep>B" in the spill pattern; names A, B use
     * the within pattern. Without reward persons it returns the guide text.
     */
    public static String getRewardText(Context context, MicroblogInfoExt info) {
        String text;
        if (info != null && info.getRewardInfo() != null &&
                info.getRewardInfo().getPersons() != null && !info.getRewardInfo().getPersons().isEmpty()) {
            List<String> names = info.getRewardInfo().getPersons();
            StringBuilder sb = new StringBuilder();
            int size = Math.min(names.size(), 2);
            for (int i = 0; i < size; ++i) {
                sb.append(names.get(i));
                if (i < size-1) {
                    sb.append(context.getString(R.string.weibo_reward_text_seperator));
                }
            }
            if (names.size() > 2) {
                text = context.getString(R.string.weibo_reward_text_pattern_spill,
                        sb.toString(), info.getRewardInfo().getTimes());
            } else {
                text = context.getString(R.string.weibo_reward_text_pattern_within,
                        sb.toString(), info.getRewardInfo().getTimes());
            }
        } else {
            text = INSTANCE.getGuideText();
        }
        return text;
    }

    /**
     * A guest is sent to login and rewarding your own post shows a toast. Otherwise the panel
     * opens offering every supported type as a comma-joined string.
     */
    public void doReward(final Activity activity, final MicroblogInfoExt microblogInfoExt, final int requestCode) {
        if (microblogInfoExt != null) {
            if (WeiboUtils.isGuest2()) {
                WeiboNavigator.openLogin((Context) activity);
            } else if (WeiboUtils.getCurrentUid() == microblogInfoExt.getUid()) {
                ToastHelper.showMessage(R.string.weibo_red_envelope_deny_self);
            } else {
                PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
                pageUri.setParam(getDoRewardParams(microblogInfoExt));

                AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        // An embedded activity has a parent activity, and that enclosing activity
                        // is handed over instead.
                        return (activity.getParent() != null) ? activity.getParent() : activity;
                    }
                });
            }
        }
    }

    /**
     * Same checks and flow as the overload above, but the panel is given only the caller's
     * defaultType.
     */
    public void doReward(final Activity activity, final MicroblogInfoExt microblogInfoExt, final String defaultType, final int requestCode) {
        if (microblogInfoExt != null) {
            if (WeiboUtils.isGuest2()) {
                WeiboNavigator.openLogin((Context) activity);
            } else if (WeiboUtils.getCurrentUid() == microblogInfoExt.getUid()) {
                ToastHelper.showMessage(R.string.weibo_red_envelope_deny_self);
            } else {
                PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
                pageUri.setParam(getDoRewardParams(microblogInfoExt, defaultType));

                AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return (activity.getParent() != null) ? activity.getParent() : activity;
                    }
                });
            }
        }
    }

    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt) {
        MapScriptable params = new MapScriptable();
        params.put("reward_biz_type", "REWARD_MICROBLOG");
        params.put("reward_type", getSupportedTypeStr());
        params.put("reward_id", microblogInfoExt.getId());
        params.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        // getFeedbackImg is called twice, so the value stored is an independent random pick from
        // the value checked. Both are non-empty whenever the list is non-empty.
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }
        params.put("reward_summary", getMicContent(microblogInfoExt));
        return params;
    }

    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt, String defaultType) {
        MapScriptable params = new MapScriptable();
        params.put("reward_biz_type", "REWARD_MICROBLOG");
        params.put("reward_type", defaultType);
        params.put("reward_id", microblogInfoExt.getId());
        params.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            params.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            params.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }
        params.put("reward_summary", getMicContent(microblogInfoExt));
        return params;
    }

    /**
     * When the post has no text, a label is chosen by category: audio, video or vote get their own
     * labels, and "text" and anything else get the picture label. The result is passed through
     * ContentUtils.getOnlyAtContent and then cut to MAX_SUMMARY_LENGTH characters.
     */
    private static String getMicContent(MicroblogInfoExt info) {
        String content = info.getContent();
        if (TextUtils.isEmpty(content)) {
            Context context = AppFactory.instance().getApplicationContext();
            String category = info.getCategory();
            if (!TextUtils.isEmpty(category)) {
                if (category.contains("audio")) {
                    content = context.getString(R.string.weibo_category_type_audio);
                } else if (category.contains("video")) {
                    content = context.getString(R.string.weibo_category_type_video);
                } else if (category.contains("text")) {
                    content = context.getString(R.string.weibo_category_type_pic);
                } else if (category.contains("vote")) {
                    content = context.getString(R.string.weibo_category_type_vote);
                }
            }
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.weibo_category_type_pic);
            }
        }
        content = ContentUtils.getOnlyAtContent(content);
        if (!TextUtils.isEmpty(content) && content.length() > MAX_SUMMARY_LENGTH) {
            content = content.substring(0, MAX_SUMMARY_LENGTH);
        }
        return content;
    }

    /**
     * Example: types 1, 2, 3 give "1,2,3"; with no types the result is an empty string.
     */
    public static String getSupportedTypeStr() {
        List<String> types = INSTANCE.getSupportedType();
        StringBuilder sb = new StringBuilder();
        if (types != null && !types.isEmpty()) {
            int size = types.size();
            for (int i = 0; i < size; ++i) {
                sb.append(types.get(i));
                if (i < size - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public static String getMicIdFromRewardResult(Intent data) {
        // Returns an empty string for a null intent; getStringExtra returns null when the extra is
        // absent.
        return (data == null) ? "" : data.getStringExtra("reward_id");
    }

    /**
     * 将当前用户加入打赏列表头
     */
    public static void addCurUserToRewardList(MicroblogInfoExt item) {
        // Moves the current user to the head of the existing reward list, or adds them there if
        // absent, and adds one to the count. A post without reward info gets a new info holding
        // only the current user and a count of 1.
        MicroblogInfoExt.RewardInfo rewardInfo = item.getRewardInfo();
        if (rewardInfo != null) {
            List<String> personIds = rewardInfo.getPersonIds();
            if (personIds == null) {
                personIds = new ArrayList<>();
                rewardInfo.setPersonIds(personIds);
                // The names list is created alongside the ids, so the two lists stay parallel at
                // index 0.
                rewardInfo.setPersons(new ArrayList<>());
            }
            String myName = WeiboUtils.getShowName();
            String myUid = Long.toString(WeiboUtils.getCurrentUid());
            if (!personIds.contains(myUid)) {
                personIds.add(0, myUid);
                rewardInfo.getPersons().add(0, myName);
            } else if (personIds.indexOf(myUid) > 0) {
                personIds.remove(myUid);
                personIds.add(0, myUid);
                // The name is removed by value, so the first entry equal to the current user's
                // name is the one taken out.
                rewardInfo.getPersons().remove(myName);
                rewardInfo.getPersons().add(0, myName);
            }
            rewardInfo.setTimes(rewardInfo.getTimes() + 1);
        } else {
            MicroblogInfoExt.RewardInfo myRewardInfo = new MicroblogInfoExt.RewardInfo();
            myRewardInfo.setTimes(1);
            List<String> personList = new ArrayList<>();
            String name = WeiboUtils.getShowName();
            personList.add(name);
            myRewardInfo.setPersons(personList);
            List<String> personIdList = new ArrayList<>();
            personIdList.add(Long.toString(WeiboUtils.getCurrentUid()));
            myRewardInfo.setPersonIds(personIdList);
            myRewardInfo.setObjectId(item.getId());
            item.setRewardInfo(myRewardInfo);
        }
    }
}
