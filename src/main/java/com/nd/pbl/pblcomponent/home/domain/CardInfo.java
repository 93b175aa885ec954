/*
 * Holds the profile card payload that Jackson binds from JSON: each field takes the exact key
 * named in its @JsonProperty, and the nested classes model the sub-objects for the user's scores,
 * icons, rank, badges and info rows. Data goes one way, from the parsed JSON into these fields and
 * out through the getters, with no logic between. Getters hand back the stored references as they
 * are, so an array returned here is the same array the card holds. A key absent from the JSON
 * leaves its field at the Java default: null for objects, arrays and boxed numbers, 0 for int.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 名片信息
 */
public class CardInfo {
	@JsonProperty("User")
	private User user;

	@JsonProperty("DataObj")
	private DataObj dataObj;
	
	@JsonProperty("Rank")
	private Rank rank;
	
	/**
	 * The "VIP" and "Medals" arrays share the Medals type, so a VIP entry exposes the same desc,
	 * name, picture and type fields as a medal.
	 */
	@JsonProperty("VIP")
	private Medals[] vipList;
	
	@JsonProperty("Medals")
	private Medals[] medalsList;
	
	/**
	 * Unlike the capitalized keys above, this key is lower-case; Jackson matches keys
	 * case-sensitively by default, so "Items" would leave this array null.
	 */
	@JsonProperty("items")
	private Item[] items;
	
	public CardInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * gold, level and rflowers are boxed Integer and stay null when their keys are missing, so
	 * unboxing them into an int without a null check throws NullPointerException. cexp and gap are
	 * primitive and read as 0 instead.
	 */
	public static class User{
		@JsonProperty("gold")
		private Integer gold;
		
		@JsonProperty("level")
		private Integer level;
		
		@JsonProperty("rflowers")
		private Integer rflowers;
		
		@JsonProperty("sex")
		private String sex;
		
		@JsonProperty("title")
		private String title;
		
		@JsonProperty("cexp")
		private int cexp;//当前等级的经验
		
		@JsonProperty("gap")
		private int gap;//离升级的经验差距
		
		@JsonProperty("levelbg")
		private String levelbg;//等级背景图标识
		
		/**
		 * Kept as a String even though it is a count, so callers must parse it themselves;
		 * flowerLevel is likewise a raw String.
		 */
		@JsonProperty("claimFlower")
		private String claimFlower;//下一级需要的鲜花数
		
		@JsonProperty("flowerLevel")
		private String flowerLevel;
		
		public User() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public Integer getLevel() {
			return level;
		}
		public void setLevel(Integer level) {
			this.level = level;
		}
		/**
		 * 当前等级的经验
		 * @return
		 */
		public int getCexp() {
			return cexp;
		}
		/**
		 * 当前等级的经验
		 * @param cexp
		 */
		public void setCexp(int cexp) {
			this.cexp = cexp;
		}
		/**
		 * 收到的鲜花数
		 * @return
		 */
		public Integer getRflowers() {
			return rflowers;
		}
		/**
		 * 收到的鲜花数
		 * @param rflowers
		 */
		public void setRflowers(Integer rflowers) {
			this.rflowers = rflowers;
		}
		/**
		 * 收到的金牌数量
		 * @return
		 */
		public Integer getGold() {
			return gold;
		}
		/**
		 * 收到的金牌数量
		 * @param gold
		 */
		public void setGold(Integer gold) {
			this.gold = gold;
		}
		/**
		 * 离升级的经验差距
		 * @return
		 */
		public int getGap() {
			return gap;
		}
		
		/**
		 * 离升级的经验差距
		 * @param gap
		 */
		public void setGap(int gap) {
			this.gap = gap;
		}
		/**
		 * 等级背景图标识
		 * @return
		 */
		public String getLevelbg() {
			return levelbg;
		}
		/**
		 * 等级背景图标识
		 * @param levelbg
		 */
		public void setLevelbg(String levelbg) {
			this.levelbg = levelbg;
		}
		
		public String getClaimFlower() {
			return claimFlower;
		}
		public void setClaimFlower(String claimFlower) {
			this.claimFlower = claimFlower;
		}
		public String getFlowerLevel() {
			return flowerLevel;
		}
		public void setFlowerLevel(String flowerLevel) {
			this.flowerLevel = flowerLevel;
		}
		
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	public DataObj getDataObj() {
		return dataObj;
	}

	public void setDataObj(DataObj dataObj) {
		this.dataObj = dataObj;
	}

	
	public Rank getRank() {
		return rank;
	}
	public void setRank(Rank rank) {
		this.rank = rank;
	}
	
	
	public Medals[] getVipList() {
		return vipList;
	}

	public void setVipList(Medals[] vipList) {
		this.vipList = vipList;
	}

	public Medals[] getMedalsList() {
		return medalsList;
	}

	public void setMedalsList(Medals[] medalsList) {
		this.medalsList = medalsList;
	}

	
	public Item[] getItems() {
		return items;
	}

	public void setItems(Item[] items) {
		this.items = items;
	}
	
	/** dataObj数据 */
	public static class DataObj {
		//龙虎榜的小喇叭,贴纸
		@JsonProperty("rankIcon")
		private Icon rankIcon;
		
		public DataObj() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * The levelBackground field is declared further down. Jackson binds it by its annotation,
		 * so where a field sits in the class does not affect parsing.
		 */
		public Icon getLevelBackground() {
			return levelBackground;
		}

		public void setLevelBackground(Icon levelBackground) {
			this.levelBackground = levelBackground;
		}

		@JsonProperty("flowerIcon")
		private Icon flowerIcon;
		
		@JsonProperty("goldIcon")
		private Icon goldIcon;
		
		//龙虎榜用户等级图标
		@JsonProperty("leveImg")
		private Icon leveImg;
		
		/**
		 * credentialsIcon and credentials are separate keys, and each is its own Icon with its own
		 * name and icon string.
		 */
		@JsonProperty("credentialsIcon")
		private Icon credentialsIcon;
		
		@JsonProperty("credentials")
		private Icon credentials;
		
		@JsonProperty("levelBackground")
		private Icon levelBackground;
		
		public Icon getRankIcon() {
			return rankIcon;
		}

		public void setRankIcon(Icon rankIcon) {
			this.rankIcon = rankIcon;
		}

		public Icon getGoldIcon() {
			return goldIcon;
		}

		public void setGoldIcon(Icon goldIcon) {
			this.goldIcon = goldIcon;
		}

		public Icon getFlowerIcon() {
			return flowerIcon;
		}
		
		public void setFlowerIcon(Icon flowerIcon) {
			this.flowerIcon = flowerIcon;
		}

		public Icon getLeveImg() {
			return leveImg;
		}

		public void setLeveImg(Icon leveImg) {
			this.leveImg = leveImg;
		}

		public Icon getCredentialsIcon() {
			return credentialsIcon;
		}

		public void setCredentialsIcon(Icon credentialsIcon) {
			this.credentialsIcon = credentialsIcon;
		}

		public Icon getCredentials() {
			return credentials;
		}

		public void setCredentials(Icon credentials) {
			this.credentials = credentials;
		}
		
	}
	
	/**
	 * A name paired with an icon string, reused for every image entry in DataObj. Both fields are
	 * null when their keys are missing.
	 */
	public static class Icon{
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("name")
		private String name;
		
		public Icon() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 某信息的 图标地址
		 * @return
		 */
		public String getIcon() {
			return icon;
		}
		/**
		 * 某信息的 图标地址
		 * @param icon
		 */
		public void setIcon(String icon) {
			this.icon = icon;
		}
		/**
		 * 某信息的 名字
		 * @return
		 */
		public String getName() {
			return name;
		}
		/**
		 * 某信息的 名字
		 * @param name
		 */
		public void setName(String name) {
			this.name = name;
		}
		
	}
	
	
	/**
	 * The boxed Integer lets a missing "rank" key stay null, not 0, so check it before unboxing.
	 */
	public static class Rank{
		@JsonProperty("rank")
		private Integer rank;
		
		public Rank() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * 黑板报排名
		 * @return
		 */
		public Integer getRank() {
			return rank;
		}

		public void setRank(Integer rank) {
			this.rank = rank;
		}
		
	}
	
	/**
	 * A medal or VIP entry. type is a primitive int, so an entry with no "type" key reads as 0 and
	 * cannot be told apart from an explicit 0.
	 */
	public static class Medals{
		//奖牌描述
		@JsonProperty("desc")
		private String desc;
		//奖牌的名称
		@JsonProperty("name")
		private String name;
		//VIP的部分，二级页面中央大图标
		@JsonProperty("underPic")
		private String underPic;
		//奖牌标识
		@JsonProperty("type")
		private int type;
		//奖牌大图标
		@JsonProperty("bPic")
		private String bPic;
		//奖牌小图标
		@JsonProperty("pic")
		private String pic;
		
		public Medals() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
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

		public String getUnderPic() {
			return underPic;
		}

		public void setUnderPic(String underPic) {
			this.underPic = underPic;
		}

		public String getbPic() {
			return bPic;
		}

		public void setbPic(String bPic) {
			this.bPic = bPic;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
	
	/**
	 * One profile info row. All five values are strings copied straight from the JSON, with no
	 * parsing or defaults, so any missing key leaves null.
	 */
	public static class Item{
		//默认显示该项
		@JsonProperty("provider")
		private String provider;
		//资料的code
		@JsonProperty("code")
		private String code;
		//显示的图标
		@JsonProperty("icon")
		private String icon;
		//点击后跳转的链接
		@JsonProperty("link")
		private String link;
		//信息项的值
		@JsonProperty("value")
		private String value;
		
		public Item() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getProvider() {
			return provider;
		}
		public void setProvider(String provider) {
			this.provider = provider;
		}
		
	}
}
