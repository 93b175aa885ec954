/*
 * Stores an open flag per channel type, both as a Jackson object read from the is_open and type
 * keys and as a row in ele_channel_setting keyed by type. Its ListConverter packs a list of
 * settings into one text column through ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.db.DbConstants;
import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 渠道设置
 */
@Table(database = EleMyStudyDatabase.class, name = DbConstants.Table.CHANNELSETTING)
public class EleChannelSetting extends BaseModel {
    /**
     * This is an Integer rather than an int, so a missing value stays null and the adapter writes
     * SQL NULL.
     */
    @Column
    @JsonProperty("is_open")
    private Integer is_open;
    /**
     * type is the primary key. Saving a setting whose type already has a row updates that row,
     * because the adapter's exists check matches on type alone.
     */
    @Column
    @PrimaryKey
    @JsonProperty("type")
    private String type;

    public Integer getIs_open() {
        return is_open;
    }

    public void setIs_open(Integer is_open) {
        this.is_open = is_open;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * LIst数据库存储
     */
    public static class ListConverter extends TypeConverter<String, List<EleChannelSetting>> {
        @Nullable
        @Override
        public String getDBValue(List<EleChannelSetting> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Nullable
        @Override
        public List<EleChannelSetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, EleChannelSetting.class);
        }
    }
}
