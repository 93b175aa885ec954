package com.nd.sdf.activity.service.comment.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.comments.IActCommentHttpDao;
import com.nd.sdf.activity.service.comment.IActCommentService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动评论：经评论 DAO 访问服务端
 */
public class ActCommentService implements IActCommentService {

    /**
     * Looked up from the factory on every call instead of being kept, so each call uses the DAO
     * the factory holds at that moment.
     */
    private IActCommentHttpDao dao() {
        return ActDaoFactory.getInstance().getActCommentDao();
    }

    @Override
    public <T> T getComments(Class<T> className, String object, String objectId, int offset, int limit) throws DaoException {
        // Results and DaoException pass straight through; the response is read as className.
        return dao().getComments(className, object, objectId, offset, limit);
    }

    @Override
    public <T> T getCommentDetail(Class<T> className, String commentId) throws DaoException {
        return dao().getCommentDetail(className, commentId);
    }

    @Override
    public boolean deleteComment(String commentId) throws DaoException {
        return dao().deleteComment(commentId);
    }

    @Override
    public <T> T modifyComment(Class<T> className, String id, String content) throws DaoException {
        return dao().modifyComment(className, id, content);
    }

    @Override
    public <T> T addComment(Class<T> className, String object, String objectId, String content) throws DaoException {
        return dao().addComment(className, object, objectId, content);
    }
}
