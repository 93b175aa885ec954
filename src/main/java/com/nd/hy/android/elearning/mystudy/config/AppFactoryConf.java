/*
 * Holds a single, lazily created instance that carries an app key, which starts as an empty
 * string. destory drops the instance, so the next getInstance or build makes a new one with the
 * key empty again.
 */
package com.nd.hy.android.elearning.mystudy.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 提供获取AppFactory的配置信息
 */

@Deprecated
public class AppFactoryConf {

    /**
     * Stays empty until setAppKey is called on the current instance.
     */
    private String appKey = "";


    private static AppFactoryConf appFactoryConf;

    private AppFactoryConf(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppFactoryConf build(){


        // Returns the existing instance if there is one, so calling build again keeps a key that
        // is already set.
        if(appFactoryConf == null)
            appFactoryConf = new AppFactoryConf();

        return appFactoryConf;
    }

    public static AppFactoryConf getInstance(){
        if(appFactoryConf == null){
            build();
        }

        return appFactoryConf;
    }

    public static void destory(){
        appFactoryConf = null;
    }

    public String getAppKey(){
        return appKey;
    }

    public void setAppKey(String key){
        appKey = key;
    }
}
