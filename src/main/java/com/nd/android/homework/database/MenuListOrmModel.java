/*
 * user_uid is the primary key (id = true), so the table holds at most one row per user;
 * menuListData is a plain string column that this class stores and returns without parsing.
 */
package com.nd.android.homework.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 作业管理菜单的本地缓存：每个用户一行，菜单应答（NavigationResponse）以 JSON 存放
 */
@DatabaseTable(tableName = "homework_menu_list")
public class MenuListOrmModel {
    @DatabaseField(id = true, columnName = "user_uid")
    private long userUid;
    @DatabaseField(columnName = "menu_list_data")
    private String menuListData;

    public long getUserUid() {
        return userUid;
    }

    public void setUserUid(long userUid) {
        this.userUid = userUid;
    }

    public String getMenuListData() {
        return menuListData;
    }

    public void setMenuListData(String menuListData) {
        this.menuListData = menuListData;
    }
}
