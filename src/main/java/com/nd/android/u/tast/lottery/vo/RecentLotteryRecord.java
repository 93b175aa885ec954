package com.nd.android.u.tast.lottery.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 最近抽奖记录类
 *
 */
public class RecentLotteryRecord implements Serializable {

	/**
	 * Keep this value fixed while the field set stays compatible, or serialized records from
	 * before a change will no longer load.
	 */
	private static final long serialVersionUID = 1L;
	
	private long turnId;	  			// 轮次id
	private long cateId;	  			// 大类id
	private long prizeId;	  			// 小类id
	/**
	 * Head rows carry rank and count and no prize data, while body rows carry prize data and the
	 * user list. The two constructors build one kind each.
	 */
	private boolean isHead;				// 是否是头部的head部分（即是否是中奖计数与生成抽奖记录隔开的那部分数据）
	private int rank;					// 排名
	private int count;					// 中奖数目
	private String prizeName;	  		// 奖品名称
	private String prizeDentryId;  		// 奖品资源
	private List<UserLotteryRecord> userLotteryRecordList;		// 用户抽奖记录列表
	
	/**
	 * 构造函数
	 */
	public RecentLotteryRecord() {}
	
	/**
	 * 构造函数
	 * @param _isHead - 是否是头部数据
	 * @param _turnId - 轮次id
	 * @param _rank - 排名
	 * @param _count - 中奖数目
	 */
	public RecentLotteryRecord(boolean _isHead, long _turnId, int _rank, int _count) {
		this.isHead = _isHead;
		this.turnId = _turnId;
		this.rank = _rank;
		this.count = _count;
	}
	
	/**
	 * 构造函数
	 * @param _isHead - 是否是头部数据
	 * @param _turnId - 轮次id
	 * @param _prizeName - 奖品名称
	 * @param _prizeDentryId - 奖品资源id
	 * @param _userLotteryRecordList - 用户抽奖记录列表
	 */
	public RecentLotteryRecord(boolean _isHead, long _turnId, String _prizeName, String _prizeDentryId, List<UserLotteryRecord> _userLotteryRecordList) {
		this.isHead = _isHead;
		this.turnId = _turnId;
		this.prizeName = _prizeName;
		this.prizeDentryId = _prizeDentryId;
		this.userLotteryRecordList = _userLotteryRecordList;
	}
	
	/**
	 * 获取抽奖大类id
	 * @return
	 */
	public long getCateId() {
		return cateId;
	}

	/**
	 * 设置抽奖大类id
	 * @param cateId
	 */
	public void setCateId(long cateId) {
		this.cateId = cateId;
	}

	/**
	 * 获取抽奖小类id
	 * @return
	 */
	public long getPrizeId() {
		return prizeId;
	}

	/**
	 * 设置抽奖小类id
	 * @param prizeId
	 */
	public void setPrizeId(long prizeId) {
		this.prizeId = prizeId;
	}

	/**
	 * 是否是头部数据
	 * @return
	 */
	public boolean isHead() {
		return isHead;
	}

	/**
	 * 设置是否头部
	 * @param _isHead - 是否是头部数据
	 */
	public void setIsHead(boolean _isHead) {
		this.isHead = _isHead;
	}
	
	/**
	 * 获取排名
	 * @return
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * 设置排名
	 * @param _rank - 排名数值
	 */
	public void setRank(int _rank) {
		this.rank = _rank;
	}

	/**
	 * 获取中奖数目
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 设置中奖数目
	 * @param _count - 中奖数目
	 */
	public void setCount(int _count) {
		this.count = _count;
	}

	/**
	 * 获取奖品名称
	 * @return
	 */
	public String getPrizeName() {
		return prizeName;
	}

	/**
	 * 设置奖品名称
	 * @param name - 奖品名称
	 */
	public void setPrizeName(String name) {
		this.prizeName = name;
	}

	/**
	 * 获取奖品资源id
	 * @return
	 */
	public String getPrizeDentryId() {
		return prizeDentryId;
	}

	/**
	 * 设置奖品资源id
	 * @param dentryId - 奖品资源id
	 */
	public void setPrizeDentryId(String dentryId) {
		this.prizeDentryId = dentryId;
	}

	/**
	 * 获取用户抽奖记录列表
	 * @return
	 */
	public List<UserLotteryRecord> getUserLotteryRecordList() {
		return userLotteryRecordList;
	}

	/**
	 * 设置用户抽奖记录列表
	 * @param recordList - 用户抽奖记录列表
	 */
	public void setUserLotteryRecordList(List<UserLotteryRecord> recordList) {
		this.userLotteryRecordList = recordList;
	}
		
	/**
	 * 获取轮次id
	 * @return
	 */
	public long getTurnId() {
		return turnId;
	}

	/**
	 * 设置轮次id
	 * @param turnId - 轮次id
	 */
	public void setTurnId(long turnId) {
		this.turnId = turnId;
	}

	/**
	 * 用户抽奖记录类
	 *
	 */
	public static class UserLotteryRecord implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private long id;				// 抽奖记录id
		private long uid;	  			// 中奖用户id
		private String userName;		// 中奖用户姓名
		private String department;		// 中奖用户部门
		/**
		 * The date is a long with 0 meaning unset, as the default constructor shows.
		 */
		private long date;				// 中奖日期
		
		/**
		 * The name and department start out empty, never null, but the other constructors leave
		 * department, and sometimes the name, as null.
		 */
		public UserLotteryRecord() {
			this.uid = 0;
			this.date = 0;
			this.userName = "";
			this.department = "";
		}
		
		/**
		 * 构造函数
		 * @param _uid - 抽奖用户id
		 * @param userName - 抽奖用户姓名
		 * @param _date - 抽奖日期
		 */
		public UserLotteryRecord(long _uid, String userName, long _date) {
			this.uid = _uid;
			this.userName = userName;
			this.date = _date;
		}
		
		/**
		 * 构造函数
		 * @param _id - 抽奖记录id
		 * @param _uid - 用户uid
		 * @param _date - 抽奖日期
		 */
		public UserLotteryRecord(long _id, long _uid, long _date) {
			this.id = _id;
			this.uid = _uid;
			this.date = _date;
		}

		/**
		 * 获取抽奖记录id
		 * @return
		 */
		public long getId() {
			return id;
		}

		/**
		 * 设置抽奖记录id
		 * @param id - 抽奖记录id
		 */
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * 获取抽奖用户id
		 * @return
		 */
		public long getUid() {
			return uid;
		}

		/**
		 * 设置抽奖用户id
		 * @param _uid - 抽奖用户id
		 */
		public void setUid(long _uid) {
			this.uid = _uid;
		}
		
		/**
		 * 获取抽奖用户姓名
		 * @return
		 */
		public String getUserName() {
			return userName;
		}

		/**
		 * 设置抽奖用户姓名
		 * @param name - 抽奖用户姓名
		 */
		public void setUserName(String name) {
			this.userName = name;
		}

		/**
		 * 获取中奖用户部门
		 * @return
		 */
		public String getDepartment() {
			return department;
		}

		/**
		 * 设置中奖用户部门
		 * @param dept - 中奖用户部门
		 */
		public void setDepartment(String dept) {
			this.department = dept;
		}

		/**
		 * 获取抽奖日期
		 * @return
		 */
		public long getDate() {
			return date;
		}

		/**
		 * 设置抽奖日期
		 * @param _date - 抽奖日期
		 */
		public void setDate(long _date) {
			this.date = _date;
		}
	}

}
