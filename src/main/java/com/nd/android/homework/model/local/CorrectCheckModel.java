/*
 * The primary key is a String column, so there is one row per distinct uidMD5 value; firstEnter
 * starts true on each new object and is saved as true unless set to false before saving.
 */
package com.nd.android.homework.model.local;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 批改引导是否已看过：每个用户一行，以用户 id 的 MD5 为键
 */
@DatabaseTable(tableName = "homework_correct_check")
public class CorrectCheckModel {
    @DatabaseField(id = true, columnName = "uid")
    private String uidMD5;
    @DatabaseField(columnName = "first_enter")
    private boolean firstEnter = true;

    public String getUidMD5() {
        return uidMD5;
    }

    public void setUidMD5(String uidMD5) {
        this.uidMD5 = uidMD5;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }
}
