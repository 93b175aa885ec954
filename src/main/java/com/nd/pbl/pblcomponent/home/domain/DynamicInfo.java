/*
 * Models the "Dynamic" block, whose shape depends on its "Type" string. Jackson uses "Type" to
 * pick a subclass of Dynamic: "Task" binds DataObject as a Task array, "Topic" as a single Topic
 * and "Statis" as a Statis array. A missing or unknown type gives DynamicDefault, which has no
 * data. The type value also fills the type field, and the public accessors getTasks, getTopic and
 * getStatis check it before casting, so callers get the data or null without touching the private
 * subclasses.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 黑板报中右下部分 信息{@link Dynamic}
	   "Dynamic":{
	               "Type":"Task|Topic|Statis",
	               "DataObject":[{"link":"COMMENT","name":"评论文章","desc":"为土豆评论者点赞","rewards":[{"icon":"111","desc":"经验500"},{"icon":"111","desc":"黄金牌"}]},{"link":"VOTE","name":"投票","desc":"看谁是这周最受欢迎的土豆评论者","rewards":[{"icon":"111","desc":"获得10金牌"},{"icon":"111","desc":"鲜花2朵"}]}]
	}
 */
public class DynamicInfo {
	
	
	
	@JsonProperty("Dynamic")
	private Dynamic dynamic;
	
	public DynamicInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Dynamic getDynamic() {
		return dynamic;
	}


	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}


	
	
	/** 动态信息，按 Type 区分任务、话题、数量 */
	@JsonSubTypes({ 
		@JsonSubTypes.Type(name = Dynamic.TYPE_TASK, value = DynamicTask.class), 
		@JsonSubTypes.Type(name = Dynamic.TYPE_TOPIC, value = DynamicTopic.class), 
		@JsonSubTypes.Type(name = Dynamic.TYPE_STATIS, value = DynamicStatis.class)})
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = DynamicDefault.class, include = JsonTypeInfo.As.PROPERTY, property = "Type", visible = true)
	public static abstract class Dynamic{
		public static final String TYPE_TASK = "Task";
		public static final String TYPE_TOPIC = "Topic";
		public static final String TYPE_STATIS = "Statis";
		
		@JsonProperty("Type")
		private String type;
		
		public Dynamic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public String getType() {
			return type;
		}
		// Keep type in step with the concrete subclass. The accessors cast on this string alone,
		// so setting a DynamicTopic's type to "Task" makes getTasks throw ClassCastException.
		public void setType(String type) {
			this.type = type;
		}
		// Each accessor returns null unless type names its own kind. A DynamicTask parsed without
		// a "DataObject" key passes the check and still returns null.
		public Task[] getTasks(){
			return TYPE_TASK.equals(type) ? (Task[]) getDataObject() : null;
		}
		
		public Topic getTopic(){
			return TYPE_TOPIC.equals(type) ? (Topic) getDataObject() : null;
		}
		
		public Statis[] getStatis(){
			return TYPE_STATIS.equals(type) ? (Statis[]) getDataObject() : null;
		}
		
		// Each subclass narrows this return type to the type of its own DataObject field, which is
		// what lets the casts above succeed.
		protected abstract Object getDataObject();
	}
	
	public static class DynamicDefault extends Dynamic {
		public DynamicDefault() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * Always null, so every typed accessor on a default instance returns null.
		 */
		@Override
		public Object getDataObject() {
			return null;
		}
	}
	
	/**
	 * Private, so callers reach its array only through getTasks().
	 */
	private static class DynamicTask extends Dynamic {
		@JsonProperty("DataObject")
		private Task[] dataObject;
		
		private DynamicTask() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public Task[] getDataObject() {
			return dataObject;
		}
		public void setDataObject(Task[] dataObject) {
			this.dataObject = dataObject;
		}
		
	}
	
	private static class DynamicStatis extends Dynamic {
		@JsonProperty("DataObject")
		private Statis[] dataObject;
		
		private DynamicStatis() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public Statis[] getDataObject() {
			return dataObject;
		}
		public void setDataObject(Statis[] dataObject) {
			this.dataObject = dataObject;
		}
		
	}
	
	private static class DynamicTopic extends Dynamic {
		@JsonProperty("DataObject")
		private Topic dataObject;
		
		private DynamicTopic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public Topic getDataObject() {
			return dataObject;
		}
		public void setDataObject(Topic dataObject) {
			this.dataObject = dataObject;
		}
		
	}
	
	
	/** 话题信息 */ 
	public static class Topic{
		@JsonProperty("text")
		private String text;
		/**
		 * Bound from the JSON key "pic", although the field is named pic1.
		 */
		@JsonProperty("pic")
		private String pic1;
		
		public Topic() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 话题内容
		 * @return
		 */
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		/**
		 * 话题图片资源1
		 * @return
		 */
		public String getPic1() {
			return pic1;
		}

		public void setPic1(String pic1) {
			this.pic1 = pic1;
		}
		
	}
	
	/** 数量信息 */
	public static class Statis {
		/**
		 * Every value here, including the stat count, is kept as a String; any numeric use needs
		 * the caller to parse stat.
		 */
		@JsonProperty("title")
		private String title;
		@JsonProperty("stat")
		private String stat;
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("link")
		private String link;
		
		public Statis() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 数量项标题
		 * @return
		 */
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		/**
		 * 数量 值
		 * @return
		 */
		public String getStat() {
			return stat;
		}
		
		public void setStat(String stat) {
			this.stat = stat;
		}
		/**
		 * 图标信息
		 * @return
		 */
		public String getIcon() {
			return icon;
		}
		
		public void setIcon(String icon) {
			this.icon = icon;
		}
		/**
		 * 点击跳转地址
		 * @return
		 */
		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
		
	}
	
	/** 任务信息 
	 */
	public static class Task{
		/**
		 * 任务描述
		 */
		@JsonProperty("desc")
		private String desc;
		/**
		 * 任务名称
		 */
		@JsonProperty("name")
		private String name;
		/**
		 *  跳转链接
		 */
		@JsonProperty("link")
		private String link;
		/**
		 * Each Reward adds only its desc to getRewardText; the icon is not used there.
		 */
		@JsonProperty("rewards")
		private Reward[] rewards;
		
		/**
		 * A per-task "type" key, separate from the Dynamic block's "Type" that picks the subclass.
		 */
		@JsonProperty("type")
		private String type;
		
		public Task() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * 获取任务的奖励列表文本（用空格分隔）
		 * @return
		 */
		public CharSequence getRewardText(){
			// Puts a space before each non-empty desc and then drops the first character, so the
			// descs come out joined by single spaces. For example, descs "A", "", null and "B"
			// build " A B" and return "A B". Null or empty rewards, or no usable desc, return "".
			StringBuilder builder = new StringBuilder();
			if(rewards != null && rewards.length > 0){
				for (Reward reward : rewards) {
					if(reward.desc != null && reward.desc.length() > 0){
						builder.append(' ').append(reward.desc);
					}
				}
			}
			return builder.length() > 0 ? builder.substring(1) : "";
		}
		
		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Reward[] getRewards() {
			return rewards;
		}

		public void setRewards(Reward[] rewards) {
			this.rewards = rewards;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * 获取连接
		 * @return
		 */
		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
		
	}
	/**
	 * 奖励内容
	 */
	public static class Reward{
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("desc")
		private String desc;
		
		public Reward() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 奖励图标
		 * @return
		 */
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		/**
		 * 奖励描述
		 * @return
		 */
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
	
}
