/*
 * Adds a contactType column to an existing conversation table that lacks it, then fills the column
 * from entityGroupType for rows whose contactId is shorter than 15 characters. Returns true only
 * when this work ran.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 版本24升级脚本
 */
public class UpgradeTo24 {

    public UpgradeTo24() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到24）
     *
     * @param dbUtils 数据库执行对象
     * @return 是否升级成功
     */
    public static boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            // Both checks must pass. A missing table or an existing column skips the whole step,
            // so a second run changes nothing and returns false.
            if (IMDbUtils.isTableExist(db, "conversation")
                    && !IMDbUtils.isExistColumn(db, "conversation",
                    "contactType")) {
                //会话表添加contactType字段
                IMDbUtils.alertColumn(db, "conversation",
                        "contactType", "INT");
                StringBuilder sqlBuilder = new StringBuilder();
                // Builds "update conversation set contactType = (case when entityGroupType = P2P
                // then PERSON else GROUP_MEMBER end ) where length(contactId) < 15" using the enum
                // values. A 5-character contactId is updated; a 20-character one is left as is.
                sqlBuilder.append("update ").append("conversation").append(" set ")
                        .append("contactType")
                        .append(" = (case when ").append("entityGroupType")
                        .append(" = ").append(EntityGroupType.P2P.getValue()).append(" then ")
                        .append(MessageEntity.PERSON.getValue()).append(" else ")
                        .append(MessageEntity.GROUP_MEMBER.getValue()).append(" end ")
                        .append(")").append(" where ")
                        .append("length(").append("contactId").append(") < 15 ");
                db.execSQL(sqlBuilder.toString());
                result = true;
            }
        }
        return result;
    }
}
