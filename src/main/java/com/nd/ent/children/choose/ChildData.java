package com.nd.ent.children.choose;

/**
 * 孩子接口
 *
 */
public interface ChildData {

    /**
     * 获取孩子Id
     */
    public long getStudentId();

    /**
     * 获取孩子昵称
     */
    public String getNickName();

    /**
     * 判断是否有新的消息未读完
     */
    public boolean hasNewMsg();

}
