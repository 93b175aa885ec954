/*
 * Keeps a local table of flower transfers between two users, where each row holds sender uid,
 * receiver uid, amount, last time, status, failed flag and birth, through one shared instance that
 * uses the DAO and connection source from SendFlowerDbHelper. insertOrUpdateList runs
 * insertOrUpdateOne for each record inside one transaction. That method merges the incoming record
 * into existing rows: sent records (status 1) add up per user pair, returned records (status -1)
 * add up or are replaced by a total, and status 0 records move matching rows in the opposite
 * direction to 0. updateRebateStatus and revertRebateData move rows for post-data items between -1
 * and 0. getRebateFlowerData pages through -1 rows by amount range, and the remaining methods edit
 * or clear rows.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SendFlowerDataDao {

	/**
	 * Amount ranges used by the pFlag argument of getRebateFlowerData: 0 selects amount 1, 1
	 * selects 2 to 10, and 2 selects 11 and more.
	 */
	public static final int ONE_LEVEL = 0;
	public static final int SECOND_LEVEL = 1;
	public static final int THIRD_LEVEL = 2;

	/**
	 * Kept only in source; it has no members, so it marks values without checking them.
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	public @interface SendFlowerLevel {
	}

	private static SendFlowerDataDao sInstance;

	private SendFlowerDataDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	/**
	 * Creates the single instance on first use; the second null check inside the lock stops two
	 * threads that both passed the first check from each creating an instance.
	 */
	public static SendFlowerDataDao getInstance() {
		if (sInstance == null) {
			synchronized (SendFlowerDataDao.class) {
				if (sInstance == null) {
					sInstance = new SendFlowerDataDao();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 检查是否有以返还未处理
	 * 
	 * @param pSendFlowerData 需要查询的数据
	 * @return
	 * @throws SQLException
	 */
	private SendFlowerData hasRebateData(SendFlowerData pSendFlowerData) throws SQLException {
		// Looks for a row going the other way (fuid is this record's receiver, tuid its sender)
		// that is not failed, is not at -1, and is not older than this record; with ascending
		// last_time, the earliest such row is returned, or null if none.
		return SendFlowerDbHelper.getInstance().getDao().queryBuilder().orderBy("last_time", true)
				.where().eq("fuid", pSendFlowerData.getToUid()).and()
				.eq("tuid", pSendFlowerData.getFromUid()).and().eq("failed", 0).and()
				.ne("status", -1).and().ge("last_time", pSendFlowerData.getLastTime())
				.queryForFirst();
	}

	private int insertOne(SendFlowerData pSendFlowerData) throws SQLException {
		return SendFlowerDbHelper.getInstance().getDao().create(pSendFlowerData);
	}

	private int deleteOne(SendFlowerData pSendFlowerData) throws SQLException {
		return SendFlowerDbHelper.getInstance().getDao().delete(pSendFlowerData);
	}

	/**
	 * Merges one incoming record into the table by a decision tree on its failed and status
	 * values. It may rewrite the caller's object (status, failed, amount, last time) before
	 * storing it.
	 */
	private void insertOrUpdateOne(SendFlowerData pSendFlowerData) throws SQLException {
		if (pSendFlowerData == null) {
			return;
		}

		int failed = pSendFlowerData.getFailed();
		int status = pSendFlowerData.getStatus();

		// Enters for any failed record or any status 0 record; for example failed 1 with status 1
		// enters, while failed 0 with status -1 skips to the branches below.
		if (!(failed == 0 && status != 0)) {
			if (status == 0) {
				// Opposite-direction rows not yet at 0 and no newer than the incoming record; each
				// one is set to 0 before the record itself is inserted.
				List<SendFlowerData> list = SendFlowerDbHelper
						.getInstance()
						.getDao()
						.queryBuilder()
						.where()
						.eq("fuid", pSendFlowerData.getToUid())
						.and()
						.eq("tuid", pSendFlowerData.getFromUid())
						.and()
						.eq("failed", 0)
						.and()
						.ne("status", 0)
						.and()
						.le("last_time", pSendFlowerData.getLastTime()).query();

				for (SendFlowerData sendFlowerData : list) {
					if (sendFlowerData != null) {
						// The raw update picks the row by its own uids (bound as parameters),
						// flags and last time, so every row sharing all those values changes
						// together.
						SendFlowerDbHelper
								.getInstance()
								.getDao()
								.updateRaw(
										"UPDATE t_flower_data SET status=0 WHERE fuid=? and tuid=? and failed="
												+ sendFlowerData.getFailed() + " and status="
												+ sendFlowerData.getStatus() + " and last_time="
												+ sendFlowerData.getLastTime(),
										sendFlowerData.getFromUid(), sendFlowerData.getToUid());
					}
				}
				insertOne(pSendFlowerData);
			}

			// A failed record carrying a positive rebate total is turned into a non-failed status
			// -1 record and run again, which sends it down the returned-flower branch below.
			if (1 == failed && pSendFlowerData.getRebateTotalAmount() > 0) {
				pSendFlowerData.setFailed(0);
				pSendFlowerData.setStatus(-1);
				insertOrUpdateOne(pSendFlowerData);
			}
			return;
		}

		// Before counting a sent record, rows returned by the other user (status -1) up to this
		// time absorb it. The record is stored at 0 and those rows are deleted.
		if (1 == status) {// 送花成功
			// 1.处理以返还回数据
			List<SendFlowerData> list = SendFlowerDbHelper.getInstance().getDao().queryBuilder().where()
					.eq("fuid", pSendFlowerData.getToUid()).and()
					.eq("tuid", pSendFlowerData.getFromUid()).and().eq("failed", 0).and()
					.eq("status", -1).and().le("last_time", pSendFlowerData.getLastTime())
					.query();

			if (list != null && !list.isEmpty()) {
				pSendFlowerData.setStatus(0);
				insertOne(pSendFlowerData);
				for (SendFlowerData sendFlowerData : list) {
					if (sendFlowerData != null) {
						deleteOne(sendFlowerData);
					}
				}
				return;
			}
			// 2.更新已送数据
			List<SendFlowerData> existSendFlowerDataList = SendFlowerDbHelper
					.getInstance()
					.getDao()
					.queryBuilder()
					.where()
					.eq("fuid", pSendFlowerData.getFromUid())
					.and()
					.eq("tuid", pSendFlowerData.getToUid())
					.and()
					.eq("failed", 0)
					.and()
					.eq("status", 1)
					.query();

			if (existSendFlowerDataList == null || existSendFlowerDataList.isEmpty()) {
				insertOne(pSendFlowerData);
				return;
			}

			// With exactly one row, the amounts add up and the later time wins. Example: an
			// existing 3 at time 100 plus an incoming 2 at time 90 becomes amount 5 at time 100.
			if (1 == existSendFlowerDataList.size()) {
				SendFlowerData existSendFlowerData = existSendFlowerDataList.get(0);

				int flowerAmount = existSendFlowerData.getMount() + pSendFlowerData.getMount();
				long lastTime = pSendFlowerData.getLastTime();
				// A positive difference means the stored row is newer, so its time is kept.
				if (0 < existSendFlowerData.getLastTime() - pSendFlowerData.getLastTime()) {
					lastTime = existSendFlowerData.getLastTime();
				}

				SendFlowerDbHelper
						.getInstance()
						.getDao()
						.updateRaw(
								"UPDATE t_flower_data SET amount=" + flowerAmount + ",last_time=" + lastTime
										+ " WHERE fuid=? and tuid=? and failed=" + existSendFlowerData.getFailed()
										+ " and status=" + existSendFlowerData.getStatus() + " and last_time="
										+ existSendFlowerData.getLastTime(),
								existSendFlowerData.getFromUid(), existSendFlowerData.getToUid());
			} else {
				// With several rows, all of them are deleted and the incoming record is stored
				// with only its own amount.
				for (SendFlowerData sendFlowerData : existSendFlowerDataList) {
					if (sendFlowerData != null) {
						deleteOne(sendFlowerData);
					}
				}
				insertOne(pSendFlowerData);
			}
		} else { // 返花
			// A matching opposite-direction row means a sent record newer than this return exists;
			// only a status 1 row there is changed, to 0, and the return itself is not stored.
			SendFlowerData sendFlowerData = hasRebateData(pSendFlowerData);

			if (sendFlowerData == null) {

				// Same-direction returned rows (status -1) no newer than this record.
				List<SendFlowerData> oldSendFlowerDataList = SendFlowerDbHelper
						.getInstance()
						.getDao()
						.queryBuilder()
						.where()
						.eq("fuid", pSendFlowerData.getFromUid())
						.and()
						.eq("tuid", pSendFlowerData.getToUid())
						.and()
						.eq("failed", 0)
						.and()
						.eq("status", -1)
						.and()
						.le("last_time", pSendFlowerData.getLastTime()).query();

				if (oldSendFlowerDataList == null || oldSendFlowerDataList.isEmpty()) {
					// With no older returned row, the first newer one the query returns is taken,
					// if any.
					sendFlowerData = SendFlowerDbHelper
							.getInstance()
							.getDao()
							.queryBuilder()
							.where()
							.eq("fuid", pSendFlowerData.getFromUid())
							.and()
							.eq("tuid", pSendFlowerData.getToUid())
							.and()
							.eq("failed", 0)
							.and()
							.eq("status", -1)
							.and()
							.ge("last_time", pSendFlowerData.getLastTime()).queryForFirst();

					if (sendFlowerData == null) {
						// With no returned row at all, the record is inserted; a nonzero rebate
						// total takes the place of its amount.
						if (pSendFlowerData.getRebateTotalAmount() != 0) {
							pSendFlowerData.setMount(pSendFlowerData.getRebateTotalAmount());
						}
						insertOne(pSendFlowerData);
					} else {
						// A newer row absorbs the record only when there is no rebate total: the
						// amounts add up, the row's time is kept, and the row is replaced. When a
						// rebate total is set, nothing is written.
						if (pSendFlowerData.getRebateTotalAmount() == 0) {
							pSendFlowerData.setMount(pSendFlowerData.getMount() + sendFlowerData.getMount());
							pSendFlowerData.setLastTime(sendFlowerData.getLastTime());
							deleteOne(sendFlowerData);
							insertOne(pSendFlowerData);
						}
					}
				} else {

					// Without a rebate total, all older rows fold into this record. Example: an
					// incoming 2 with older rows of 3 and 4 is inserted as 9, and the 3 and 4 rows
					// are deleted.
					if (pSendFlowerData.getRebateTotalAmount() == 0) {
						int amount = pSendFlowerData.getMount();
						for (SendFlowerData data : oldSendFlowerDataList) {
							amount = amount + data.getMount();
							deleteOne(data);
						}
						pSendFlowerData.setMount(amount);
						insertOne(pSendFlowerData);
					} else {
						// With a rebate total, that total replaces the stored amount instead of
						// adding to it. A single row is updated in place with the total and the
						// new time.
						if (1 == oldSendFlowerDataList.size()) {
							sendFlowerData = oldSendFlowerDataList.get(0);
							SendFlowerDbHelper
									.getInstance()
									.getDao()
									.updateRaw(
											"UPDATE t_flower_data SET amount="
													+ pSendFlowerData.getRebateTotalAmount() + ",last_time="
													+ pSendFlowerData.getLastTime()
													+ " WHERE fuid=? and tuid=? and failed="
													+ sendFlowerData.getFailed() + " and status="
													+ sendFlowerData.getStatus() + " and last_time="
													+ sendFlowerData.getLastTime(),
											sendFlowerData.getFromUid(), sendFlowerData.getToUid());
						} else {
							// Several older rows are deleted and replaced by one row holding the
							// rebate total.
							for (SendFlowerData data : oldSendFlowerDataList) {
								if (data != null) {
									deleteOne(data);
								}
							}
							pSendFlowerData.setMount(pSendFlowerData.getRebateTotalAmount());
							insertOne(pSendFlowerData);
						}
					}
				}
			} else if (1 == sendFlowerData.getStatus()) {// 更新送出
				// An opposite-direction sent row (status 1) found by hasRebateData is marked 0; a
				// row already at 0 is left unchanged.
				SendFlowerDbHelper.getInstance().getDao()
						.updateRaw("UPDATE t_flower_data SET status=0 WHERE fuid=? and tuid=? and failed="
								+ sendFlowerData.getFailed() + " and status=" + sendFlowerData.getStatus()
								+ " and last_time=" + sendFlowerData.getLastTime(),
								sendFlowerData.getFromUid(), sendFlowerData.getToUid());
			}
		}

	}

	/**
	 * 插入/更新 花朵列表数据
	 * 
	 * @param pList 花朵数据
	 * @throws SQLException
	 */
	public void insertOrUpdateList(final List<SendFlowerData> pList) throws SQLException {

		if (pList == null || pList.isEmpty()) {
			return;
		}

		// Records run in list order and each one sees the rows written by the ones before it, so
		// order changes the result; an exception from any record rolls the whole list back and is
		// thrown on.
		final TransactionManager transactionManager = new TransactionManager(SendFlowerDbHelper.getInstance()
				.getConnectionSource());
		Callable<Boolean> callable = new Callable<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Boolean call() throws Exception {
				for (SendFlowerData sendFlowerData : pList) {
					insertOrUpdateOne(sendFlowerData);
				}
				return true;
			}
		};
		transactionManager.callInTransaction(callable);

	}

	/**
	 * 从数据库中删除某个人相关的花朵数据
	 * 
	 * @param pUserId 用户id
	 * @throws SQLException
	 */
	public void deleteOneUserFlowerData(String pUserId) throws SQLException {
		DeleteBuilder<SendFlowerData, Integer> deleteBuilder = SendFlowerDbHelper.getInstance().getDao()
				.deleteBuilder();
		// Rows where the user is either sender or receiver are removed.
		deleteBuilder.where().eq("fuid", pUserId).or().eq("tuid", pUserId);
		deleteBuilder.delete();
	}

	/**
	 * 更新返花数据状态
	 * 
	 * @param pList 返花数据列表
	 * @throws SQLException
	 */
	public void updateRebateStatus(List<SendFlowerPostData> pList) throws SQLException {

		if (pList == null || pList.isEmpty()) {
			return;
		}
		// Items from every post-data entry are gathered into one list, so all updates share one
		// transaction.
		final List<SendFlowerPostData.SendFlowerPostDataItem> list = new ArrayList<SendFlowerPostData.SendFlowerPostDataItem>();

		for (SendFlowerPostData sendFlowerPostData : pList) {
			List<SendFlowerPostData.SendFlowerPostDataItem> dataItemList = sendFlowerPostData.getItems();
			if (dataItemList != null && !dataItemList.isEmpty()) {
				list.addAll(dataItemList);
			}
		}

		final TransactionManager transactionManager = new TransactionManager(SendFlowerDbHelper.getInstance()
				.getConnectionSource());
		Callable<Boolean> callable = new Callable<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Boolean call() throws Exception {
				for (SendFlowerPostData.SendFlowerPostDataItem sendFlowerPostDataItem : list) {
					if (sendFlowerPostDataItem != null) {
						UpdateBuilder<SendFlowerData, Integer> updateBuilder = SendFlowerDbHelper.getInstance()
								.getDao().updateBuilder();
						// For each item, every row received from that item's uid by the current
						// user that is at -1 moves to 0, whatever its last time.
						updateBuilder.updateColumnValue("status", 0);
						updateBuilder.where().eq("fuid", sendFlowerPostDataItem.getUid()).and()
								.eq("tuid", GlobalSetting.getCurrentUserUid()).and()
								.eq("status", -1);
						updateBuilder.update();
					}
				}
				return true;
			}
		};
		transactionManager.callInTransaction(callable);

	}

	/**
	 * 花朵发送失败，将状态由0返回到-1
	 * 
	 * @param pSendFlowerPostData 返花 post数据
	 * @throws SQLException
	 */
	public void revertRebateData(SendFlowerPostData pSendFlowerPostData) throws SQLException {

		if (pSendFlowerPostData == null || pSendFlowerPostData.getItems() == null
				|| pSendFlowerPostData.getItems().isEmpty()) {
			return;
		}
		final List<SendFlowerPostData.SendFlowerPostDataItem> list = pSendFlowerPostData.getItems();

		final TransactionManager transactionManager = new TransactionManager(SendFlowerDbHelper.getInstance()
				.getConnectionSource());
		Callable<Boolean> callable = new Callable<Boolean>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Boolean call() throws Exception {
				for (SendFlowerPostData.SendFlowerPostDataItem sendFlowerPostDataItem : list) {
					if (sendFlowerPostDataItem != null) {
						UpdateBuilder<SendFlowerData, Integer> updateBuilder = SendFlowerDbHelper.getInstance()
								.getDao().updateBuilder();
						updateBuilder.updateColumnValue("status", -1);
						// Only rows at 0 whose last time equals the item's last time go back to
						// -1, unlike updateRebateStatus, which ignores the time.
						updateBuilder.where().eq("fuid", sendFlowerPostDataItem.getUid()).and()
								.eq("tuid", GlobalSetting.getCurrentUserUid()).and()
								.eq("status", 0).and()
								.eq("last_time", sendFlowerPostDataItem.getLastTime());
						updateBuilder.update();
					}
				}
				return true;
			}
		};
		transactionManager.callInTransaction(callable);

	}

	/***
	 * 获取可返的花朵数据
	 * 
	 * @param pUserId 用户id
	 * @param pOffset 要获取偏移位置
	 * @param pLimit 获取花朵的数量
	 * @param pFlag 要获取的花朵类型
	 * @return 花朵的集合
	 * @throws SQLException
	 */
	public List<SendFlowerData> getRebateFlowerData(String pUserId, long pOffset, long pLimit, int pFlag)
			throws SQLException {

		// a null user id never matches any row
		if (pUserId == null) {
			return new ArrayList<SendFlowerData>();
		}

		StringBuilder sqlBuilder = new StringBuilder();
		// The column order here sets the array indexes that mapRow reads below.
		sqlBuilder.append("select ").append("fuid").append(",").append("tuid").append(",")
				.append("amount").append(",").append("last_time").append(",")
				.append("status").append(",").append("failed").append(",")
				.append("birth").append(" from ").append("t_flower_data")
				.append(" where ").append("tuid").append(" = ?").append(" and ")
				.append("failed").append("=0 and ").append("status").append("=-1");

		// Flag values match the level constants; any other value adds no amount filter, so all
		// returned rows qualify.
		if (pFlag == 0) {
			sqlBuilder.append(" and ").append("amount").append(" = 1");
		} else if (1 == pFlag) {
			sqlBuilder.append(" and ").append("amount").append(" between 2 and 10");
		} else if (2 == pFlag) {
			sqlBuilder.append(" and ").append("amount").append(" >= 11");
		}
		// Newest first; limit and offset are appended as numbers. Example: pLimit 20 and pOffset
		// 40 gives rows 41 to 60 of the result.
		sqlBuilder.append(" order by ").append("last_time").append(" desc ").append(" limit ")
				.append(pLimit).append(" offset ").append(pOffset);

		GenericRawResults<SendFlowerData> rawResults = SendFlowerDbHelper
				.getInstance()
				.getDao()
				.queryRaw(sqlBuilder.toString(), new RawRowMapper<SendFlowerData>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public SendFlowerData mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
						// Values arrive as text and are parsed back into the numeric fields by
						// position.
						SendFlowerData sendFlowerData = new SendFlowerData();
						sendFlowerData.setFromUid(resultColumns[0]);
						sendFlowerData.setToUid(resultColumns[1]);
						sendFlowerData.setMount(Integer.parseInt(resultColumns[2]));
						sendFlowerData.setLastTime(Long.parseLong(resultColumns[3]));
						sendFlowerData.setStatus(Integer.parseInt(resultColumns[4]));
						sendFlowerData.setFailed(Integer.parseInt(resultColumns[5]));
						sendFlowerData.setBirth(resultColumns[6]);
						return sendFlowerData;
					}
				}, pUserId);

		List<SendFlowerData> sendFlowerDataList = new ArrayList<SendFlowerData>();
		// Reads every mapped row into a plain list for the caller.
		for (SendFlowerData sendFlowerData : rawResults) {
			sendFlowerDataList.add(sendFlowerData);
		}

		return sendFlowerDataList;
	}

	/**
	 * 更新花朵生日信息
	 * 
	 * @param pSendFlowerData 花朵数据
	 * @return 更新的行数
	 * @throws SQLException
	 */
	public int updateBirth(SendFlowerData pSendFlowerData) throws SQLException {
		// Matches every row of the pair with this record's status and failed values, of any time,
		// so it may update more than one row; the count is returned.
		return SendFlowerDbHelper
				.getInstance()
				.getDao()
				.updateRaw(
						"UPDATE t_flower_data SET birth= ?  WHERE fuid=? and tuid=? and status="
								+ pSendFlowerData.getStatus() + " and failed=" + pSendFlowerData.getFailed(),
						pSendFlowerData.getBirth(), pSendFlowerData.getFromUid(), pSendFlowerData.getToUid());
	}
}
