/*
 * Maps one group level to a row of contact_group_level. The id, number, name and icon URL are
 * stored as columns, and the whole level setting is stored as JSON text in levelRaw. The privilege
 * and condition lists are not stored; two private getters parse levelRaw into a GroupLevelSetting
 * on demand and cache the lists. Each public typed getter scans one list for the first entry whose
 * type matches a data class TYPE, ignoring case. It returns a new data object built from that
 * entry, or null when none matches.
 */
package nd.sdp.android.im.sdk.group.level.db;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeAlbumCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeAvatarEffect;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeMeetingCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeMemberCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeShareCapacity;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAcceded;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionActived;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAvatar;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionPay;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionProfiled;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionTalker;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;
import nd.sdp.android.im.sdk.group.level.http.bean.LevelPrivilege;
import nd.sdp.android.im.sdk.group.level.http.bean.LevelUpgradeCondition;

/**
 * The index is created right after the table, so lookups by _level_id, like the one in
 * GroupLevelDbOperator, can use it.
 */
@Table(name = GroupLevelInfo.TABLE_NAME,
        execAfterTableCreated="CREATE INDEX IF NOT EXISTS contact_group_level_idx ON contact_group_level(" + GroupLevelInfo.FIELD_LEVEL_ID + ")"
)
public class GroupLevelInfo {
    public static final String TABLE_NAME = "contact_group_level";

    public static final String FIELD_ID = "_id";
    /**
     * Holds the level id, which is separate from the row key in _id; GroupLevelDbOperator filters
     * on this column.
     */
    public static final String FIELD_LEVEL_ID = "_level_id";
    public static final String FIELD_LEVEL_NAME = "_level_name";
    public static final String FIELD_LEVEL_NUM = "_level_num";
    public static final String FIELD_ICON_URL = "_icon_url";
    public static final String FIELD_LEVEL_RAW = "_level_raw";

    @Id(column = FIELD_ID)
    private Long id;

    @Column(column = FIELD_LEVEL_ID)
    private int levelId;

    @Column(column = FIELD_LEVEL_NUM)
    private int levelNum;

    @Column(column = FIELD_LEVEL_NAME)
    private String levelName = "";

    @Column(column = FIELD_ICON_URL)
    private String iconUrl = "";

    @Column(column = FIELD_LEVEL_RAW)
    private String levelRaw;

    @Transient
    private List<LevelPrivilege> privileges = new ArrayList<>();

    @Transient
    private List<LevelUpgradeCondition> conditions = new ArrayList<>();


    public GroupLevelInfo(){
        // Leaves levelName and iconUrl as "", levelRaw as null and both numbers as 0.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public GroupLevelInfo(int id, int num, String name,String iconurl, String raw){
        // The first argument is the level id, not the row key, which stays null. The name, icon
        // URL and raw text are stored as given, so a null argument replaces the "" default.
        levelId = id;
        levelNum = num;
        levelName = name;
        iconUrl = iconurl;
        levelRaw = raw;
    }

    public int getLevelID() {
        return levelId;
    }

    public void setLevelID(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLevelRaw() {
        return levelRaw;
    }

    public void setLevelRaw(String levelRaw) {
        this.levelRaw = levelRaw;
    }

    /**
     * 缓存为空时从levelRaw反序列化，并返回LevelPrivilege列表
     */
    private List<LevelPrivilege> getPrivileges() {
        // An empty list counts as not cached, so a level whose setting lists no privileges is
        // parsed again on every call.
        if (this.privileges == null || this.privileges.size() <= 0) {
            List<LevelPrivilege> list = null;
            try {
                // Writes the level id and the whole raw JSON to the Android log at error priority,
                // under the tag "levelUp", each time a parse is tried.
                Log.e("levelUp", "levelid:"+getLevelID()+" privilege:"+levelRaw);
                GroupLevelSetting groupLevelSetting = ClientResourceUtils.stringToObj(this.levelRaw, GroupLevelSetting.class);
                // If the parsed setting holds no list, privileges becomes null, and the next call
                // parses again.
                this.privileges = groupLevelSetting.getPrivs();
            } catch(Exception e) {
                // Any exception returns null and leaves the cache as it was. This includes the
                // NullPointerException thrown when the parse yields null.
                return list;
            }
        }
        return privileges;
    }

    /**
     * 缓存为空时从levelRaw反序列化，并返回LevelUpgradeCondition列表
     */
    private List<LevelUpgradeCondition> getConditions2() {
        // Follows the same rule as getPrivileges: an empty or null list is parsed again from
        // levelRaw, but nothing is logged.
        if (this.conditions == null || this.conditions.size() <= 0) {
            List<LevelUpgradeCondition> list = null;
            try {
                GroupLevelSetting groupLevelSetting = ClientResourceUtils.stringToObj(this.levelRaw, GroupLevelSetting.class);
                this.conditions = groupLevelSetting.getConditions();
            } catch(Exception e) {
                // A failed parse returns null and keeps the old cache.
                return list;
            }
        }
        return conditions;
    }


    /**
     * 获取群成员数量权益
     * @return PriviledgeMemberCapacity
     */
    public PriviledgeMemberCapacity getPriviledgeMemberCapacity()
    {
        // getPrivileges runs twice here, once for the null check and once for the loop. While the
        // cache stays empty, each run parses levelRaw again.
        if (this.getPrivileges() != null)
        {
            for (LevelPrivilege item : this.getPrivileges())
            {
                // The comparison ignores case, so "member_capacity" also matches. The first
                // matching entry wins and any later duplicates are ignored.
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.PriviledgeMemberCapacity.TYPE))
                {
                    // Builds a new object on each call, so changing the result does not touch the
                    // cached list; the cast narrows the limit to int.
                    return new nd.sdp.android.im.sdk.group.level.data.PriviledgeMemberCapacity((int)item.getLimit(), item.getBound());
                }
            }
        }
        // Reached when no entry matches or the list could not be parsed.
        return null;
    }

    /**
     * 获取群头像特效权益
     * @return PriviledgeAvatarEffect
     */
    public PriviledgeAvatarEffect getPriviledgeAvatarEffect()
    {
        if (this.getPrivileges() != null)
        {
            for (LevelPrivilege item : this.getPrivileges())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.PriviledgeAvatarEffect.TYPE))
                {
                    // Copies both flags as they are.
                    return new nd.sdp.android.im.sdk.group.level.data.PriviledgeAvatarEffect(item.isEnable(), item.isNop());
                }
            }
        }
        return null;
    }

    /**
     * 获取群精品相册权益
     * @return PriviledgeAlbumCapacity
     */
    public PriviledgeAlbumCapacity getPriviledgeAlbumCapacity()
    {
        if (this.getPrivileges() != null)
        {
            for (LevelPrivilege item : this.getPrivileges())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.PriviledgeAlbumCapacity.TYPE))
                {
                    // Passes the limit through unchanged, keeping any fractional part.
                    return new nd.sdp.android.im.sdk.group.level.data.PriviledgeAlbumCapacity(item.getLimit(), item.getBound());
                }
            }
        }
        return null;
    }


    /**
     * 获取群视频-成员数量权益
     * @return PriviledgeMeetingCapacity
     */
    public PriviledgeMeetingCapacity getPriviledgeMeetingCapacity()
    {
        if (this.getPrivileges() != null)
        {
            for (LevelPrivilege item : this.getPrivileges())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.PriviledgeMeetingCapacity.TYPE))
                {
                    // Narrows the limit to int with a cast, as the member capacity getter does.
                    return new nd.sdp.android.im.sdk.group.level.data.PriviledgeMeetingCapacity((int)item.getLimit(), item.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取群体群共享权益
     * @return PriviledgeShareCapacity
     */
    public PriviledgeShareCapacity getPriviledgeShareCapacity()
    {
        if (this.getPrivileges() != null)
        {
            for (LevelPrivilege item : this.getPrivileges())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.PriviledgeShareCapacity.TYPE))
                {
                    // Passes the limit unchanged, as the album getter does.
                    return new nd.sdp.android.im.sdk.group.level.data.PriviledgeShareCapacity(item.getLimit(), item.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取升级付费量条件
     * @return UpgradeConditionPay
     */
    public UpgradeConditionPay getUpgradeConditionPay()
    {
        // As with privileges, the condition list is fetched twice and may be parsed twice while it
        // is empty.
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionPay.TYPE))
                {
                    // Copies the amount and the expires value as they are into a new object.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionPay(item.getAmount(), item.getExpires());
                }
            }
        }
        return null;
    }
    /**
     * 获取群头像通过率条件
     * @return UpgradeConditionAvatar
     */
    public UpgradeConditionAvatar getUpgradeConditionAvatar()
    {
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAvatar.TYPE))
                {
                    // Only the entry's presence counts; nothing is copied from it.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAvatar();
                }
            }
        }
        return null;
    }
    /**
     * 获取群成员头像
     * @return UpgradeConditionProfiled
     */
    public UpgradeConditionProfiled getUpgradeConditionProfiled()
    {
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionProfiled.TYPE))
                {
                    // As with the avatar condition, only the entry's presence counts.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionProfiled();
                }
            }
        }
        return null;
    }
    /**
     * 获取群活跃度
     * @return UpgradeConditionActived
     */
    public UpgradeConditionActived getUpgradeConditionActived()
    {
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionActived.TYPE))
                {
                    // Passes the amount unchanged to the double constructor.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionActived(item.getAmount());
                }
            }
        }
        return null;
    }

    /**
     * 获取群成员被赞量
     * @return UpgradeConditionAcceded
     */
    public UpgradeConditionAcceded getUpgradeConditionAcceded()
    {
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAcceded.TYPE))
                {
                    // Narrows the amount to int with a cast.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAcceded((int)item.getAmount());
                }
            }
        }
        return null;
    }

    /**
     * 获取群成员讨论量
     * @return UpgradeConditionTalker
     */
    public UpgradeConditionTalker getUpgradeConditionTalker()
    {
        if (this.getConditions2() != null)
        {
            for (LevelUpgradeCondition item : this.getConditions2())
            {
                if (item.getType().equalsIgnoreCase(nd.sdp.android.im.sdk.group.level.data.UpgradeConditionTalker.TYPE))
                {
                    // Narrows the amount to int, as for ACCEDED.
                    return new nd.sdp.android.im.sdk.group.level.data.UpgradeConditionTalker((int)item.getAmount());
                }
            }
        }
        return null;
    }

    public Long getId() {
        // Null until the row key is assigned.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
