/*
 * Plugs the ranking feature into the app factory component framework. On init it copies component
 * and service configuration into static RankingConstants fields, registers a key-value data
 * provider and subscribes to a refresh event. Requests in the cmp protocol open the ranking list
 * or the test activity. Before launch, the page URL's query is split into a general parameter
 * string and a separately decoded transmission parameter, both stored in RankingConstants. A
 * refresh call arriving through receiveEvent is forwarded as an EventBus post.
 */
package com.nd.sdp.android.ranking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.dataProvider.RankMyRankDataProvider;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.view.PageDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VM协议接口
 */
public class RankingComponent extends ComponentBase {

    private PageDelegate pageDelegate;

    private static final String TAG = "RankingComponent";
    /** 测试组件的页面名 */
    private static final String sTEST_CMP = "rank_test_cmp";
    /** 两个参数中要传递的，第2个参数中包含的关键字 */
    private static final String TRANSMISSION_PARAM_KEY = "pblrankinglist_transmission_param";
    /** 标识刷新榜单数据列表的事件名字 */
    private static final String RANKING_EVENT_REFRESH_LIST = "RANKING_EVENT_REFRESH_LIST";
    /** 标识刷新榜单数据列表的VM接口 */
    private static final String REFRESH_LIST_METHOD_NAME = "rankRefreshList";

    public RankingComponent() {
        pageDelegate = new PageDelegate(this);
    }

    @Override
    public void afterInit() {
        // Configuration is read first so the static flags and service host are set before the data
        // provider is registered and the base class finishes; the event registered afterwards maps
        // to REFRESH_LIST_METHOD_NAME, the string receiveEvent checks.
        getConfig();
        initDataProvider();
        super.afterInit();
        // 刷新榜单列表的事件
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), RANKING_EVENT_REFRESH_LIST, getId(), REFRESH_LIST_METHOD_NAME, true);
    }

    private void initDataProvider() {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        RankMyRankDataProvider kvDataProviderBase = new RankMyRankDataProvider();
        dataCenter.addKvDataProvider(kvDataProviderBase);
    }

    /**
     * 获取配置文件中的参数值
     */
    private void getConfig() {
        IConfigBean iConfigBean = getComponentConfigBean();
        // Without a component config bean every value below is skipped and RankingConstants keeps
        // its existing values; only the show type range check still runs.
        if (iConfigBean != null) {
            // 我的排名被固定
            RankingConstants.MY_RANK_FIX = iConfigBean.getPropertyBool("is_my_rank_fix", false);
            // 送花操作
            RankingConstants.RANKING_SEND_FLOWER = iConfigBean.getPropertyBool("is_send_flower", false);
            // 点击头像跳转到个人页面
            RankingConstants.RANKING_JUMP_PERSONAL = iConfigBean.getPropertyBool("is_go_to_personal_page", true);
            // 属性
            RankingConstants.RANKING_SHOW_TYPE = iConfigBean.getPropertyInt("show_type", 2);
            // help 按钮
            RankingConstants.RANKING_SHOW_HELP_BUTTON = iConfigBean.getPropertyBool("show_help_button", true);
            // 获取服务配置
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (null != configManager) {
                iConfigBean = configManager.getServiceBean(getId());
                if (null != iConfigBean) {
                    // The service bean is found by this component's id; if none exists,
                    // SERVICE_RANKING is left unchanged.
                    RankingConstants.SERVICE_RANKING = iConfigBean.getProperty("rank_service_host", "http://leaderboard.example");
                }
            }
            URLContants.setServiceUrl();
        }
        // Valid show types are 0 to 3; anything else, such as a configured 5 or -1, is reset to 2.
        if (RankingConstants.RANKING_SHOW_TYPE > 3 || RankingConstants.RANKING_SHOW_TYPE < 0) {
            RankingConstants.RANKING_SHOW_TYPE = 2;
        }
    }

    @Override
    public void onInit() {
        pageDelegate.onStart();
    }

    @Override
    public void loginEvent(MapScriptable param) {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        // getPage acts only as a gate here: a null wrapper, as for a non-cmp protocol, stops
        // navigation, while the activity below is chosen by exact page name.
        if (page == null) {
            return;
        }
        PageWrapper pageWrapper = getPage(context, page);
        if (pageWrapper == null) {
            return;
        }
        String pageName = page.getPageName();
        if (pageName.equals("rankingList")) {
            Intent inte = new Intent(context, RankingMainActivity.class);
            // Fills sCMP_PARAM and sCMP_TRANSMISSION_PARAM from the page URL before the activity
            // is launched.
            getParamString(page);
            // The context may not be an Activity, and starting an activity from such a context
            // needs the new task flag.
            inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(inte);
        } else if (pageName.equals(sTEST_CMP)) {
            Intent inte = new Intent(context, TestCmpActivity.class);
            getParamString(page);
            inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(inte);
        } else {
            // Any other page name, including one that only contains the test name, shows a
            // parameter error toast.
            ToastUtil.show("参数错误");
        }
    }

    /**
     * 将参数信息，进行格式化，保存到数据中
     */
    private void getParamString(PageUri page) {
        // Both values are cleared first, so a page without a URL or query leaves no parameters
        // from an earlier navigation.
        RankingConstants.sCMP_PARAM = "";
        RankingConstants.sCMP_TRANSMISSION_PARAM = "";

        if (page == null || TextUtils.isEmpty(page.getPageUrl())) {
            return;
        }
        String strUrl = page.getPageUrl();
        parseCmpParams(strUrl);
    }

    /**
     * 解析参数，并赋值给对应的变量
     */
    private void parseCmpParams(String strOriginalCmpUrl) {

        if (TextUtils.isEmpty(strOriginalCmpUrl)) {
            return;
        }
        //判断url中是否包含"?"
        if (!strOriginalCmpUrl.contains("?")) {
            return;
        }

        // Only the text between the first and second '?' is used as the query.
        String[] data = strOriginalCmpUrl.split("[?]");
        // 如果data只有一个，表示参数为空
        if (data == null || data.length <= 1) {
            return;
        }
        //将2个参数分割成数组
        String[] params = data[1].split("[&]");
        if (null == params || params.length < 1) {
            return;
        }

        // Example: query 'a=1&pblrankinglist_transmission_param=x%26y&b=2' gives transmission
        // param 'x&y' and sCMP_PARAM 'a=1&b=2'; if several pieces contain the key, the last one
        // wins.
        ArrayList<String> arrayParams = new ArrayList<String>();
        //判断数组中哪个值中包含"pblrankinglist_transmission_param"
        for (String strParam : params) {
            //如果该值中包含所要的值，就进行 UTF-8 的解码
            if (!TextUtils.isEmpty(strParam) && strParam.contains(TRANSMISSION_PARAM_KEY)) {
                String strEncodeData = strParam;
                RankingConstants.sCMP_TRANSMISSION_PARAM = getDecodedParam(strEncodeData);
            } else {
                // Empty pieces, as from '&&', are kept and rejoined unchanged.
                arrayParams.add(strParam);
            }
        }
        //如果arrayParams的值不为空，则复制给参数
        if (!arrayParams.isEmpty()) {
            // Rejoining with '&' keeps the other pieces in their original order; unlike the
            // transmission piece, they are not decoded.
            StringBuilder sb = new StringBuilder();
            //排除第一个值，如果第一个值前拼接 &进行拼接
            sb.append(arrayParams.get(0));

            int iParamsCount = arrayParams.size();
            for (int iIndex = 1; iIndex < iParamsCount; iIndex++) {
                sb.append("&").append(arrayParams.get(iIndex));
            }
            RankingConstants.sCMP_PARAM = sb.toString();
        }
    }

    /**
     * 对参数进行 UTF-8 解码
     */
    private String getDecodedParam(String strEncodedUrl) {
        String strRet = "";
        try {
            // The whole piece, key included, is decoded first, so an encoded value like x%26y
            // becomes x&y before the key is stripped.
            String strDecodedSource = URLDecoder.decode(strEncodedUrl, "UTF-8");
            if (!TextUtils.isEmpty(strDecodedSource)) {
                StringBuilder sb = new StringBuilder();
                // The pattern matches the key plus any non-'=' characters up to the first '=', so
                // a piece like 'pblrankinglist_transmission_param_v2=abc' also loses its whole
                // name part.
                sb.append(TRANSMISSION_PARAM_KEY).append("[^=]*=");
                Pattern p = Pattern.compile(sb.toString());
                Matcher m = p.matcher(strDecodedSource);
                if (m.find()) {
                    // replace removes every occurrence of the matched prefix, not only the first;
                    // with no match or a decoding failure the result stays empty.
                    strRet = strDecodedSource.replace(m.group(0), "").trim();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strRet;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        // A null method returns null without reaching the base class; otherwise a navigation URI
        // and the refresh method are checked independently and the base class still receives the
        // call.
        if (method == null) {
            return null;
        }
        // 如果是跳转协议
        if (method.startsWith("cmp://com.nd.pbl.pblrankinglist/")) {
            PageUri pageUri = new PageUri(method);
            goPage(context, pageUri);
        }
        // 刷新列表的协议
        if (REFRESH_LIST_METHOD_NAME.equals(method)) {
            // Turns the framework event registered in afterInit into an EventBus post.
            EventBus.postEvent("EVENT_BUS_RANK_REFRESH_LIST");
        }
        return super.receiveEvent(context, method, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        Logger.i(TAG, "getpage page:" + (page != null ? page.getPageUrl() : null));
        if (page == null) {
            return null;
        }
        // Only the cmp protocol is served; an empty page name passes and maps to the main ranking
        // activity.
        if (!"cmp".equals(page.getProtocol())) {
            return null;
        }
        String strPageName = page.getPageName();
        // A substring match, so any page name containing the test name maps to the test activity.
        if (!TextUtils.isEmpty(strPageName) && strPageName.contains(sTEST_CMP)) {
            return new PageWrapper(TestCmpActivity.class.getName(), page);
        }

        return new PageWrapper(RankingMainActivity.class.getName(), page);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public void onDestroy() {

    }
}
