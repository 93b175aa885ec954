package com.nd.sdf.activity.service.comment;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动评论
 */
public interface IActCommentService {

    /** 对象（如 "activity"）的评论，一页 */
    <T> T getComments(Class<T> className, String object, String objectId, int offset, int limit) throws DaoException;

    <T> T getCommentDetail(Class<T> className, String commentId) throws DaoException;

    /**
     * True when the comment was deleted. Request errors come as DaoException.
     */
    boolean deleteComment(String commentId) throws DaoException;

    <T> T modifyComment(Class<T> className, String id, String content) throws DaoException;

    <T> T addComment(Class<T> className, String object, String objectId, String content) throws DaoException;
}
