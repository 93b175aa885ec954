/*
 * Process-wide entry point for group features. init stores the user context, sets up the group
 * system-message processors and initialises the recommend function with its base URL and that
 * context. logout tells the group config, the level function and the recommend function to log
 * out. After logout, init must be called again before the manager is used.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;

import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunction;
import nd.sdp.android.im.sdk.group.recommend.IRecommendGroupFunction;
import nd.sdp.android.im.sdk.group.recommend.RecommendGroupFunctionImpl;
import nd.sdp.android.im.sdk.group.sysMsg.GroupSysMsgProcessorFactory;

import rx.Observable;

/**
 * 组管理类
 * 请在模块初始化时正确调用#init维护时从#logout回收内部对象。
 */
public class GroupManager {
    /**
     * Created eagerly when the class loads, and every getInstance call returns this one object.
     */
    private static GroupManager instance = new GroupManager();
    private Context context = null;
    private IRecommendGroupFunction recommendFunction = null;

    public static GroupManager getInstance() {
        return instance;
    }

    private GroupManager() {
    }

    /**
     * 加载群系统信息处理器
     * @param context 初始化用户上下文
     */
    public void init(Context context) {
        this.context = ParamUtils.checkNotNull(context, "init context can not be null");

        GroupSysMsgProcessorFactory.getInstance().init();
        getRecommendFunction().init(GroupFactory.getRecommendBaseUrl(), this.context);
    }

    /**
     * 获取群分级功能开关
     * @return true:启用或false
     */
    public Observable<Boolean> isLevelFunctionEnable() {
        return GroupLevelFunction.getInstance().isEnable();
    }

    /**
     * 获取群相关推荐功能接口
     */
    public IRecommendGroupFunction getRecommendFunction() {
        // Built on first use and kept afterwards. logout does not clear it, so the next init
        // re-initialises the same object.
        if (recommendFunction == null)
            recommendFunction = new RecommendGroupFunctionImpl();
        return recommendFunction;
    }

    /**
     * 获取群分级功能接口
     */
    public IGroupLevelFunction getLevelFunction() {
        return GroupLevelFunction.getInstance();
    }

    /**
     * 此接口切换账户时使用，请保证在logout之后首先重新调用init接口。
     */
    public void logout() {
        GroupConfig.getInstance().logout();
        getLevelFunction().logout();
        getRecommendFunction().logout();
    }
}
