/*
 * Converts between a group level database row and the level setting parsed from the server. The
 * row keeps the whole setting as JSON in its raw field, so reading back parses that JSON rather
 * than rebuilding the setting from the separate columns.
 */
package nd.sdp.android.im.sdk.group.level;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

public class GroupLevelDataConverter
{

    public GroupLevelDataConverter()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null row, or when parsing the raw JSON throws; the exception is only
     * printed.
     */
    public static GroupLevelSetting convertData(GroupLevelInfo info)
    {
        GroupLevelSetting setting = null;
        try
        {
            if (info != null)
            {
                setting = ClientResourceUtils.stringToObj(info.getLevelRaw(), GroupLevelSetting.class);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return setting;
    }

    /**
     * Copies ID, number, mobile icon URL and name into columns and the whole setting as JSON into
     * the raw field. Any exception, such as a null icon object, is printed and yields null, so
     * callers skip that item.
     */
    public static GroupLevelInfo convertData(GroupLevelSetting setting)
    {
        GroupLevelInfo info = null;
        try
        {
            if (setting != null)
            {
                info = new GroupLevelInfo();
                info.setLevelID(setting.getLevelID());
                info.setLevelNum(setting.getLevelNum());
                info.setIconUrl(setting.getLevelIcon().getMobileUrl());
                info.setLevelName(setting.getLevelName());
                info.setLevelRaw(ClientResourceUtils.turnObjectToJsonParams(setting));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
