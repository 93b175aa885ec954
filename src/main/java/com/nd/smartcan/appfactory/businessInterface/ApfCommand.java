package com.nd.smartcan.appfactory.businessInterface;

/**
 * 应用工厂命令：例如登录成功后要执行的跳转
 */
public abstract class ApfCommand {

    /**
     * 执行命令
     *
     * @return 是否执行成功
     */
    public abstract Boolean execute() throws Exception;
}
