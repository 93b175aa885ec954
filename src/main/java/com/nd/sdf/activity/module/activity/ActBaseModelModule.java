/*
 * Holds a model id, which is also stored in an ORMLite column, and a flat map of string fields,
 * both mapped to JSON. getModelByModel_fields turns the map into a typed object through a Jackson
 * round trip. The Parcel form is the id, then an entry count, then the key and value pairs.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动内容在内容模型平台注册后的扩展信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "model_id",
        "model_fields"
})
public class ActBaseModelModule implements Parcelable {
    // Persisted by ORMLite in the model_id column and sent in JSON under the key model_id.
    @DatabaseField(columnName = "model_id")
    @JsonProperty("model_id")
    private String model_id;
    @JsonProperty("model_id")
    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public ActBaseModelModule withModel_id(String model_id) {
        this.model_id = model_id;
        return this;
    }
    @JsonProperty("model_id")
    public String getModel_id() {
        return model_id;
    }

    @JsonProperty("model_fields")
    private HashMap<String, String> model_fields;
    // The map passed in is copied, so later changes by the caller do not show up here. A null
    // argument leaves the field null.
    @JsonProperty("model_fields")
    public void setModel_fields(HashMap<String, String> model_fields) {
        this.model_fields = model_fields;
        if (model_fields == null) return;

        this.model_fields = new HashMap<>();
        this.model_fields.putAll(model_fields);
    }

    // Copies the entries into a new map, as setModel_fields does, and returns this for chaining.
    public ActBaseModelModule withModel_fields(HashMap<String, String> model_fields) {
        this.model_fields = model_fields;

        this.model_fields = new HashMap<>();
        this.model_fields.putAll(model_fields);
        return this;
    }
    // Returns the stored map itself, not a copy, so changes made through it alter this object.
    @JsonProperty("model_fields")
    public HashMap<String, String> getModel_fields() {
        return model_fields;
    }

    // Serialises model_fields to a JSON object string and reads that string back as cls, so each
    // key must match a JSON property of cls. Returns null when the map is null or empty, or when
    // either step throws. For example, a default ObjectMapper fails on a key that cls does not
    // declare, unless cls ignores unknown properties, and the result is then null.
    public <T> T getModelByModel_fields(Class<T> cls) {
        T obj = null;
        if (model_fields != null && model_fields.size() != 0) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // All values are strings, so a numeric target field relies on Jackson's default
                // coercion of text such as "5" into 5.
                obj = mapper.readValue(mapper.writeValueAsString(model_fields), cls);
            } catch (Exception e) {
                obj = null;
            }
        }
        return obj;
    }

    public ActBaseModelModule() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    // Reads the layout that writeToParcel produces. A count of zero leaves model_fields null, so
    // an empty map that was written out comes back as null rather than empty.
    public ActBaseModelModule(Parcel in){
        this.model_id = in.readString();
        int size = in.readInt();
        if (size > 0) {
            if (this.model_fields == null) {
                this.model_fields = new HashMap<>();
            }
            for (int i = 0; i < size; ++ i) {
                String key = in.readString();
                String value = in.readString();
                this.model_fields.put(key, value);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.model_id);
        // Null and empty maps both write a count of 0. For example, {a=1, b=2} writes the id, 2,
        // then a, 1, b, 2, in the map's iteration order.
        int size = (this.model_fields == null || this.model_fields.size() == 0) ? 0 : this.model_fields.size();
        dest.writeInt(size);
        if (size > 0 && model_fields != null) {
            for (Map.Entry<String, String> entry : model_fields.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<ActBaseModelModule> CREATOR = new Parcelable.Creator<ActBaseModelModule>() {
        {
            if (Boolean.FALSE)
                System.out.println(Hack.class);
        }

        public ActBaseModelModule createFromParcel(Parcel in) {
            return new ActBaseModelModule(in);
        }

        public ActBaseModelModule[] newArray(int size) {
            return new ActBaseModelModule[size];
        }
    };
}
