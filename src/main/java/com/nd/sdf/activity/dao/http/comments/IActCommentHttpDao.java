/*
 * Declares comment operations on an object: list a page, read, delete, modify and add one. All
 * report failure as DaoException; deleteComment returns a boolean instead of a converted response.
 */
package com.nd.sdf.activity.dao.http.comments;

import com.nd.smartcan.frame.exception.DaoException;

public  interface IActCommentHttpDao {
	 <T> T getComments(Class<T> className,  String object, String objectId, int offset, int limit) throws DaoException;
	 <T> T getCommentDetail(Class<T> className, String commentId) throws DaoException;
	 boolean deleteComment(String commentId) throws DaoException;
	 <T> T modifyComment(Class<T> className,  String id, String content) throws DaoException;
	 <T> T addComment(Class<T> className,  String object, String objectId, String content) throws DaoException;
}
