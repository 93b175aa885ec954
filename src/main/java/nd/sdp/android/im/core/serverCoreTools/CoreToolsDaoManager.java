/*
 * Gives a static entry point for looking up location info of IP addresses: it builds a
 * QueryLocationDao, posts the request and returns the result's location list.
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;

/**
 * 获取地域信息的dao管理
 *
 */
public class CoreToolsDaoManager {

    public CoreToolsDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取地域信息
     * @param ipAddresses ip列表
     * @return 返回地域信息列表
     * @throws DaoException 请求失败时抛出
     */
    public static ArrayList<IpLocationInfo> queryLocationByIp(ArrayList<String> ipAddresses) throws DaoException {
        // A failed request propagates as DaoException instead of being caught here.
        return new QueryLocationDao(ipAddresses).get().getLocationInfoList();
    }
}
