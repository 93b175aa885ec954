/*
 * Holds one activity record that moves through three channels. Jackson maps it to and from JSON by
 * the annotated names, ORMLite stores it as a row of the active_info table through the
 * @DatabaseField columns, and Android Parcelable carries it between components. Each channel
 * covers a different set of fields, so a value set through one channel may be missing after
 * passing through another. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order, each starting with the ActBaseModelModule part. Date accessors copy on
 * the way in and out and ignore null, while list and array accessors pass the stored object
 * itself.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdf.activity.module.activity.ActBaseModelModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "activity_id", "name", "description", "type_id", "type_name", "begin_date", "end_date",
        "apply_begin_date", "apply_end_date", "apply_limit", "join_limit", "creator", "last_updater", "status",
        "apply_status", "require_approve", "created_at", "updated_at", "publish_at", "sign_in_at", "sign_out_at",
        "area0_id", "area0_name", "area1_id", "area1_name", "area2id", "area2_name", "area3_id", "area3_name",
        "geo_name", "geo_lng", "geo_lat", "poster", "model_id", "model_fields", "strategies", "listeners", "glance_num",
        "apply_num", "join_num", "html", "show_apply_form", "apply_form_html", "show_poster", "show_images",
        "show_comment", "show_users", "show_map", "allow_apply", "user_role", "show_apply_form_info", "enable_sign",
        "show_sign_in", "show_sign_out", "sign_distance_limit", "flag"})
@DatabaseTable(tableName = "active_info")
public class ActivityModule extends ActBaseModelModule {
    // Rebuilds instances from a Parcel for Android; it only works if the parcel was written by
    // writeToParcel of this same class.
    public static final Parcelable.Creator<ActivityModule> CREATOR = new Parcelable.Creator<ActivityModule>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActivityModule createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes values in exactly the order
            // writeToParcel produced them.
            return new ActivityModule(source);
        }

        @Override
        public ActivityModule[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // for typed arrays.
            return new ActivityModule[size];
        }
    };

    // Bound to JSON and to the database, but not written to or read from the parcel, so a
    // parcelled copy has uid null.
    @JsonProperty("uid")
    @DatabaseField(columnName = "uid")
    private String uid;
    /**
     * 活动类型, 系统or组织
     */
    @DatabaseField(columnName = "activity_type")
    private String activityType;
    // Carries JSON only: it has no @DatabaseField and is not parcelled, so it is null after
    // loading from the table or unparcelling.
    @JsonProperty("model_id")
    private String modelId;

    // JSON and database field that writeToParcel skips; an unparcelled copy reads 0 here whatever
    // the source held.
    @JsonProperty("allow_apply")
    @DatabaseField(columnName = "allow_apply")
    private int allowApply;

    // Not annotated for JSON or the database and not parcelled; it only changes through its own
    // setter.
    private int apply_org_nodes_length;

    public int getApply_org_nodes_length() {
        return apply_org_nodes_length;
    }

    public void setApply_org_nodes_length(int apply_org_nodes_length) {
        this.apply_org_nodes_length = apply_org_nodes_length;
    }

    // Returns the stored list itself, so changes a caller makes to it are seen by this object and
    // are written by the next writeToParcel.
    public ArrayList<Long> getApply_org_nodes() {
        return apply_org_nodes;
    }

    public void setApply_org_nodes(ArrayList<Long> apply_org_nodes) {
        this.apply_org_nodes = apply_org_nodes;
    }

    // Same sharing rule as getApply_org_nodes: the live list is returned, not a copy.
    public ArrayList<Long> getApply_areas() {
        return apply_areas;
    }

    public void setApply_areas(ArrayList<Long> apply_areas) {
        this.apply_areas = apply_areas;
    }

    // Stored in the database under show_apply_form_info but not parcelled, so it drops to 0 across
    // a parcel round trip.
    @JsonProperty("show_apply_form_info")
    @DatabaseField(columnName = "show_apply_form_info")
    private int showApplyFromInfoFlag;//是否展示用户的报名信息

    // Parcelled as the last int before geo_location, so moving it in one parcel method but not the
    // other shifts every value that follows.
    @JsonProperty("icon")
    @DatabaseField(columnName = "icon")
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    // Like the other sign flags it is JSON and database only; the parcel methods never touch it.
    @JsonProperty("enable_sign")
    @DatabaseField(columnName = "enable_sign")
    private int enableSignFlag;//是否可以签到签退 1为可以，0为不可以

    // Not parcelled; reads 0 after unparcelling.
    @JsonProperty("show_sign_in")
    @DatabaseField(columnName = "show_sign_in")
    private int showSignInFlag;//是否展示签到的标志位 1为展示，0为不展示

    // Not parcelled; reads 0 after unparcelling.
    @JsonProperty("show_sign_out")
    @DatabaseField(columnName = "show_sign_out")
    private int showSignOutFlag;//是否展示签退的标志位 1为展示，0为不展示

    // Sign-in time is stored and sent as JSON but not parcelled, so it is null in an unparcelled
    // copy.
    @JsonProperty("sign_in_at")
    @DatabaseField(columnName = "sign_in_at")
    private Date signInAt;

    // Same as signInAt: JSON and database only.
    @JsonProperty("sign_out_at")
    @DatabaseField(columnName = "sign_out_at")
    private Date signOutAt;

    // Written to the parcel right after user_role and read back at the same position.
    @JsonProperty("sign_distance_limit")
    @DatabaseField(columnName = "sign_distance_limit")
    private int signDistanceLimit;

    public int getSignDistanceLimit() {
        return signDistanceLimit;
    }

    public void setSignDistanceLimit(int signDistanceLimit) {
        this.signDistanceLimit = signDistanceLimit;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获取活动类型
     *
     * @return 活动类型
     */
    public String getActivityType() {
        return activityType;
    }

    /**
     * 设置活动类型
     *
     * @param activityType 活动类型
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * 获取是否允许报名
     *
     * @return 是否允许报名
     */
    public int getAllowApply() {
        return allowApply;
    }

    /**
     * 设置是否允许报名
     *
     * @param allowApply 是否允许报名
     */
    public void setAllowApply(int allowApply) {
        this.allowApply = allowApply;
    }

    @JsonProperty("user_role")
    @DatabaseField(columnName = "user_role")
    private int user_role;

    // The explicit @JsonProperty here is what lets Jackson use this getter despite getter
    // auto-detection being off; the unusual capital R in the name does not matter because the
    // annotation sets the key.
    @JsonProperty("user_role")
    public int getUser_Role() {
        return user_role;
    }

    @JsonProperty("user_role")
    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    // Tests bit value 4 of user_role. For example, user_role 6 (binary 110) gives 6 & 4 = 4, which
    // is above 0, so the result is true; user_role 8 gives 0 and false.
    public boolean isAdmin() {
        int mainRole = 0x04;
        return (user_role & mainRole) > 0;
    }

    // Tests bit value 8. For example, user_role 12 gives 12 & 8 = 8, so true; user_role 4 gives 0,
    // so false.
    public boolean isCreater() {
        int mainRole = 0x08;
        return (user_role & mainRole) > 0;
    }

    // 0x0A is 8 + 2, so either of those two bits makes this true. For example, user_role 2 gives 2
    // & 10 = 2, which is true; user_role 4 gives 0, which is false.
    public boolean isMemberOrCreater() {
        int mainRole = 0x0A;
        return (user_role & mainRole) > 0;
    }

    public Date getSignOutAt() {
        // Hands out a fresh Date so a caller calling setTime on the result cannot change the
        // stored value.
        return signOutAt == null ? null : new Date(signOutAt.getTime());
    }

    public void setSignOutAt(Date signOutAt) {
        // A null argument is ignored rather than clearing the field, so once set, sign-out time
        // cannot be reset to null through this setter.
        if (signOutAt != null) {
            this.signOutAt = new Date(signOutAt.getTime());
        }
    }

    public Date getSignInAt() {
        // Copying getter: returns null only when nothing was ever stored.
        return signInAt == null ? null : new Date(signInAt.getTime());
    }

    public void setSignInAt(Date signInAt) {
        // Null is ignored and the previous value kept; non-null input is copied so later changes
        // to the caller's Date have no effect here.
        if (signInAt != null) {
            this.signInAt = new Date(signInAt.getTime());
        }
    }

    // Written first among this class's own parcel fields, right after the base class part.
    @JsonProperty("id")
    @DatabaseField(columnName = "id")
    private String id;

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    // Fluent form of setId: assigns the value and returns this object so several with-calls can be
    // chained.
    public ActivityModule withId(String id) {
        this.id = id;
        return this;
    }

    @JsonProperty("id")
    public String getId() {
        return this.id;
    }

    // Second identifier, separate from id, parcelled immediately after it.
    @JsonProperty("activity_id")
    @DatabaseField(columnName = "activity_id")
    private String activity_id;

    @JsonProperty("activity_id")
    public void setActivityId(String activity_id) {
        this.activity_id = activity_id;
    }

    // Fluent variant; identical effect to setActivityId.
    public ActivityModule withActivityId(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }

    @JsonProperty("activity_id")
    public String getActivityId() {
        return this.activity_id;
    }

    // Plain string property; JSON key, column and parcel slot all use the name "name".
    @JsonProperty("name")
    @DatabaseField(columnName = "name")
    private String name;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public ActivityModule withName(String name) {
        this.name = name;
        return this;
    }

    // Free-text description; null is stored as null in the column and written as a null string in
    // the parcel.
    @JsonProperty("description")
    @DatabaseField(columnName = "description")
    private String description;

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    public ActivityModule withDescription(String description) {
        this.description = description;
        return this;
    }

    // Type identifier kept as a String; the type name below is stored separately and is not
    // derived from it.
    @JsonProperty("type_id")
    @DatabaseField(columnName = "type_id")
    private String type_id;

    @JsonProperty("type_id")
    public String getType_id() {
        return type_id;
    }

    @JsonProperty("type_id")
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    // Chaining variant of setType_id.
    public ActivityModule withType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }

    @JsonProperty("type_name")
    @DatabaseField(columnName = "type_name")
    private String type_name;

    @JsonProperty("type_name")
    public String getType_name() {
        return type_name;
    }

    @JsonProperty("type_name")
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public ActivityModule withType_name(String type_name) {
        this.type_name = type_name;
        return this;
    }

    // Activity start time, parcelled with writeSerializable so null survives the round trip.
    @JsonProperty("begin_date")
    @DatabaseField(columnName = "begin_date")
    private Date begin_date;

    @JsonProperty("begin_date")
    public Date getBegin_date() {
        // When unset, returns the epoch (new Date(0L)) instead of null, so callers always get a
        // Date; Jackson serialization through this getter then sends 0 rather than omitting the
        // key.
        return begin_date == null ? new Date(0L) : new Date(begin_date.getTime());
    }

    @JsonProperty("begin_date")
    public void setBegin_date(Date begin_date) {
        // Null is ignored, so the field keeps its previous value; a field that was never set stays
        // null internally even though the getter reports epoch.
        if (begin_date != null) {
            this.begin_date = new Date(begin_date.getTime());
        }
    }

    // Same null rule as setBegin_date, then returns this for chaining.
    public ActivityModule withBegin_date(Date begin_date) {
        if (begin_date != null) {
            this.begin_date = new Date(begin_date.getTime());
        }
        return this;
    }

    @JsonProperty("end_date")
    @DatabaseField(columnName = "end_date")
    private Date end_date;

    @JsonProperty("end_date")
    public Date getEnd_date() {
        // Same epoch fallback as getBegin_date: an unset end date reads as new Date(0L), not null.
        return end_date == null ? new Date(0L) : new Date(end_date.getTime());
    }

    @JsonProperty("end_date")
    public void setEnd_date(Date end_date) {
        // Ignores null and copies non-null input.
        if (end_date != null) {
            this.end_date = new Date(end_date.getTime());
        }
    }

    public ActivityModule withEnd_date(Date end_date) {
        if (end_date != null) {
            this.end_date = new Date(end_date.getTime());
        }
        return this;
    }

    @JsonProperty("apply_begin_date")
    @DatabaseField(columnName = "apply_begin_date")
    private Date apply_begin_date;

    @JsonProperty("apply_begin_date")
    public Date getApply_begin_date() {
        // Also falls back to epoch when unset, matching begin_date and end_date.
        return apply_begin_date == null ? new Date(0L) : new Date(apply_begin_date.getTime());
    }

    @JsonProperty("apply_begin_date")
    public void setApply_begin_date(Date apply_begin_date) {
        if (apply_begin_date != null) {
            this.apply_begin_date = new Date(apply_begin_date.getTime());
        }
    }

    public ActivityModule withApply_begin_date(Date apply_begin_date) {
        if (apply_begin_date != null) {
            this.apply_begin_date = new Date(apply_begin_date.getTime());
        }
        return this;
    }

    @JsonProperty("apply_end_date")
    @DatabaseField(columnName = "apply_end_date")
    private Date apply_end_date;

    @JsonProperty("apply_end_date")
    public Date getApply_end_date() {
        // Unlike the three date getters above, this one returns null when unset, so callers must
        // check for null here but not for the start dates.
        return apply_end_date == null ? null : new Date(apply_end_date.getTime());
    }

    @JsonProperty("apply_end_date")
    public void setApply_end_date(Date apply_end_date) {
        // Null input leaves the stored value unchanged.
        if (apply_end_date != null) {
            this.apply_end_date = new Date(apply_end_date.getTime());
        }
    }

    public ActivityModule withApply_end_date(Date apply_end_date) {
        if (apply_end_date != null) {
            this.apply_end_date = new Date(apply_end_date.getTime());
        }
        return this;
    }

    // Int column; 0 is the default when JSON omits the key or the field was never set.
    @JsonProperty("apply_limit")
    @DatabaseField(columnName = "apply_limit")
    private int apply_limit;

    @JsonProperty("apply_limit")
    public int getApply_limit() {
        return apply_limit;
    }

    @JsonProperty("apply_limit")
    public void setApply_limit(int apply_limit) {
        this.apply_limit = apply_limit;
    }

    public ActivityModule withApply_limit(int apply_limit) {
        this.apply_limit = apply_limit;
        return this;
    }

    // Parcelled right after apply_limit.
    @JsonProperty("join_limit")
    @DatabaseField(columnName = "join_limit")
    private int join_limit;

    @JsonProperty("join_limit")
    public int getJoin_limit() {
        return join_limit;
    }

    @JsonProperty("join_limit")
    public void setJoin_limit(int join_limit) {
        this.join_limit = join_limit;
    }

    public ActivityModule withJoin_limit(int join_limit) {
        this.join_limit = join_limit;
        return this;
    }

    // Creator identifier as a String, parcelled after join_limit.
    @JsonProperty("creator")
    @DatabaseField(columnName = "creator")
    private String creator;

    @JsonProperty("creator")
    public String getCreator() {
        return creator;
    }

    @JsonProperty("creator")
    public void setCreator(String creator) {
        this.creator = creator;
    }

    public ActivityModule withCreator(String creator) {
        this.creator = creator;
        return this;
    }

    // Status code int; the class attaches no meaning to its values.
    @JsonProperty("status")
    @DatabaseField(columnName = "status")
    private int status;

    @JsonProperty("status")
    public int getStatus() {
        return this.status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActivityModule withStatus(int status) {
        this.status = status;
        return this;
    }

    // Int field parcelled after status.
    @JsonProperty("apply_status")
    @DatabaseField(columnName = "apply_status")
    private int apply_status;

    @JsonProperty("apply_status")
    public int getApply_status() {
        return apply_status;
    }

    @JsonProperty("apply_status")
    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public ActivityModule withApply_status(int apply_status) {
        this.apply_status = apply_status;
        return this;
    }

    // Int field parcelled after apply_status.
    @JsonProperty("require_approve")
    @DatabaseField(columnName = "require_approve")
    private int require_approve;

    @JsonProperty("require_approve")
    public int getRequire_approve() {
        return require_approve;
    }

    @JsonProperty("require_approve")
    public void setRequire_approve(int require_approve) {
        this.require_approve = require_approve;
    }

    public ActivityModule withRequire_approve(int require_approve) {
        this.require_approve = require_approve;
        return this;
    }

    // Parcelled after require_approve and before the three timestamp fields.
    @JsonProperty("last_updater")
    @DatabaseField(columnName = "last_updater")
    private String last_updater;

    @JsonProperty("last_updater")
    public String getLast_updater() {
        return last_updater;
    }

    @JsonProperty("last_updater")
    public void setLast_updater(String last_updater) {
        this.last_updater = last_updater;
    }

    public ActivityModule withLast_updater(String last_updater) {
        this.last_updater = last_updater;
        return this;
    }

    @JsonProperty("created_at")
    @DatabaseField(columnName = "created_at")
    private Date created_at;

    @JsonProperty("created_at")
    public Date getCreated_at() {
        // Returns null when unset, otherwise a copy.
        return created_at == null ? null : new Date(created_at.getTime());
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        // Null input is ignored, matching the other date setters.
        if (created_at != null) {
            this.created_at = new Date(created_at.getTime());
        }
    }

    public ActivityModule withCreated_at(Date created_at) {
        if (created_at != null) {
            this.created_at = new Date(created_at.getTime());
        }
        return this;
    }

    @JsonProperty("updated_at")
    @DatabaseField(columnName = "updated_at")
    private Date updated_at;

    // Copying setter that ignores null, same rule as created_at.
    @JsonProperty("updated_at")
    public void setUpdated_at(Date updated_at) {
        if (updated_at != null) {
            this.updated_at = new Date(updated_at.getTime());
        }
    }

    public ActivityModule withUpdated_at(Date updated_at) {
        if (updated_at != null) {
            this.updated_at = new Date(updated_at.getTime());
        }
        return this;
    }

    @JsonProperty("updated_at")
    public Date getUpdated_at() {
        // Copying getter; null means no value was ever stored.
        return updated_at == null ? null : new Date(updated_at.getTime());
    }

    @JsonProperty("publish_at")
    @DatabaseField(columnName = "publish_at")
    private Date publish_at;

    // Publish time; copied on set and ignored when null.
    @JsonProperty("publish_at")
    public void setPublish_at(Date publish_at) {
        if (publish_at != null) {
            this.publish_at = new Date(publish_at.getTime());
        }
    }

    public ActivityModule withPublish_at(Date publish_at) {
        if (publish_at != null) {
            this.publish_at = new Date(publish_at.getTime());
        }
        return this;
    }

    @JsonProperty("publish_at")
    public Date getPublish_at() {
        // Returns null when unset, otherwise a fresh copy.
        return publish_at == null ? null : new Date(publish_at.getTime());
    }

    // First of four id/name pairs, area0 to area3, all plain strings parcelled in that order, id
    // before name.
    @JsonProperty("area0_id")
    @DatabaseField(columnName = "area0_id")
    private String area0_id;

    @JsonProperty("area0_id")
    public void setArea0_id(String area0_id) {
        this.area0_id = area0_id;
    }

    public ActivityModule withArea0_id(String area0_id) {
        this.area0_id = area0_id;
        return this;
    }

    @JsonProperty("area0_id")
    public String getArea0_id() {
        return area0_id;
    }

    @JsonProperty("area0_name")
    @DatabaseField(columnName = "area0_name")
    private String area0_name;

    @JsonProperty("area0_name")
    public void setArea0_name(String area0_name) {
        this.area0_name = area0_name;
    }

    public ActivityModule withArea0_name(String area0_name) {
        this.area0_name = area0_name;
        return this;
    }

    @JsonProperty("area0_name")
    public String getArea0_name() {
        return area0_name;
    }

    @JsonProperty("area1_id")
    @DatabaseField(columnName = "area1_id")
    private String area1_id;

    @JsonProperty("area1_id")
    public void setArea1_id(String area1_id) {
        this.area1_id = area1_id;
    }

    public ActivityModule withArea1_id(String area1_id) {
        this.area1_id = area1_id;
        return this;
    }

    @JsonProperty("area1_id")
    public String getArea1_id() {
        return area1_id;
    }

    @JsonProperty("area1_name")
    @DatabaseField(columnName = "area1_name")
    private String area1_name;

    @JsonProperty("area1_name")
    public void setArea1_name(String area1_name) {
        this.area1_name = area1_name;
    }

    public ActivityModule withArea1_name(String area1_name) {
        this.area1_name = area1_name;
        return this;
    }

    @JsonProperty("area1_name")
    public String getArea1_name() {
        return area1_name;
    }

    // Third area pair; JSON key and column are both area2_id.
    @JsonProperty("area2_id")
    @DatabaseField(columnName = "area2_id")
    private String area2_id;

    @JsonProperty("area2_id")
    public void setArea2_id(String area2_id) {
        this.area2_id = area2_id;
    }

    public ActivityModule withArea2_id(String area2_id) {
        this.area2_id = area2_id;
        return this;
    }

    @JsonProperty("area2_id")
    public String getArea2_id() {
        return area2_id;
    }

    @JsonProperty("area2_name")
    @DatabaseField(columnName = "area2_name")
    private String area2_name;

    @JsonProperty("area2_name")
    public void setArea2_name(String area2_name) {
        this.area2_name = area2_name;
    }

    public ActivityModule withArea2_name(String area2_name) {
        this.area2_name = area2_name;
        return this;
    }

    @JsonProperty("area2_name")
    public String getArea2_name() {
        return area2_name;
    }

    // Last area pair, followed in the parcel by geo_name.
    @JsonProperty("area3_id")
    @DatabaseField(columnName = "area3_id")
    private String area3_id;

    @JsonProperty("area3_id")
    public void setArea3_id(String area3_id) {
        this.area3_id = area3_id;
    }

    public ActivityModule withArea3_id(String area3_id) {
        this.area3_id = area3_id;
        return this;
    }

    @JsonProperty("area3_id")
    public String getArea3_id() {
        return area3_id;
    }

    @JsonProperty("area3_name")
    @DatabaseField(columnName = "area3_name")
    private String area3_name;

    @JsonProperty("area3_name")
    public void setArea3_name(String area3_name) {
        this.area3_name = area3_name;
    }

    public ActivityModule withArea3_name(String area3_name) {
        this.area3_name = area3_name;
        return this;
    }

    @JsonProperty("area3_name")
    public String getArea3_name() {
        return area3_name;
    }

    // Location name string, separate from the numeric geo_location array.
    @JsonProperty("geo_name")
    @DatabaseField(columnName = "geo_name")
    private String geo_name;

    @JsonProperty("geo_name")
    public void setGeo_name(String geo_name) {
        this.geo_name = geo_name;
    }

    // Chaining setter spelled witGeo_name; it assigns and returns this like the with-methods.
    public ActivityModule witGeo_name(String geo_name) {
        this.geo_name = geo_name;
        return this;
    }

    @JsonProperty("geo_name")
    public String getGeo_name() {
        return geo_name;
    }

    // Longitude kept as text; nothing here converts it or syncs it with geo_location.
    @JsonProperty("geo_lng")
    @DatabaseField(columnName = "geo_lng")
    private String geo_lng;

    @JsonProperty("geo_lng")
    public void setGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
    }

    public ActivityModule witGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
        return this;
    }

    @JsonProperty("geo_lng")
    public String getGeo_lng() {
        return geo_lng;
    }

    // Latitude kept as text, independent of geo_location.
    @JsonProperty("geo_lat")
    @DatabaseField(columnName = "geo_lat")
    private String geo_lat;

    @JsonProperty("geo_lat")
    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public ActivityModule witGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
        return this;
    }

    @JsonProperty("geo_lat")
    public String getGeo_lat() {
        return geo_lat;
    }

    // Poster string, the last plain string before the strategy list in the parcel.
    @JsonProperty("poster")
    @DatabaseField(columnName = "poster")
    private String poster;

    @JsonProperty("poster")
    public void setPoster(String poster) {
        this.poster = poster;
    }

    public ActivityModule witPoster(String poster) {
        this.poster = poster;
        return this;
    }

    @JsonProperty("poster")
    public String getPoster() {
        return poster;
    }

    public int getShowApplyFromInfoFlag() {
        return showApplyFromInfoFlag;
    }

    public void setShowApplyFromInfoFlag(int showApplyFromInfoFlag) {
        this.showApplyFromInfoFlag = showApplyFromInfoFlag;
    }

    public int getEnableSignFlag() {
        return enableSignFlag;
    }

    public void setEnableSignFlag(int enableSignFlag) {
        this.enableSignFlag = enableSignFlag;
    }

    public int getShowSignInFlag() {
        return showSignInFlag;
    }

    public void setShowSignInFlag(int showSignInFlag) {
        this.showSignInFlag = showSignInFlag;
    }

    public int getShowSignOutFlag() {
        return showSignOutFlag;
    }

    public void setShowSignOutFlag(int showSignOutFlag) {
        this.showSignOutFlag = showSignOutFlag;
    }

    // JSON only with no column; in the parcel it is written as a count followed by that many
    // strings.
    @JsonProperty("strategies")
    private List<String> strategies;

    @JsonProperty("strategies")
    public void setStrategies(List<String> strategies) {
        this.strategies = strategies;
    }

    public ActivityModule withStrategies(List<String> strategies) {
        this.strategies = strategies;
        return this;
    }

    @JsonProperty("strategies")
    public List<String> getStrategies() {
        return strategies;
    }

    // Same shape as strategies: JSON only, parcelled as a count then the strings.
    @JsonProperty("listeners")
    private List<String> listeners;

    @JsonProperty("listeners")
    public void setListeners(List<String> listeners) {
        this.listeners = listeners;
    }

    public ActivityModule withListeners(List<String> listeners) {
        this.listeners = listeners;
        return this;
    }

    @JsonProperty("listeners")
    public List<String> getListeners() {
        return listeners;
    }

    // Counter kept as a String, unlike apply_num and join_num which are ints.
    @JsonProperty("glance_num")
    @DatabaseField(columnName = "glance_num")
    private String glance_num;

    @JsonProperty("glance_num")
    public void setGlance_num(String glance_num) {
        this.glance_num = glance_num;
    }

    public ActivityModule witGlance_num(String glance_num) {
        this.glance_num = glance_num;
        return this;
    }

    @JsonProperty("glance_num")
    public String getGlance_num() {
        return glance_num;
    }

    // Int counter parcelled right after glance_num.
    @JsonProperty("apply_num")
    @DatabaseField(columnName = "apply_num")
    private int apply_num;

    @JsonProperty("apply_num")
    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public ActivityModule witApply_num(int apply_num) {
        this.apply_num = apply_num;
        return this;
    }

    @JsonProperty("apply_num")
    public int getApply_num() {
        return apply_num;
    }

    // Int counter parcelled after apply_num.
    @JsonProperty("join_num")
    @DatabaseField(columnName = "join_num")
    private int join_num;

    @JsonProperty("join_num")
    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public ActivityModule witJoin_num(int join_num) {
        this.join_num = join_num;
        return this;
    }

    @JsonProperty("join_num")
    public int getJoin_num() {
        return join_num;
    }

    // HTML body text stored and parcelled as a plain string.
    @JsonProperty("html")
    @DatabaseField(columnName = "html")
    private String html;

    @JsonProperty("html")
    public void setHtml(String html) {
        this.html = html;
    }

    public ActivityModule withHtml(String html) {
        this.html = html;
        return this;
    }

    @JsonProperty("html")
    public String getHtml() {
        return html;
    }

    // Int flag column; parcelled between html and apply_form_html.
    @JsonProperty("show_apply_form")
    @DatabaseField(columnName = "show_apply_form")
    private int show_apply_form;

    @JsonProperty("show_apply_form")
    public void setShow_apply_form(int show_apply_form) {
        this.show_apply_form = show_apply_form;
    }

    public ActivityModule withShow_apply_form(int show_apply_form) {
        this.show_apply_form = show_apply_form;
        return this;
    }

    @JsonProperty("show_apply_form")
    public int getShow_apply_form() {
        return show_apply_form;
    }

    // HTML for the apply form, a plain string.
    @JsonProperty("apply_form_html")
    @DatabaseField(columnName = "apply_form_html")
    private String apply_form_html;

    @JsonProperty("apply_form_html")
    public void setApply_form_html(String apply_form_html) {
        this.apply_form_html = apply_form_html;
    }

    public ActivityModule withApply_form_html(String apply_form_html) {
        this.apply_form_html = apply_form_html;
        return this;
    }

    @JsonProperty("apply_form_html")
    public String getApply_form_html() {
        return apply_form_html;
    }

    // Display flags: show_poster, show_images, show_comment, show_users and show_map are ints
    // parcelled in that order.
    @JsonProperty("show_poster")
    @DatabaseField(columnName = "show_poster")
    private int show_poster;

    @JsonProperty("show_poster")
    public int getShow_poster() {
        return show_poster;
    }

    @JsonProperty("show_poster")
    public void setShow_poster(int show_poster) {
        this.show_poster = show_poster;
    }

    @JsonProperty("show_images")
    @DatabaseField(columnName = "show_images")
    private int show_images;

    @JsonProperty("show_images")
    public int getShow_images() {
        return show_images;
    }

    @JsonProperty("show_images")
    public void setShow_images(int show_images) {
        this.show_images = show_images;
    }

    @JsonProperty("show_comment")
    @DatabaseField(columnName = "show_comment")
    private int show_comment;

    @JsonProperty("show_comment")
    public int getShow_comment() {
        return show_comment;
    }

    @JsonProperty("show_comment")
    public void setShow_comment(int show_comment) {
        this.show_comment = show_comment;
    }

    @JsonProperty("show_users")
    @DatabaseField(columnName = "show_users")
    private int show_users;

    @JsonProperty("show_users")
    public int getShow_users() {
        return show_users;
    }

    @JsonProperty("show_users")
    public void setShow_users(int show_users) {
        this.show_users = show_users;
    }

    @JsonProperty("show_map")
    @DatabaseField(columnName = "show_map")
    private int show_map;

    @JsonProperty("show_map")
    public int getShow_map() {
        return show_map;
    }

    @JsonProperty("show_map")
    public void setShow_map(int show_map) {
        this.show_map = show_map;
    }

    // Leaves every field at its Java default: null references, 0 ints, and null dates so the three
    // epoch-falling getters report 0.
    public ActivityModule() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Reads fields in the exact order writeToParcel wrote them; reordering a line on one side only
    // makes later reads pick up the wrong values or types.
    public ActivityModule(Parcel in) {
        // The base class reads its own part first, matching super.writeToParcel running first on
        // the write side.
        super(in);
        this.id = in.readString();
        this.activity_id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type_id = in.readString();
        this.type_name = in.readString();
        // Dates are read as Serializable and cast; a null written for an unset date comes back as
        // null, bypassing the copying setters.
        this.begin_date = (Date) in.readSerializable();
        this.end_date = (Date) in.readSerializable();
        this.apply_begin_date = (Date) in.readSerializable();
        this.apply_end_date = (Date) in.readSerializable();
        this.apply_limit = in.readInt();
        this.join_limit = in.readInt();
        this.creator = in.readString();
        this.status = in.readInt();
        this.apply_status = in.readInt();
        this.require_approve = in.readInt();
        this.last_updater = in.readString();
        this.created_at = (Date) in.readSerializable();
        this.updated_at = (Date) in.readSerializable();
        this.publish_at = (Date) in.readSerializable();
        this.area0_id = in.readString();
        this.area0_name = in.readString();
        this.area1_id = in.readString();
        this.area1_name = in.readString();
        this.area2_id = in.readString();
        this.area2_name = in.readString();
        this.area3_id = in.readString();
        this.area3_name = in.readString();
        this.geo_name = in.readString();
        this.geo_lng = in.readString();
        this.geo_lat = in.readString();
        this.poster = in.readString();

        // Count prefix for strategies. With a count of 0 the list stays null, so an empty list
        // before parcelling becomes null after.
        int size = in.readInt();
        if (size > 0) {
            // The field is always null in a freshly built object, so this check only creates the
            // list; strings are then appended one per count.
            if (this.strategies == null) {
                this.strategies = new ArrayList<>();
            }
            for (int i = 0; i < size; i++) {
                this.strategies.add(in.readString());
            }
        }

        // Same count-then-strings scheme for listeners, with the same empty-to-null outcome.
        size = in.readInt();
        if (size > 0) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }
            for (int i = 0; i < size; i++) {
                this.listeners.add(in.readString());
            }
        }

        this.glance_num = in.readString();
        this.apply_num = in.readInt();
        this.join_num = in.readInt();
        this.html = in.readString();
        this.show_apply_form = in.readInt();
        this.apply_form_html = in.readString();
        this.show_poster = in.readInt();
        this.show_images = in.readInt();
        this.show_comment = in.readInt();
        this.show_users = in.readInt();
        this.show_map = in.readInt();
        this.user_role = in.readInt();
        this.signDistanceLimit = in.readInt();
        this.icon = in.readInt();

        // Reads into a fixed two-slot array; Parcel.readDoubleArray throws if the written length
        // differs, so writeToParcel must always write two values.
        double[] val = new double[2];
        in.readDoubleArray(val);
        this.geo_location = val;
        this.distance = in.readDouble();
        // Fresh lists are created before readList fills them, so these two fields are never null
        // after unparcelling even if they were null when written.
        this.apply_org_nodes = new ArrayList<>();
        in.readList(apply_org_nodes, Long.class.getClassLoader());
        this.apply_areas = new ArrayList<>();
        in.readList(apply_areas, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first; the Parcel constructor relies on this by calling super(in)
        // before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.activity_id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type_id);
        dest.writeString(this.type_name);
        dest.writeSerializable(this.begin_date);
        dest.writeSerializable(this.end_date);
        dest.writeSerializable(this.apply_begin_date);
        dest.writeSerializable(this.apply_end_date);
        dest.writeInt(this.apply_limit);
        dest.writeInt(this.join_limit);
        dest.writeString(this.creator);
        dest.writeInt(this.status);
        dest.writeInt(this.apply_status);
        dest.writeInt(this.require_approve);
        dest.writeString(this.last_updater);
        dest.writeSerializable(this.created_at);
        dest.writeSerializable(this.updated_at);
        dest.writeSerializable(this.publish_at);
        dest.writeString(this.area0_id);
        dest.writeString(this.area0_name);
        dest.writeString(this.area1_id);
        dest.writeString(this.area1_name);
        dest.writeString(this.area2_id);
        dest.writeString(this.area2_name);
        dest.writeString(this.area3_id);
        dest.writeString(this.area3_name);
        dest.writeString(this.geo_name);
        dest.writeString(this.geo_lng);
        dest.writeString(this.geo_lat);
        dest.writeString(this.poster);

        // Null and empty both give 0, and the reader then skips the loop, so both arrive as null.
        int size = this.strategies == null || this.strategies.size() == 0 ? 0 : this.strategies.size();
        dest.writeInt(size);
        if (size > 0) {
            for (String strategy : this.strategies) {
                dest.writeString(strategy);
            }
        }

        // Same null-or-empty-to-0 rule for listeners.
        size = this.listeners == null || this.listeners.size() == 0 ? 0 : this.listeners.size();
        dest.writeInt(size);
        if (size > 0) {
            for (String listener : this.listeners) {
                dest.writeString(listener);
            }
        }

        dest.writeString(this.glance_num);
        dest.writeInt(this.apply_num);
        dest.writeInt(this.join_num);
        dest.writeString(this.html);
        dest.writeInt(this.show_apply_form);
        dest.writeString(this.apply_form_html);
        dest.writeInt(this.show_poster);
        dest.writeInt(this.show_images);
        dest.writeInt(this.show_comment);
        dest.writeInt(this.show_users);
        dest.writeInt(this.show_map);
        dest.writeInt(this.user_role);
        dest.writeInt(this.signDistanceLimit);
        dest.writeInt(this.icon);
        // A null or too-short array is replaced by {0.0, 0.0} on this object itself, so writing to
        // a parcel also changes geo_location here.
        if (this.geo_location == null || this.geo_location.length < 2) {
            double[] val = {0.0, 0.0};
            this.geo_location = val;
        }
        // An array longer than two values is written in full, while the reader expects exactly
        // two.
        dest.writeDoubleArray(this.geo_location);
        dest.writeDouble(this.distance);
        // writeList stores each Long with a type tag; readList in the constructor rebuilds them
        // using the Long class loader.
        dest.writeList(apply_org_nodes);
        dest.writeList(apply_areas);
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    // The double array is stored as one serialized blob column rather than separate numeric
    // columns.
    @DatabaseField(columnName = "geo_location", dataType = DataType.SERIALIZABLE)
    @JsonProperty("geo_location")
    private double[] geo_location;

    // Primitive double, so an absent JSON key or an unset value reads as 0.0.
    @DatabaseField(columnName = "distance")
    @JsonProperty("distance")
    private double distance;


    public double[] getGeo_location() {
        return geo_location;
    }

    public void setGeo_location(double[] pGeo_location) {
        this.geo_location = pGeo_location;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double pDistance) {
        this.distance = pDistance;
    }

    // The field name differs from its keys: JSON and the column both use apply_nodes. The
    // ArrayList is stored as a serialized blob.
    @DatabaseField(columnName = "apply_nodes", dataType = DataType.SERIALIZABLE)
    @JsonProperty("apply_nodes")
    private ArrayList<Long> apply_org_nodes;
    // Stored as a serialized blob under apply_areas and parcelled last, after apply_org_nodes.
    @DatabaseField(columnName = "apply_areas", dataType = DataType.SERIALIZABLE)
    @JsonProperty("apply_areas")
    private ArrayList<Long> apply_areas;

}
