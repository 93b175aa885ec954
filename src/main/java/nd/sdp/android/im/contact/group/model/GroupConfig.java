/*
 * Keeps per-user group sync state in SharedPreferences: revision numbers for the group list and
 * for each group's members, two sync timestamps and the group-level switch. A lazily built
 * singleton opens a preferences file named after the current uid on first use and caches it.
 * logout drops that cache, so the next access reopens the file for whichever uid is current then.
 */
package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 群组模块配置文件
 * 
 *
 */
public class GroupConfig {
    
    private static GroupConfig instance = null;

    private SharedPreferences sp;

    public GroupConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupConfig getInstance() {
        if (instance == null) {
            instance = new GroupConfig();
        }
        return instance;
    }

    public SharedPreferences getSp() {
        // The file name is fixed when sp is first built; e.g. uid 42 gives SP_GROUP_CONFIG_42, and
        // a later uid change takes effect only after logout clears sp.
        if (sp == null) {
            sp = IMSDKGlobalVariable
                    .getContext()
                    .getSharedPreferences(
                            "SP_GROUP_CONFIG_"
                                    + IMSDKGlobalVariable.getCurrentUid(),
                            Context.MODE_PRIVATE);
        }
        return sp;
    }
    
    /**
     * 清除全部群组配置
     */
    public void clear() {
        if (getSp() != null)
            getSp().edit().clear().commit();
    }
    
    /**
     * 退出时清除sp对象
     */
    public  void logout(){
        sp = null;
    }
    
    /**
     * 保存long值（异步写入）
     * 
     * @param key 存储的Key
     * @param value 存储的Value
     */
    private void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        // apply queues the write in the background and returns at once, while saveBoolean uses
        // commit, which writes synchronously before returning.
        editor.apply();
    }
    
    private void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private Boolean getBoolean(String key) {
        // A key never saved reads as false, so group levels count as off until enableGroupLevel
        // has run for this user.
        return getSp().getBoolean(key, false);
    }

    private long getLong(String key) {
        // A key never saved reads as -1, which lets callers tell "nothing stored yet" apart from a
        // stored revision or time of 0.
        return getSp().getLong(key, -1L);
    }

    public long getGroupSynRev() {
        return getLong("KEY_SYN_GROUP_REV");
    }
    
    public void saveGroupSynRev(long rev) {
        saveLong("KEY_SYN_GROUP_REV", rev);
    }

    public long getGroupMemberSynRev(String gid) {
        // Each group has its own key; e.g. gid "7" reads KEY_SYN_GROUP_MEMBER_REV_7, and an
        // unsynced group gets -1.
        return getLong("KEY_SYN_GROUP_MEMBER_REV_" + gid);
    }

    public void saveGroupMemberSynRev(String gid, long rev) {
        saveLong("KEY_SYN_GROUP_MEMBER_REV_" + gid, rev);
    }


    /**
     * 保存syn_group的最大时间戳
     * @param timestamp
     */
    public void saveSynGroupTime(long timestamp) {
        saveLong("KEY_SYN_GROUP_TIME", timestamp);
    }

    /**
     * 查询syn_group的最大时间戳
     * @return
     */
    public long getSynGroupTime() {
        return getLong("KEY_SYN_GROUP_TIME");
    }


    /**
     * 保存group level 信令同步的时间戳
     * @param timestamp
     */
    public void saveGroupLevelSynTime(long timestamp) {
        saveLong("KEY_SYN_GROUP_LEVEL_TIME", timestamp);
    }


    /**
     * 查询group level 信令同步的时间戳
     * @return
     */
    public long getGroupLevelSynTime() {
        return getLong("KEY_SYN_GROUP_LEVEL_TIME");
    }


    /**
     * 群等级标识（群等级功能全局开关）
     * @return
     */
    public boolean isGroupLevelEnable() {
        return getBoolean("KEY_GROUP_LEVEL_ENABLE");
    }


    public void enableGroupLevel() {
        saveBoolean("KEY_GROUP_LEVEL_ENABLE", true);
    }
    public void disableGroupLevel() {
        saveBoolean("KEY_GROUP_LEVEL_ENABLE", false);
    }

}
