/*
 * Connects the my-study module to the mutual-component channel interface. Lifecycle and event
 * calls are forwarded: init to EleMyStudyComponent.initLazy, and the other three calls to
 * EleMyStudyAppHelper's register, componentDestory and receiveEvent. goPage and getPage route page
 * uris, and before opening pages they set the static ModuleCallFactory.POLICY from a policy
 * parameter. Because POLICY is shared static state, the most recent page or fragment request
 * decides which call policy later module calls use.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleMyStudyChannelHelper implements IELComponent {


    @Override
    public void onInitChannel(Context appContext, ComponentBase componentInfo) {
        EleMyStudyComponent.initLazy(componentInfo);
    }

    @Override
    public void afterInitChannel(Context appContext, ComponentBase componentInfo) {
        EleMyStudyAppHelper.register(componentInfo);
    }

    @Override
    public void onDestroyChannel() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public void dispatchChannelEvent(Context context, String eventKey, MapScriptable eventParam) {
        EleMyStudyAppHelper.receiveEvent(context,eventKey,eventParam);
    }


    /**
     * 获取Channel内需要使用的Fragment
     */
    @Override
    public Fragment getChannelFragment(String channel) {
        // Forces the mutual policy before creating the fragment, whatever an earlier page uri set.
        // Only the channel "emylearn" yields a fragment; other channels get null, and a null
        // channel throws NullPointerException from contentEquals.
        ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        return channel.contentEquals("emylearn") ? EleStudyMineFragment.newInstance(false) : null;
    }

    /**
     * 根据pageUri跳转到对应页面
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // flag becomes true only on the location route. The type routes return true directly, and
        // an empty or unknown type falls through and returns false.
        boolean flag = false;
        //页面名为location且参数channel=emylearn时打开我的学习主页，可选参数policy=mutual

        if (pageUri.getPageName().contentEquals("location")
                && "emylearn".equals(pageUri.getParamHaveURLDecoder("channel"))) {
            // The policy is set before the activity starts, so the page opens under the policy the
            // uri asked for.
            paramesRead(pageUri);
            EleMyStudyActivity.start(context, true);
            flag = true;

        }
        //直接打开某个具体页面
        else if (pageUri.getPageName().contentEquals("emylearn")) {
            paramesRead(pageUri);
            // The type is read from the raw parameter map without URL decoding, unlike channel and
            // policy. The cast assumes a String value.
            String typeValue = (String) pageUri.getParam().get("type");
            if (!TextUtils.isEmpty(typeValue)) {
                switch (typeValue) {
                    //正在学习
                    case "learning":
                        EleMyStudyLearningActivity.start(context);
                        return true;
                    //已完成
                    case "learned":
                        EleMyStudyCompletedActivity.start(context);
                        return true;
                    //我的问答
                    case "myqa":
                        ActivityUtils.toStartQaActivity(context);
                        return true;
                    //下载管理
                    case "download":
                        // The download manager's component uri is opened only if it is non-empty,
                        // but the route reports true either way.
                        String cmpUrl = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
                        if (!TextUtils.isEmpty(cmpUrl)) {
                            AppFactory.instance().goPage(context, cmpUrl);
                        }
                        return true;
                    //搜索
                    case "search":
                        EleKeywordSearchActivity.start(context);
                        return true;
                    default:
                        break;
                }

            }

        }
        return flag;
    }

    /**
     * For the location route the only effect is setting the policy. The method returns null for
     * every uri.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        //页面名为location且参数channel=emylearn时读取参数
        if (pageUri.getPageName().contentEquals("location")
                && "emylearn".equals(pageUri.getParamHaveURLDecoder("channel"))) {
            paramesRead(pageUri);
        }
        return null;
    }

    /**
     * The uri is logged, then the policy is chosen. Only a case-insensitive "mutual" selects
     * MUTUAL_CMP; any other value, including a missing one, selects PUB_CMP. For example,
     * policy=Mutual gives MUTUAL_CMP, while policy=pub or no policy gives PUB_CMP.
     */
    private void paramesRead(PageUri pageUri) {
        Ln.d("pageUri:[" + pageUri + "]");
        // 根据 policy 参数设置部件调用策略
        String policyTag = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policyTag)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;

        }

    }
    @Override
    public EleComponentInfo getComponentInfo() {
        return new EleComponentInfo("mystudy2");
    }


    @Override
    public Fragment getChannelPage(String channel, String channelParams) {
        // The fragment is returned only when channelParams equals "default" in any letter case.
        // The channel argument is not checked here, unlike in getChannelFragment.
        return "default".equalsIgnoreCase(channelParams) ? EleStudyMineFragment.newInstance(false) : null;
    }

}
