package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

public class StarParam extends HashMap<String, Object> {

    /**
     * 绑定全局参数
     */
    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value);
    }

    public static Object getGlobal(String key) {
        return GlobalHttpConfig.getArgument(key);
    }

    public static void removeGlobal(String key) {
        GlobalHttpConfig.unBindArgument(key);
    }

    /**
     * 构造函数，代替 {@link java.util.HashMap#HashMap()}
     *
     * @param values 值列表,格式为：key, value[,key, value, .......,key, value]
     */
    public StarParam(Object... values){
        super();

        if(values != null){
            if(values.length >= 2){
                // Pairs are read from index 1 in steps of 2, so values[x - 1] is the key and an
                // odd trailing element is ignored. For example, ("a", 1, "b") puts only a=1. Keys
                // go through String.valueOf, so a null key becomes the text "null".
                for(int x = 1;x < values.length;x += 2){
                    String key = String.valueOf(values[x - 1]);
                    put(key,values[x]);
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId(){
        // A missing current user, a missing inner user, or any exception from the account lookup
        // all yield 0.
        try{
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if(user != null){
                User user1 = user.getUser();
                if(user1 != null){
                    return (long) user1.getUid();
                }
            }
        }catch (Exception ex){}

        return 0;
    }

    public static String getIp(){
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }catch (Exception ex){}

        return "127.0.0.1";

    }
}
