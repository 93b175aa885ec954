/*
 * Builds the profile header of a personal home page for the user whose id comes from the hosting
 * activity's intent: avatar, nickname, signature, level progress, medals, badges, a send-flower
 * widget and a row of counter items. afterCreate finds the views, reads CardProperties and applies
 * the visibility rules that need no server data. It then calls loadData, which starts separate
 * requests for user info, card data and certification status, and each callback fills its own part
 * of the header. Some decisions read view visibility set by another callback, so the final layout
 * can depend on which response arrives first. Nickname and counter values stay live through
 * key-value provider observers, which are removed in onDestroy and when item views detach.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.widget.RoundProgressView;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.CardProperties;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

public class LifeHomeHeadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Per-item state stored as the tag of each bottom item view; provider and observer together
     * keep a counter live, and item is the card entry currently bound to the view.
     */
    private static class ItemHolder {
        ImageView icon;
        TextView value;
        IKvDataProvider provider;
        IKvDataObserver observer;
        CardInfo.Item item;
    }

    private View bg, bg_card;
    private ImageView starapp_life_fragment_head_img, starapp_life_fragment_head_title_img;
    private TextView starapp_life_fragment_head_nick_tv;
    private TextView starapp_life_fragment_head_sign;
    private TextView starapp_life_fragment_head_title_tv;
    private TextView starapp_life_fragment_head_honor;
    private TextView starapp_life_fragment_head_level_tv;
    private TextView head_flower_level;
    private TextView head_certified, head_not_certified;

    private View starapp_life_fragment_head_bottom_line;
    private ViewGroup starapp_life_fragment_head_level_honor_ll;
    private ViewGroup starapp_life_fragment_head_title_ll;
    private LinearLayout starapp_life_fragment_head_medals_ll;
    private RoundProgressView starapp_life_fragment_head_level_progress;
    private ImageView starapp_life_fragment_head_edit;
    private View starapp_life_fragment_head_edit_link;
    private ViewGroup starapp_life_fragment_head_bottom;
    private ViewGroup starapp_life_fragment_head_nick_medals_flow;
    private ViewGroup sendFlowerLayout;

    /**
     * Starts empty, so a nickname observer that fires before the user info arrives still formats a
     * name, with only the business nickname part.
     */
    private String mNickName = "";
    private IKvDataObserver mNickNameObserver;

    /**
     * Pixel top margins for the signature; setCardData picks one depending on how tall the
     * nickname row is compared with the nickname text.
     */
    private int sign_margin_top;
    private int sign_margin_top_max;
    /**
     * Lets showFlowerMessage act once per fragment instance; it is cleared on the first call even
     * when no message ends up shown.
     */
    private boolean isFirstRunShowSendFlower = true;
    private CardProperties properties;
    private CardInfo cardInfo;
    /**
     * Title bar of the hosting activity, or null when the host is neither PblOthersActivity nor
     * PblMeActivity; every use checks for null.
     */
    private TitleView titleView;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_head;
    }

    @Override
    protected void afterCreate(View rootView, Bundle savedInstanceState) {
        bg = findView(R.id.bg);
        bg_card = findView(R.id.bg_card);

        starapp_life_fragment_head_title_ll = findView(R.id.starapp_life_fragment_head_title_ll);
        starapp_life_fragment_head_title_img = findView(R.id.starapp_life_fragment_head_title_img);
        starapp_life_fragment_head_title_tv = findView(R.id.starapp_life_fragment_head_title_tv);
        starapp_life_fragment_head_edit_link = findView(R.id.starapp_life_fragment_head_edit_link);
        starapp_life_fragment_head_level_progress = findView(R.id.starapp_life_fragment_head_level_progress);
        starapp_life_fragment_head_img = findView(R.id.starapp_life_fragment_head_img);
        starapp_life_fragment_head_level_tv = findView(R.id.starapp_life_fragment_head_level_tv);
        starapp_life_fragment_head_nick_medals_flow = findView(R.id.starapp_life_fragment_head_nick_medals_flow);
        starapp_life_fragment_head_nick_tv = findView(R.id.starapp_life_fragment_head_nick_tv);
        starapp_life_fragment_head_medals_ll = findView(R.id.starapp_life_fragment_head_medals_ll);
        starapp_life_fragment_head_sign = findView(R.id.starapp_life_fragment_head_sign);
        starapp_life_fragment_head_honor = findView(R.id.starapp_life_fragment_head_honor);
        head_flower_level = findView(R.id.head_flower_level);
        head_certified = findView(R.id.head_certified);
        head_not_certified = findView(R.id.head_not_certified);
        starapp_life_fragment_head_level_honor_ll = findView(R.id.starapp_life_fragment_head_level_honor_ll);

        starapp_life_fragment_head_edit = findView(R.id.starapp_life_fragment_head_edit);
        starapp_life_fragment_head_bottom_line = findView(R.id.starapp_life_fragment_head_bottom_line);
        starapp_life_fragment_head_bottom = findView(R.id.starapp_life_fragment_head_bottom);
        sendFlowerLayout = findView(R.id.sendFlowerLayout);

        // The title view is taken from the host so that the level style and the other-user title
        // can change the bar, which lives outside this fragment.
        if (getActivity() instanceof PblOthersActivity) {
            PblOthersActivity activity = (PblOthersActivity) getActivity();
            titleView = activity.getTitleView();
        } else if (getActivity() instanceof PblMeActivity) {
            PblMeActivity activity = (PblMeActivity) getActivity();
            titleView = activity.getTitleView();
        }

        sign_margin_top = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top);
        sign_margin_top_max = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top_max);

        // Properties come from the activity intent and must exist before setViewHidden applies the
        // static rules and loadData starts the requests.
        properties = new CardProperties(getActivity().getIntent());
        setViewHidden();
        loadData();

        // Any change reported by a nickname provider reformats the whole nickname; the key and
        // value passed in are ignored.
        mNickNameObserver = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase dataProviderBase, String keyId, String value) {
                loadNickName();
            }
        };

        // The observer is keyed by the other user id as it is at this moment; if the user callback
        // later replaces that id with the uid it received, this registration keeps the old key.
        List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.addObserver(String.valueOf(properties.getOtherUserId()), mNickNameObserver);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider list is fetched again and the single shared observer is removed from each
        // provider; a null list skips both registration and removal.
        List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.removeObserver(mNickNameObserver);
            }
        }
    }

    /**
     * 隐藏界面
     */
    private void setViewHidden() {
        // A zero icon resource means no credential icon is shown.
        if (properties.getCredentials_icon() != 0) {
            starapp_life_fragment_head_title_img.setImageResource(properties.getCredentials_icon());
            starapp_life_fragment_head_title_img.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_img.setVisibility(View.GONE);
        }

        // Blank or whitespace-only names hide the text view.
        if (properties.getCredentials_name() != null && properties.getCredentials_name().trim().length() > 0) {
            starapp_life_fragment_head_title_tv.setText(properties.getCredentials_name());
            starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
        }

        // The whole credential row follows isMe_head_credentials, whether or not its icon and text
        // are shown.
        if (!properties.isMe_head_credentials()) {
            starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
        }

        starapp_life_fragment_head_img.setOnClickListener(this);
        head_flower_level.setOnClickListener(this);
        starapp_life_fragment_head_level_progress.setRoundColor(DisplayUtil.getColor(getContext(), R.color.starapp_life_home_activity_card_exp_roundColor));
        starapp_life_fragment_head_level_progress.setRoundProgressColor(DisplayUtil.getColor(getContext(), R.color.starapp_life_home_activity_card_exp_roundProgressColor));

        // Another user's signature may use up to six lines; one's own signature is limited to two.
        if (properties.isOtherUser()) {
            starapp_life_fragment_head_sign.setMaxLines(6);
        } else {
            starapp_life_fragment_head_sign.setMaxLines(2);
        }

        // When isShowDetail is true, the edit icon is hidden and the link gets no click listener;
        // when false, the icon shows and the link opens the second page through onClick.
        if (isShowDetail()) {
            starapp_life_fragment_head_edit.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_edit.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_edit_link.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            starapp_life_fragment_head_edit_link.setOnClickListener(this);
        }
    }

    /**
     * Returns false in two cases only: show_nickname with me_head_second, or no show_nickname on
     * one's own page with me_head_second. For example, one's own page with show_nickname false and
     * me_head_second true gives false, while another user's page with show_nickname false always
     * gives true.
     */
    private boolean isShowDetail() {
        if (properties.isShow_nickname()) {
            if (properties.isMe_head_second()) {
                return false;
            }
        } else {
            if (!properties.isOtherUser() && properties.isMe_head_second()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //载入用户数据
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo ucUserInfo) {
                // A null user leaves the header untouched, and the flower widget is not built
                // either.
                if (ucUserInfo == null) {
                    return;
                }
                setUcData(ucUserInfo);

                //加载赠花控件
                if (properties.isMe_head_send_flower() && sendFlowerLayout.getChildCount() == 0) {
                    // The widget is built only while its container is empty, so later loadData
                    // calls refresh the existing widget instead of adding another. The received
                    // uid overwrites the shared other-user id that later requests and links use.
                    properties.setOtherUserId(ucUserInfo.getUid());
                    MapScriptable param = new MapScriptable();
                    param.put("uid", properties.getOtherUserId());
                    param.put("showRecFlower", true);
                    param.put("showReqFlowerMsg", false);

                    AppFactory appFactory = AppFactory.instance();
                    // The event is fired synchronously and may return one result per handler; the
                    // first non-null result whose "widget" value is a View is added, and the rest
                    // are ignored.
                    MapScriptable[] res = appFactory.triggerEventSync(getContext(), "f_get_flower_circle_view", param);

                    if (res != null) {
                        for (MapScriptable data : res) {
                            if (data == null) {
                                continue;
                            }

                            if (data.get("widget") instanceof View) {
                                sendFlowerLayout.addView((View) data.get("widget"));
                                break;
                            }
                        }
                    }

                }
            }
        }, properties.getOtherUserId());

        //载入成长卡片数据
        CardCmd.loadCardData(new StarCallBack<CardInfo>() {
            @Override
            public void onSuccess(CardInfo cardInfo) {
                // A null card keeps whatever card content is already shown.
                if (cardInfo != null) {
                    setCardData(cardInfo);
                }
            }
        }, properties.getOtherUserId());

        //更新收花人数据
        if (properties.isMe_head_send_flower()) {
            // The refresh runs only when an earlier load has added a widget; the existing widget
            // is passed back so its receive count can update.
            if (sendFlowerLayout.getChildCount() > 0) {
                MapScriptable param = new MapScriptable();
                param.put("uid", properties.getOtherUserId());
                param.put("widget", sendFlowerLayout.getChildAt(0));

                AppFactory appFactory = AppFactory.instance();
                appFactory.triggerEvent(getContext(), "f_refresh_flower_receive_count", param);
            }
        }

        //更新认证情况
        StarCommandHelper.doCommand(new StarRequest<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                // Runs through StarCommandHelper and yields three states: true or false for a
                // stored "true" or "false" in any letter case, and null when the provider is
                // missing or holds anything else.
                IDataCenter dataCenter = AppFactory.instance().getDataCenter();
                IKvDataProvider provider = dataCenter.getKvProvider("com.nd.social.component.identity-authentication:identityCheck");
                if (provider != null) {
                    String certified = provider.getString(String.valueOf(properties.getOtherUserId()));
                    if ("true".equalsIgnoreCase(certified)) {
                        return true;
                    } else if ("false".equalsIgnoreCase(certified)) {
                        return false;
                    }
                }
                return null;
            }
        }, new StarCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Null hides both badges. Only the not-certified badge on one's own page becomes
                // clickable. setCardData reads these badge visibilities for the level and honor
                // row, so that row reflects whichever result arrived before the card data.
                if (result == null) {
                    head_certified.setVisibility(View.GONE);
                    head_not_certified.setVisibility(View.GONE);
                } else if (result) {
                    head_certified.setVisibility(View.VISIBLE);
                    head_not_certified.setVisibility(View.GONE);
                } else {
                    head_certified.setVisibility(View.GONE);
                    head_not_certified.setVisibility(View.VISIBLE);
                    if (!properties.isOtherUser()) {
                        head_not_certified.setOnClickListener(LifeHomeHeadFragment.this);
                    }
                }
            }
        });

        // Set right away; a later loadNickName call from the user callback or the nickname
        // observer replaces this text.
        if (URLParam.isGuest()) {
            starapp_life_fragment_head_nick_tv.setText(R.string.starapp_life_home_head_guest_nick);
        }
    }

    private void loadNickName() {
        // The base nickname and the business nickname for the current other-user id are joined
        // before formatting. The result becomes styled text with a 5dp gap and a size of 80% of
        // the nick text; a 30px text size gives Math.round(24.0) = 24.
        String fulLNickName = getString(R.string.starapp_life_home_head_fragment_nickname, mNickName + BusinessNickNameHelper.getBusinessNickName(String.valueOf(properties.getOtherUserId())));
        CharSequence sequence = BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), fulLNickName, DisplayUtil.dip2px(getContext(), 5), Math.round(starapp_life_fragment_head_nick_tv.getTextSize() * 0.8f));
        starapp_life_fragment_head_nick_tv.setText(sequence);
    }

    private void setUcData(UcUserInfo ucUserInfo) {
        if (ucUserInfo.getNickName() != null) {
            mNickName = ucUserInfo.getNickName();
            loadNickName();
            // The title bar text changes only on another user's page; one's own page keeps its
            // title.
            if (titleView != null && getActivity() instanceof PblOthersActivity) {
                titleView.setLeftText(getString(R.string.starapp_life_other_home_title, ucUserInfo.getNickName()));
            }
        }

        // A null avatar leaves the current image in place.
        if (ucUserInfo.getAvatar() != null) {
            GlideImageLoader.with(this).loadCircleImage(ucUserInfo.getAvatar(), starapp_life_fragment_head_img);
        }

        // A blank signature hides the view, which also skips the margin adjustment at the end of
        // setCardData.
        if (ucUserInfo.getSignature() != null && ucUserInfo.getSignature().trim().length() > 0) {
            starapp_life_fragment_head_sign.setText(getString(R.string.starapp_life_home_head_fragment_signature, ucUserInfo.getSignature()));
            starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_sign.setVisibility(View.GONE);
        }
    }

    private void setCardData(CardInfo cardData) {
        cardInfo = cardData;
        if (cardData.getUser() != null) {
            // A null levelbg is mapped to "" because switching on a null String throws
            // NullPointerException. Values "2" to "5" pick their matching style, and any other
            // value falls through to the default blue style.
            switch (cardData.getUser().getLevelbg() == null ? "" : cardData.getUser().getLevelbg()) {
                case "2":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_2, R.drawable.starapp_life_mine_top_bg_card_2,
                            R.drawable.starapp_life_title_view_background_other_home_2,
                            R.color.starapp_life_home_activity_card_title_color_2);
                    break;
                case "3":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_3, R.drawable.starapp_life_mine_top_bg_card_3,
                            R.drawable.starapp_life_title_view_background_other_home_3,
                            R.color.starapp_life_home_activity_card_title_color_3);
                    break;
                case "4":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_4, R.drawable.starapp_life_mine_top_bg_card_4,
                            R.drawable.starapp_life_title_view_background_other_home_4,
                            R.color.starapp_life_home_activity_card_title_color_4);

                    break;
                case "5":
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_5, R.drawable.starapp_life_mine_top_bg_card_5,
                            R.drawable.starapp_life_title_view_background_other_home_5,
                            R.color.starapp_life_home_activity_card_title_color_5);
                    break;
                case "":
                default:
                    setBgStyle(R.drawable.starapp_life_mine_top_bg_blue, R.drawable.starapp_life_mine_top_bg_card,
                            R.drawable.starapp_life_title_view_background_other_home,
                            R.color.starapp_life_home_activity_card_title_color_1);
            }
        }

        // A gap of zero or less skips the update, which also avoids dividing by zero; the 100L
        // literal keeps the product out of int arithmetic. For example, cexp 30 and gap 120 give
        // 3000 / 120 = 25. Results outside 0..100, such as negative experience or cexp above gap,
        // are clamped.
        if (cardData.getUser() != null && cardData.getUser().getGap() > 0) {
            int progress = (int) (100L * cardData.getUser().getCexp() / cardData.getUser().getGap());
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            starapp_life_fragment_head_level_progress.setProgress(progress);
        }

        // Medal icons are rebuilt on every card load as 17dp squares, with a 4dp left gap on all
        // but the first. A null or empty list hides the row without removing the old icons.
        if (cardData.getMedalsList() != null && cardData.getMedalsList().length > 0) {
            starapp_life_fragment_head_medals_ll.removeAllViews();
            for (int i = 0; i < cardData.getMedalsList().length; i++) {
                ImageView icon = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(getActivity(), 17), DisplayUtil.dip2px(getActivity(), 17));
                if (i > 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 4), 0, 0, 0);
                }
                icon.setLayoutParams(layoutParams);
                starapp_life_fragment_head_medals_ll.addView(icon);
                GlideImageLoader.with(this).loadImage(cardData.getMedalsList()[i].getPic(), icon);
            }
            starapp_life_fragment_head_medals_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_medals_ll.setVisibility(View.GONE);
        }

        if (cardData.getUser() != null && cardData.getUser().getLevel() != null) {
            starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setText(String.valueOf(cardData.getUser().getLevel()));
        } else {
            starapp_life_fragment_head_level_tv.setVisibility(View.GONE);
        }

        if (cardData.getUser() != null && cardData.getUser().getTitle() != null && cardData.getUser().getTitle().trim().length() > 0) {
            starapp_life_fragment_head_honor.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_honor.setText(cardData.getUser().getTitle());
        } else {
            starapp_life_fragment_head_honor.setVisibility(View.GONE);
        }


        if (cardData.getUser() != null && !TextUtils.isEmpty(cardData.getUser().getFlowerLevel())) {
            head_flower_level.setVisibility(View.VISIBLE);
            head_flower_level.setText(cardData.getUser().getFlowerLevel());
        } else {
            head_flower_level.setVisibility(View.GONE);
        }

        // The row stays visible if any of its five children is visible, including the
        // certification badges set by the separate certification callback.
        if (starapp_life_fragment_head_level_tv.getVisibility() == View.VISIBLE
                || starapp_life_fragment_head_honor.getVisibility() == View.VISIBLE
                || head_flower_level.getVisibility() == View.VISIBLE
                || head_certified.getVisibility() == View.VISIBLE
                || head_not_certified.getVisibility() == View.VISIBLE) {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.GONE);
        }
        starapp_life_fragment_head_level_honor_ll.setOnClickListener(this);

        setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, cardData.getItems());

        showFlowerMessage(cardData);

        // Runs 100ms later so the measured heights reflect layout. If the flow is more than half a
        // nickname height taller than the nickname, sign_margin_top is used; otherwise
        // sign_margin_top_max. For example, nick 40px and flow 80px give 40 > 20, so
        // sign_margin_top; flow 50px gives 10, which is not above 20. Layout params are reset only
        // when the margin actually changes.
        if (starapp_life_fragment_head_sign.getVisibility() == View.VISIBLE) {
            starapp_life_fragment_head_nick_medals_flow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int flow_height = starapp_life_fragment_head_nick_medals_flow.getHeight();
                    int nick_height = starapp_life_fragment_head_nick_tv.getHeight();
                    ViewGroup.LayoutParams lp = starapp_life_fragment_head_sign.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        int margin_top = (flow_height - nick_height) > (nick_height / 2) ? sign_margin_top : sign_margin_top_max;
                        if (((ViewGroup.MarginLayoutParams) lp).topMargin != margin_top) {
                            ((ViewGroup.MarginLayoutParams) lp).topMargin = margin_top;
                            starapp_life_fragment_head_sign.setLayoutParams(lp);
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Applies one level style to the page background, the card background, the host title bar if
     * there is one, and the credential title text colour.
     */
    private void setBgStyle(int bgResId, int bgCardResId, int bgTitleViewResId, int textColorHeadTitleResId) {
        bg.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgResId));
        bg_card.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgCardResId));
        if (titleView != null) {
            titleView.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgTitleViewResId));
        }
        starapp_life_fragment_head_title_tv.setTextColor(DisplayUtil.getColor(getContext(), textColorHeadTitleResId));
    }

    /**
     * Reuses existing item views: extra views are removed from the end, missing ones are inflated,
     * and then every view is rebound to items[i]. Null or empty items hide the line and the
     * container but leave their child views in place.
     */
    private void setItems(View line, ViewGroup itemsLinear, CardInfo.Item[] items) {
        if (items != null && items.length > 0) {
            line.setVisibility(View.VISIBLE);
            itemsLinear.setVisibility(View.VISIBLE);
            while (itemsLinear.getChildCount() > items.length) {
                itemsLinear.removeViewAt(itemsLinear.getChildCount() - 1);
            }
            for (int i = itemsLinear.getChildCount(); i < items.length; i++) {
                // Inflating with a root attaches the new view as the last child and returns the
                // root, so the view is fetched by index i, which equals the child count before
                // inflation.
                getActivity().getLayoutInflater().inflate(R.layout.starapp_life_fragment_head_bottom_item, itemsLinear);
                View itemView = itemsLinear.getChildAt(i);

                ItemHolder holder = new ItemHolder();
                holder.icon = (ImageView) itemView.findViewById(R.id.icon);
                holder.value = (TextView) itemView.findViewById(R.id.value);

                itemView.setTag(holder);
                itemView.setBackgroundResource(R.drawable.starapp_life_card_press_background);
                // The listener reads the holder at click time, so binding a different item changes
                // the target link without replacing the listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemHolder h = (ItemHolder) v.getTag();
                        if (h != null && h.item != null) {
                            URLParam.goPage(getContext(), h.item.getLink());
                        }
                    }
                });
                // Detaching a view unregisters its counter observer and clears the pair, so a
                // fresh observer is created on the next setItems call that binds a provider to it.
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        ItemHolder h = (ItemHolder) v.getTag();
                        if (h != null && h.provider != null) {
                            h.provider.removeObserver(h.observer);
                            h.provider = null;
                            h.observer = null;
                        }
                    }
                });

                // Only the first item hides its divider; every later item keeps its divider as a
                // separator.
                if (i == 0) {
                    itemView.findViewById(R.id.line).setVisibility(View.GONE);
                }
            }

            for (int i = 0; i < items.length; i++) {
                ItemHolder holder = (ItemHolder) itemsLinear.getChildAt(i).getTag();
                holder.item = items[i];
                if (holder.item != null && holder.item.getIcon() != null) {
                    holder.icon.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this).loadImage(holder.item.getIcon(), holder.icon);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                if (holder.item != null && holder.item.getValue() != null) {
                    holder.value.setText(holder.item.getValue());
                } else {
                    // A missing value shows "0"; a provider bound below overwrites this with its
                    // own value.
                    holder.value.setText("0");
                }

                IKvDataProvider provider = null;
                // The item's provider name is looked up in the data center; an empty name or an
                // unknown provider leaves provider null.
                if (holder.item != null && !TextUtils.isEmpty(holder.item.getProvider())) {
                    IDataCenter dataCenter = AppFactory.instance().getDataCenter();
                    provider = dataCenter.getKvProvider(holder.item.getProvider());
                }
                if (provider != null) {
                    // Each holder gets one observer, created lazily and reused when its provider
                    // changes; the observer shows "0" for empty values.
                    if (holder.observer == null) {
                        holder.observer = new IKvDataObserver() {
                            @Override
                            public void onChange(KvDataProviderBase kvDataProviderBase, String keyId, String value) {
                                holder.value.setText(TextUtils.isEmpty(value) ? "0" : value);
                            }
                        };
                    }
                    // When the provider changes, the observer is detached from the old provider
                    // before it is attached to the new one.
                    if (holder.provider != null && holder.provider != provider) {
                        holder.provider.removeObserver(holder.observer);
                    }
                    holder.provider = provider;
                    // Counters are keyed by URLParam.getUserId(), and the current int value is
                    // shown at once, or "0" when the provider has none.
                    String uid = String.valueOf(URLParam.getUserId());
                    holder.provider.addObserver(uid, holder.observer);
                    Integer iValue = holder.provider.getInt(uid);
                    holder.value.setText(iValue == null ? "0" : String.valueOf(iValue));
                } else if (holder.provider != null) {
                    holder.provider.removeObserver(holder.observer);
                    holder.provider = null;
                }
            }
        } else {
            line.setVisibility(View.GONE);
            itemsLinear.setVisibility(View.GONE);
        }
    }

    private void showFlowerMessage(CardInfo cardInfo) {
        if (isFirstRunShowSendFlower) {
            isFirstRunShowSendFlower = false;
            // A message is shown only on another user's page, with a non-empty claimFlower in the
            // card, and when the other user id is non-zero and differs from URLParam.getUserId().
            if (getActivity() instanceof PblOthersActivity) {
                final PblOthersActivity activity = (PblOthersActivity) getActivity();
                if (cardInfo != null && cardInfo.getUser() != null && !TextUtils.isEmpty(cardInfo.getUser().getClaimFlower())) {
                    final String claimFlower = cardInfo.getUser().getClaimFlower();
                    if (properties.getOtherUserId() != 0 && properties.getOtherUserId() != URLParam.getUserId()) {
                        for (int i = 0; i < starapp_life_fragment_head_bottom.getChildCount(); i++) {
                            final View view = starapp_life_fragment_head_bottom.getChildAt(i);
                            ItemHolder holder = (ItemHolder) view.getTag();
                            // The first bottom item whose code is "flower" anchors the message;
                            // post waits until layout has given that item a position.
                            if (holder != null && holder.item != null && "flower".equals(holder.item.getCode())) {
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Coordinates are in the parent of the bottom container,
                                        // as the container offset plus the item offset. For
                                        // example, container left 0 with item left 200 and right
                                        // 300 gives centerX 250, and the item's bottom edge is
                                        // passed as the y value.
                                        int left1 = starapp_life_fragment_head_bottom.getLeft() + view.getLeft();
                                        int right1 = starapp_life_fragment_head_bottom.getLeft() + view.getRight();
                                        int bottom1 = starapp_life_fragment_head_bottom.getTop() + view.getBottom();
                                        int centerX = (left1 + right1) / 2;
                                        activity.showFlowerMessage(centerX, bottom1, claimFlower);
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Guests are sent to the login page on any click, before the view id is checked.
        if (UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            return;
        }
        if (v.getId() == R.id.starapp_life_fragment_head_edit_link) {
            String url = LifeComponent.instance().getProperty("me_head_second_page");
            // The configured second page is used only on one's own page; another user's page, or
            // an empty property, falls back to the setting page.
            if (TextUtils.isEmpty(url) || properties.isOtherUser()) {
                url = "cmp://com.nd.pbl.pblcomponent/setting";
            }
            // uid is added with "&" when the URL already has a query and with "?" otherwise. For
            // example, a URL ending in "?x=1" with uid 42 ends in "?x=1&uid=42", and a URL without
            // a query gains "?uid=42".
            url += (url.contains("?") ? "&" : "?") + "uid" + "=" + properties.getOtherUserId();
            URLParam.goPage(getActivity(), url);
        } else if (v.getId() == R.id.starapp_life_fragment_head_img) {
            URLParam.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=" + properties.getOtherUserId());
        } else if (v.getId() == R.id.head_flower_level) {
            URLParam.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/sendflowercenter?uid=" + properties.getOtherUserId());
        } else if (v.getId() == R.id.head_not_certified) {
            URLParam.goPage(getActivity(), "cmp://com.nd.social.component.identity-authentication/cardAndIMIdentityAuthEntry");
        }
    }
}
