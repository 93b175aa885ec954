/*
 * Describes one user's entry in a course user list: Jackson fills it from JSON, and DBFlow keeps
 * it in one table row. The top-level fields map to columns. The user display, access and progress
 * objects are each stored as one string column through a TypeConverter, which hands both
 * directions to ConvertUtils. JSON never fills courseId, so the caller must set it before saving,
 * because it forms the table key together with userId. UcOrgExInfo sits inside the display entity
 * and has its own converter of the same shape.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Extends DBFlow's BaseModel, so saving and loading go through CourseUserDisplayItem_Adapter,
 * which binds these fields in a fixed column order.
 */
public class CourseUserDisplayItem extends BaseModel {

	/**
	 * Jackson skips this field, so it is null after parsing until the caller sets it. With userId
	 * it forms the row's primary key, and the adapter writes SQL NULL while it is still null.
	 */
	@JsonIgnore
	private String courseId;
	/**
	 * Read from the JSON key user_id. It is a primitive, so a missing key leaves it 0, and loading
	 * a NULL column also sets 0.
	 */
	@JsonProperty("user_id")
	private long userId;

	/**
	 * JsonProperty: "uc_user_display_facade"
	 */
	@JsonProperty("uc_user_display_facade")
	private UcUserDisplayEntity ucUserDisplay;

	/**
	 * JsonProperty: "access"
	 */
	@JsonProperty("access")
	private AccessEntity access;

	/**
	 * JsonProperty: "progress"
	 */
	@JsonProperty("progress")
	private ProgressEntity progress;

	/**
	 * 排名
	 */
	private int rank;
	/**
	 * Also skipped by Jackson, so it stays 0 after parsing unless the caller sets it. rank, by
	 * contrast, carries no Jackson annotation at all.
	 */
	@JsonIgnore
	private int total;

	/**
	 * The no-argument constructor is what the adapter's newInstance calls before loadFromCursor
	 * fills every field.
	 */
	public CourseUserDisplayItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}

	public UcUserDisplayEntity getUcUserDisplay() {
		return ucUserDisplay;
	}
	public void setUcUserDisplay(UcUserDisplayEntity ucUserDisplay) {
		this.ucUserDisplay = ucUserDisplay;
	}

	public AccessEntity getAccess() {
		return access;
	}
	public void setAccess(AccessEntity access) {
		this.access = access;
	}

	public ProgressEntity getProgress() {
		return progress;
	}
	public void setProgress(ProgressEntity progress) {
		this.progress = progress;
	}

	public String getCourseId() {
		return courseId;
	}
	/**
	 * Needed on every parsed item before saving, since JSON never supplies it and both the key and
	 * the adapter's exists check match on it.
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getTotal() {
		return total;
	}
	/**
	 * Apart from loading from the table, this setter is the only way total gets a value other than
	 * 0, since JSON parsing skips it.
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Keeps the display entity in a TEXT column. getDBValue turns the entity into a string, and
	 * getModelValue reads it back as a UcUserDisplayEntity, both through ConvertUtils. The adapter
	 * calls getDBValue only with a non-null entity and getModelValue only with non-NULL column
	 * text.
	 */
	public static class UcUserDisplayConverter extends TypeConverter< String, UcUserDisplayEntity> {

		public UcUserDisplayConverter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String getDBValue(UcUserDisplayEntity model) {
			return ConvertUtils.getDBValue(model);
		}
		@Override
		public UcUserDisplayEntity getModelValue(String data) {
			return ConvertUtils.getModelValue(data, UcUserDisplayEntity.class);
		}

	}

	/**
	 * The user's progress in the course, read from the progress JSON object. The three timestamps
	 * are kept as raw strings with no parsing, unlike UcUserDisplayEntity.createTime, which
	 * Jackson reads into a Date.
	 */
	public static class ProgressEntity {

		private String id;
		@JsonProperty("business_course_id")
		private String businessCourseId;
		@JsonProperty("user_id")
		private long userId;
		@JsonProperty("effective_time")
		private int effectiveTime;
		@JsonProperty("total_time")
		private int totalTime;
		@JsonProperty("status")
		private int status;
		@JsonProperty("create_time")
		private String createTime;
		@JsonProperty("update_time")
		private String updateTime;
		@JsonProperty("finish_time")
		private String finishTime;

		public ProgressEntity() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public long getUserId() {
			return userId;
		}
		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getBusinessCourseId() {
			return businessCourseId;
		}
		public void setBusinessCourseId(String businessCourseId) {
			this.businessCourseId = businessCourseId;
		}

		public int getEffectiveTime() {
			return effectiveTime;
		}
		public void setEffectiveTime(int effectiveTime) {
			this.effectiveTime = effectiveTime;
		}

		public int getTotalTime() {
			return totalTime;
		}
		public void setTotalTime(int totalTime) {
			this.totalTime = totalTime;
		}

		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}

		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getFinishTime() {
			return finishTime;
		}
		public void setFinishTime(String finishTime) {
			this.finishTime = finishTime;
		}

		/**
		 * Does the same string round trip as UcUserDisplayConverter, and the adapter uses it for
		 * the progress column.
		 */
		public static class ProgressConverter extends TypeConverter< String, ProgressEntity> {

			public ProgressConverter() {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getDBValue(ProgressEntity model) {
				return ConvertUtils.getDBValue(model);
			}
			@Override
			public ProgressEntity getModelValue(String data) {
				// Passing the class tells ConvertUtils which type to build from the stored text.
				return ConvertUtils.getModelValue(data, ProgressEntity.class);
			}

		}

	}

	/**
	 * The user's access record for the course. accessStatus is a plain int kept as received, and
	 * both timestamps stay strings.
	 */
	public static class AccessEntity {

		private String id;
		@JsonProperty("business_course_id")
		private String businessCourseId;
		@JsonProperty("user_id")
		private long userId;
		@JsonProperty("access_status")
		private int accessStatus;
		@JsonProperty("create_time")
		private String createTime;
		@JsonProperty("update_time")
		private String updateTime;

		public AccessEntity() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public String getBusinessCourseId() {
			return businessCourseId;
		}
		public void setBusinessCourseId(String businessCourseId) {
			this.businessCourseId = businessCourseId;
		}

		public long getUserId() {
			return userId;
		}
		public void setUserId(long userId) {
			this.userId = userId;
		}

		public int getAccessStatus() {
			return accessStatus;
		}
		public void setAccessStatus(int accessStatus) {
			this.accessStatus = accessStatus;
		}

		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		/**
		 * Maps the access entity to and from the adapter's access column, in the same way as the
		 * other converters.
		 */
		public static class AccessConverter extends TypeConverter< String, AccessEntity> {

			public AccessConverter() {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getDBValue(AccessEntity model) {
				return ConvertUtils.getDBValue(model);
			}
			@Override
			public AccessEntity getModelValue(String data) {
				return ConvertUtils.getModelValue(data, AccessEntity.class);
			}

		}

	}

	/**
	 * The user's display profile. createTime is typed Date, so Jackson must turn the create_time
	 * value into a Date while parsing, and orgExinfo holds a further nested object.
	 */
	public static class UcUserDisplayEntity {

		@JsonProperty("user_id")
		private long userId;
		@JsonProperty("user_name")
		private String userName;
		@JsonProperty("nick_name")
		private String nickName;
		@JsonProperty("nick_name_full")
		private String nickNameFull;
		@JsonProperty("nick_name_short")
		private String nickNameShort;
		@JsonProperty("create_time")
		private Date createTime;
		@JsonProperty("org_exinfo")
		private UcOrgExInfo orgExinfo;
		@JsonProperty("display_name")
		private String displayName;
		@JsonProperty("icon")
		private String icon;

		public UcUserDisplayEntity() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public long getUserId() {
			return userId;
		}
		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getNickNameFull() {
			return nickNameFull;
		}
		public void setNickNameFull(String nickNameFull) {
			this.nickNameFull = nickNameFull;
		}

		public String getNickNameShort() {
			return nickNameShort;
		}
		public void setNickNameShort(String nickNameShort) {
			this.nickNameShort = nickNameShort;
		}

		public Date getCreateTime() {
			return createTime;
		}
		public void setCreateTime(Date createTime) {
			this.createTime = createTime;
		}

		public UcOrgExInfo getOrgExinfo() {
			return orgExinfo;
		}
		public void setOrgExinfo(UcOrgExInfo orgExinfo) {
			this.orgExinfo = orgExinfo;
		}

		public String getDisplayName() {
			return displayName;
		}
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}

		/**
		 * Turns a UcOrgExInfo into a stored string and back through ConvertUtils, in the same
		 * shape as the other converters.
		 */
		public static class UcOrgExInfoConverter extends TypeConverter< String, UcOrgExInfo> {

			public UcOrgExInfoConverter() {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public String getDBValue(UcOrgExInfo model) {
				return ConvertUtils.getDBValue(model);
			}
			@Override
			public UcOrgExInfo getModelValue(String data) {
				return ConvertUtils.getModelValue(data, UcOrgExInfo.class);
			}

		}

		/**
		 * The user's organisation details inside the display profile. nodeId and orgId are
		 * primitive longs, so a missing node_id or org_id reads as 0.
		 */
		public static class UcOrgExInfo {

			@JsonProperty("node_id")
			private long nodeId;
			@JsonProperty("node_name")
			private String nodeName;
			@JsonProperty("org_id")
			private long orgId;
			@JsonProperty("org_name")
			private String orgName;
			@JsonProperty("real_name")
			private String realName;
			@JsonProperty("real_name_full")
			private String realNameFull;
			@JsonProperty("real_name_short")
			private String realNameShort;
			@JsonProperty("org_user_code")
			private String orgUserCode;

			public UcOrgExInfo() {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public long getNodeId() {
				return nodeId;
			}
			public void setNodeId(long nodeId) {
				this.nodeId = nodeId;
			}

			public String getNodeName() {
				return nodeName;
			}
			public void setNodeName(String nodeName) {
				this.nodeName = nodeName;
			}

			public long getOrgId() {
				return orgId;
			}
			public void setOrgId(long orgId) {
				this.orgId = orgId;
			}

			public String getOrgName() {
				return orgName;
			}
			public void setOrgName(String orgName) {
				this.orgName = orgName;
			}

			public String getRealName() {
				return realName;
			}
			public void setRealName(String realName) {
				this.realName = realName;
			}

			public String getRealNameFull() {
				return realNameFull;
			}
			public void setRealNameFull(String realNameFull) {
				this.realNameFull = realNameFull;
			}

			public String getRealNameShort() {
				return realNameShort;
			}
			public void setRealNameShort(String realNameShort) {
				this.realNameShort = realNameShort;
			}

			public String getOrgUserCode() {
				return orgUserCode;
			}
			public void setOrgUserCode(String orgUserCode) {
				this.orgUserCode = orgUserCode;
			}

		}

	}

}
