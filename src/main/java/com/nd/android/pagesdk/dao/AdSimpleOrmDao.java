/*
 * Gives local ORM access to AdSimple rows keyed by Long, with a private helper that runs a raw SQL
 * statement on a new thread.
 */
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 微应用广告OrmDao封装
 */
public class AdSimpleOrmDao extends OrmDao<AdSimple, Long> {

	public AdSimpleOrmDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @description 在新线程中执行SQL操作语句
	 */
	private int executeRawAsync(final String statement, final String... arguments) {

		new Thread(new Runnable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				executeRaw(statement, arguments);
			}
		}).start();

		// Returns 0 at once, before the thread has run, so the caller never sees the row count or
		// any failure from executeRaw.
		return 0;
	}

}
