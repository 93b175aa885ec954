/*
 * Stores per-user badge records in an ORMLite table of BudgeInfo rows and applies badge commands
 * to it. A command map becomes a BudgeInfo whose operator picks insert, delete, additive merge or
 * a default upsert. Lookups combine the badge id with the current user id from URLParam. countRows
 * reports how many of a given set of badges should be shown.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 角标数据
 */
public class BudgeDb {

    private RuntimeExceptionDao<BudgeInfo, String> dao;

    /**
     * Initializes OrmHandler only when no helper exists yet, then registers BudgeInfo to obtain
     * the DAO; a SQLException from registration reaches the caller.
     */
    public BudgeDb(Context context) throws SQLException {
        OrmDatabaseHelper helper = OrmHandler.getOrmDatabaseHelper();
        if (helper == null) {
            OrmHandler.initialize(context);
            helper = OrmHandler.getOrmDatabaseHelper();
        }
        dao = helper.registerOrmClass(BudgeInfo.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BudgeInfo queryForId(String badge_id) {
        // Builds a probe holding the current user id and the badge id; queryForSameId looks it up
        // by the probe's id and returns null when no row matches.
        BudgeInfo id = new BudgeInfo();
        id.setUser_id(URLParam.getUserId());
        id.setBadge_id(badge_id);
        return dao.queryForSameId(id);
    }

    public void createOrUpdate(BudgeInfo info) {
        dao.createOrUpdate(info);
    }

    public Integer deleteById(BudgeInfo info) {
        return dao.deleteById(info.getId());
    }

    public void add(BudgeInfo info) {

        BudgeInfo old = dao.queryForSameId(info);

        // Only an existing row of type 1 accumulates: a stored message count of 3 plus an incoming
        // 2 saves 5; otherwise the incoming record overwrites the row.
        if ((old != null) && old.getBadge_type() == 1) {
            int message = info.getBadge_message() + old.getBadge_message();
            info.setBadge_message(message);
        }

        this.createOrUpdate(info);
    }

    /**
     * 操作角标
     */
    public String operator(Map param) {
        BudgeInfo info = BudgeInfo.from(param);

        // A null operator becomes "", because switching on a null String throws; it then falls to
        // the default upsert.
        String operator = (info.getBadge_operator() == null) ? "" : info.getBadge_operator();
        switch (operator) {
            case "insert":
                this.createOrUpdate(info);
                break;
            case "delete":
                this.deleteById(info);
                break;
            case "add":
                this.add(info);
                break;
            default:
                this.createOrUpdate(info);
                break;
        }

        return info.getBadge_id();
    }


    /***
     * 获取数据库中需要显示角标行
     */
    public long countRows(List<String> badgeIds) {
        long num = 0;

        List<String> ids = new ArrayList<>();

        long uid = URLParam.getUserId();

        for (String badge_id : badgeIds) {
            ids.add(BudgeInfo.createId(uid, badge_id));
        }

        try {
            // ORMLite's and(2)/or(2) combine the two preceding clauses, giving ((type 1 AND
            // message > 0) OR type 0) AND id IN ids, so type-1 rows count only while their message
            // count is positive.
            num = dao.queryBuilder()
                    .where().eq("badge_type", 1).gt("badge_message", 0)
                    .and(2).eq("badge_type", 0)
                    .or(2).in("id", ids)
                    .and(2).countOf();
        } catch (SQLException e) {
            // On a SQL failure the trace is printed and 0 is returned, which callers read as no
            // badge to show.
            e.printStackTrace();
        }

        return num;
    }
}
