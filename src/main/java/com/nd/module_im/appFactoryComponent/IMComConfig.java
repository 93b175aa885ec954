/*
 * Answers IM configuration questions from three sources: components registered in the app factory,
 * properties of the IM component's config bean, and per-page config beans. Page-scoped lookups try
 * the page bean first, then the component bean, then a caller default. All methods are static and
 * query live state on each call; nothing is cached here.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Observable;

/**
 * im配置项
 */
public final class IMComConfig {

    public IMComConfig(){

    }

    /**
     * Key under which the app factory holds the IM component; getIMComponent casts whatever is
     * registered here.
     */
    public static final String IM_COMPONENT_ID = "com.nd.social.im";

    /**
     * A page-level value counts as true only when it equals this string exactly, so "True" or "1"
     * read as false.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * Shown only when the virtual-org manager reports a non-empty name; a null or empty name hides
     * it.
     */
    public static boolean getVOrgListVisible() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    /**
     * A null or empty ID returns false before the factory is queried; otherwise available just
     * means something is registered under that ID.
     */
    public static boolean isComponentAvailable(String componentID) {
        return !TextUtils.isEmpty(componentID) && AppFactory.instance().getComponent(componentID) != null;
    }

    public static boolean isQrCodeAvailable() {
        return isComponentAvailable("com.nd.social.qr-code");
    }

    public static boolean isNetDiskAvailable() {
        return isComponentAvailable("com.nd.social.netdisk");
    }

    public static boolean isHasGroupForum(){
        return isComponentAvailable("com.nd.social.forum");
    }

    public static boolean isERPAvaiable() {
        return isComponentAvailable("com.nd.social.ERP");
    }
    public static boolean isTodoAvaiable() {
        return isComponentAvailable("com.nd.sdp.component.todolist");
    }

    public static boolean isCollectionAvailable() {
        return isComponentAvailable("com.nd.social.collection");
    }

    public static boolean isActAvailable() {
        return isComponentAvailable("com.nd.social.activity");
    }

    public static boolean isActRedenvelope() {
        return isComponentAvailable("com.nd.social.playingreward");
    }

    public static boolean isGroupAdAvailable() {
        return isComponentAvailable("com.nd.social.group-advertise");
    }

    public static boolean isAppListAvailable() {
        return isComponentAvailable("com.nd.social.appbox");
    }

    public static boolean isPaymentAvailable() {
        return isComponentAvailable("com.nd.sdp.component.payment");
    }

    public static boolean isShareAvailable() {
        return isComponentAvailable("com.nd.social.socialShare");
    }

    /**
     * Queries the factory directly; with a constant ID this gives the same answer as
     * isComponentAvailable.
     */
    public static boolean hasSmileyMall() {
        return AppFactory.instance().getComponent("com.nd.social.emotionmall") != null;
    }

    /**
     * Get config im create meeting page.(custom url)
     * @return Page.
     */
    public static PageUri getImCreateMettingPage() {
        // Null when the IM component has no config bean or the key is unset; the create and join
        // meeting pages behave alike.
        final IConfigBean im = getComponentConfigBean();
        if(im != null) {
            return im.getPropertyPageUri("im_create_meetting_page", null);
        }

        return null;
    }

    /**
     * Get config im join meeting page.
     * @return Page.
     */
    public static PageUri getImJoinMettingPage() {
        final IConfigBean im = getComponentConfigBean();
        if(im != null) {
            return im.getPropertyPageUri("im_join_meetting_page", null);
        }

        return null;
    }

    /**
     * 是否启动分组级功能
     * @return
     */
    public static Observable<Boolean> isUseGroupLevelFunction(){
        // The flag comes from the group manager as an Observable, so callers subscribe to it
        // instead of reading a value directly.
        return GroupManager.getInstance().isLevelFunctionEnable();
    }

    /**
     * get bug feedback name.
     * @return bug feedback name.
     */
    public static String getBugFeedBackName() {
        final IConfigBean im = getComponentConfigBean();
        if(im != null) {
            return im.getProperty("im_bug_feedback_name", null);
        }
        return null;
    }

    /**
     * get bug feedback uid
     * @return bug feedback uid
     */
    public static String getBugFeedBackUid() {
        final IConfigBean im = getComponentConfigBean();
        if(im != null) {
            return im.getProperty("im_bug_feedback_uid", null);
        }

        return null;
    }

    public static String getImBaseFilePath() {
        final IConfigBean im = getComponentConfigBean();
        // The same default directory name is used both when there is no bean and when the key is
        // unset.
        if(im == null) {
            return "99U";
        }

        return im.getProperty("im_file_base_path", "99U");
    }

    public static String getContactTitleSort() {
        // Fixed tab order, not read from config.
        return "friend,group,official";
    }

    public static PageUri getForceLogoutPageUri() {
        // A configured logout page is used only if it exists and has a non-empty URL; otherwise
        // the fixed default logout URI is returned, so the result is never null.
        PageUri pageUri = null;

        final IConfigBean component = getComponentConfigBean();
        if(component != null) {
            pageUri = component.getPropertyPageUri("im_click_logout", null);
        }

        final PageUri defaultLogout = new PageUri("cmp://com.nd.sdp.uc_component/logout");
        return pageUri == null || TextUtils.isEmpty(pageUri.getPageUrl())?defaultLogout:pageUri;
    }
    /**
     * 获取Bool类型的配置项
     * @param pageId
     * @param key 配置项
     * @param orgValue 如果获取不到配置项的默认值
     * @return
     */
    public static boolean getBoolProperty(String pageId, String key, boolean orgValue){
        // Order: a non-empty page value decides alone by exact match with TRUE; an empty or
        // missing one falls to the component bean's own boolean parsing with orgValue as default;
        // with neither bean, orgValue is returned. Example: page value "yes" gives false even if
        // the component says true.
        boolean ret = orgValue;
        final IConfigBean page = getPageConfigBean(pageId);
        if(page != null) {
            final String value = page.getProperty(key, "");
            if(!TextUtils.isEmpty(value)){
                ret = TRUE.equals(value);
                return ret;
            }
        }

        final IConfigBean component = getComponentConfigBean();
        if(component != null) {
            ret = component.getPropertyBool(key, orgValue);
        }
        return ret;
    }

    public static PageUri getPageProperty(String pageId, String key){
        // A non-null page URI wins; otherwise the component bean is asked, and null is returned if
        // neither bean exists or neither has the key.
        PageUri ret = null;
        final IConfigBean page = getPageConfigBean(pageId);
        if(page != null) {
            ret = page.getPropertyPageUri(key, null);
            if (ret != null) {
                return ret;
            }
        }

        final IConfigBean component = getComponentConfigBean();
        if(component != null) {
            ret = component.getPropertyPageUri(key, null);
        }
        return ret;
    }

    /**
     * 获取某一配置组的某个配置项数据列表
     * */
    public static String getGroupProperty(String pageId, String groupName, String key){

        // Stays null when the page bean is missing or the group has no items, so callers can tell
        // that case apart from items with empty values.
        String result = null;

        final IConfigBean page = getPageConfigBean(pageId);
        if(page != null) {
            int groupCount = page.getGroupItemCount(groupName);
            if(groupCount != 0){
                result = "";
                // Joins each item's value in index order: three items a, b, c give "a,b,c"; one
                // item gives "a" with no separator.
                for(int i = 0; i < groupCount; i++){
                    result += page.getProperty(groupName, i, key);
                    if(i != groupCount -1){
                        result += ",";
                    }
                }
            }

        }

        return result;
    }

    /**
     * 获取组件配置Bean
     * */
    public static IConfigBean getComponentConfigBean (){
        // Requires the IM component to be registered: the lookup result is dereferenced directly,
        // so with no component every component-bean fallback above throws instead of returning its
        // default.
        return getIMComponent().getComponentConfigBean();
    }

    /**
     * 获取页面配置Bean
     * */
    public static IConfigBean getPageConfigBean(String pageId){
        return AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
    }

    public static IMComponent getIMComponent() {
        return (IMComponent) AppFactory.instance().getComponent(IMComConfig.IM_COMPONENT_ID);
    }
}
