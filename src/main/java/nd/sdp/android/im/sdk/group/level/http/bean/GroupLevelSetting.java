/*
 * Jackson model of one group grade: a numeric id and level, a display name, an icon holder, and
 * lists of privileges and entry conditions, each bound to a short snake-case JSON key.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 群等级设置模型
 */
public class GroupLevelSetting {

    //群等级id
    @JsonProperty("grade_id")
    private int levelID = 0;

    //群等级
    @JsonProperty("level")
    private int levelNum = 0;

    //群等级名称
    @JsonProperty("name")
    private String levelName = "";

    /**
     * Unlike every other field, the icon has no default value, so getLevelIcon returns null when
     * the reply has no icon key.
     */
    @JsonProperty("icon")
    private LevelIcon levelIcon;

    //群等级权益列表
    @JsonProperty("privs")
    private List<LevelPrivilege> privs = new ArrayList<>();

    //群等级进入条件
    @JsonProperty("conds")
    private List<LevelUpgradeCondition> conditions = new ArrayList<>();

    /**
     * levelID is read from grade_id and is a separate value from levelNum, which is read from
     * level.
     */
    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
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

    /**
     * privs and conditions start as empty lists, so a reply without either key leaves an empty
     * list instead of null.
     */
    public List<LevelPrivilege> getPrivs() {
        return privs;
    }

    public void setPrivs(List<LevelPrivilege> privs) {
        this.privs = privs;
    }

    /**
     * This property is named conditions in Java but is read from and written to the JSON key
     * conds.
     */
    public List<LevelUpgradeCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<LevelUpgradeCondition> conditions) {
        this.conditions = conditions;
    }

    public LevelIcon getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(LevelIcon levelIcon) {
        this.levelIcon = levelIcon;
    }
}
