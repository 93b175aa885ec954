/*
 * Contract for a chainable database action: addNext appends another action, and execute runs this
 * one and the rest on a DbUtils.
 */
package nd.sdp.android.im.core.im.dbAction.interfaceDeclare;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * DbAction转接口
 */
public interface IDbAction {

    void addNext(IDbAction action);

    void execute(DbUtils dbUtils)throws DbException;
}
