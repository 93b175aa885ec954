/*
 * Contract for the group level feature: a background refresh of all levels, a lookup of one level
 * by ID, the on or off state as an observable, a reset at logout, and listeners that hear when the
 * state changes.
 */
package nd.sdp.android.im.sdk.group.level;

import android.content.Context;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;

/**
 * 群等级功能类
 */
public interface IGroupLevelFunction {
    /**
     * 更新全部群等级信息
     */
    void updateAllGroupLevelInfo(Context context, GroupOperator operator);

    /**
     * 根据群等级ID获取群等级详细信息
     */
    Observable<GroupLevelInfo> getGroupLevelByID(Context context, int levelId);

    /**
     * 是否群等级功能启用了
     */
    Observable<Boolean> isEnable();

    /**
     * 登出时需退出时调用，需清空信息
     */
    void logout();

    /**
     * A registered listener receives onLevelFunctionChanged each time the feature is switched on
     * or off.
     */
    void addFunctionChangedListener(IGroupLevelFunctionListener listener);

    void removeFunctionChangedListener(IGroupLevelFunctionListener listener);

}
