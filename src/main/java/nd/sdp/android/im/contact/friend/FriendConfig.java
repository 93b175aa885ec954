/*
 * Keeps per-user friend settings and sync revision numbers in a SharedPreferences file named after
 * the current uid, opened lazily on first use. The add-friend policy is saved together with a
 * timestamp. Tag, friend, friend-request, blacklist and concern revisions all go through one pair
 * of helpers that store longs and read -1 when nothing was saved. Every write uses apply, so it
 * returns before the value reaches disk.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 好友相关的配置
 */
public class FriendConfig {
    /**
     * Cached preferences; bound to the uid that was current at the first getSp call and not
     * reopened if the uid changes later.
     */
    private SharedPreferences sp;

    public FriendConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SharedPreferences getSp() {
        // The file name appends the uid, e.g. uid 1001 opens "SP_FRIEND_CONFIG_1001", which keeps
        // each user's values apart on one device.
        if (sp == null) {
            sp = IMSDKGlobalVariable.getContext()
                    .getSharedPreferences("SP_FRIEND_CONFIG_" + IMSDKGlobalVariable.getCurrentUid(),
                            Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * 保存添加好友方式
     *
     * @param policy 添加好友方式
     */
    public void saveAddFriendPolicy(int policy) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt("KEY_ADD_FRIEND_POLICY", policy);
        // A second key records when the policy was saved, as epoch milliseconds from the device
        // clock.
        editor.putLong("KEY_TIME_ADD_FRIEND_POLICY", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取 添加好友 方式
     *
     * @return 未保存时默认返回 1
     */
    public int getAddFriendPolicy() {
        return getSp().getInt("KEY_ADD_FRIEND_POLICY", 1);
    }

    /**
     * 保存所在机构id到本地
     *
     * @param orgId 组织Id
     */
    @Deprecated
    public void saveOrgId(long orgId) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong("KEY_ORG_ID", orgId);
        editor.apply();
    }

    /**
     * 取出所在机构id
     */
    @Deprecated
    public long getOrgId() {
        // Returns 0 when no org id was ever saved for this user.
        return getSp().getLong("KEY_ORG_ID", 0);
    }

    /**
     * Shared writer for all revision keys; apply is asynchronous, so a read right after it still
     * sees the new value in memory.
     */
    private void putLongPref(String name, long value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(name,value);
        editor.apply();
    }

    private long getLongPref(String name) {
        // -1 marks a revision that was never saved, which lets callers tell "no sync yet" apart
        // from a stored revision of 0.
        return getSp().getLong(name, -1);
    }
    /**
     * 保存标签版本号
     *
     * @param synTagRev 标签版本号
     */
    public void saveSynTagRev(long synTagRev) {
        putLongPref("KEY_SYN_TAG_REV",synTagRev);
    }

    /**
     * 获取上次同步标签版本号
     */
    public long getSynTagRev() {
        return getLongPref("KEY_SYN_TAG_REV");
    }

    /**
     * 保存好友版本号
     *
     * @param synFriendRev 好友版本号
     */
    public void saveSynFriendRev(long synFriendRev) {
        putLongPref("KEY_SYN_FRIEND_REV0",synFriendRev);
    }

    /**
     * 获取上次同步好友版本号
     */
    public long getSynFriendRev() {
        return getLongPref("KEY_SYN_FRIEND_REV0");
    }

    /**
     * 保存好友请求版本号
     *
     * @param synFriendRequestRev 好友请求版本号
     */
    public void saveSynFriendRequestRev(long synFriendRequestRev) {
        putLongPref("KEY_SYN_FRIENDREQUEST_REV",synFriendRequestRev);
    }

    /**
     * 获取上次同步好友请求版本号
     */
    public long getSynFriendRequestRev() {
        return getLongPref("KEY_SYN_FRIENDREQUEST_REV");
    }

    /**
     * 保存黑名单版本号
     *
     * @param synBlackListRev 黑名单版本号
     */
    public void saveSynBlackListRev(long synBlackListRev) {
        putLongPref("KEY_SYN_BLACKLIST_REV",synBlackListRev);
    }

    /**
     * 获取上次同步黑名单版本号
     */
    public long getSynBlackListRev() {
        return getLongPref("KEY_SYN_BLACKLIST_REV");
    }

    /**
     * 保存关注用户的版本号
     * @param rev   关注用户版本号
     */
    public void saveSynConcernRev(long rev){
        putLongPref("KEY_SYN_CONCERN",rev);
    }
    /**
     * 返回关注用户的版本号
     */
    public long getSynConcernRev(){
        return getLongPref("KEY_SYN_CONCERN");
    }
}
