/*
 * Posts a QueryLocationRequest with the IP addresses to the api/ip_addresses path under the core
 * tools URL and reads the reply as a QueryLocationResult. The constructor fixes the request body
 * once, so each call to get sends the same addresses.
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.QueryLocationRequest;
import nd.sdp.android.im.core.serverCoreTools.bean.QueryLocationResult;
import nd.sdp.android.im.sdk.CoreTools;

/**
 * 获得IP地域信息
 *
 */
public class QueryLocationDao extends RestDao<QueryLocationResult> {

    private QueryLocationRequest request = new QueryLocationRequest();

    public QueryLocationDao(ArrayList<String> ipAddresses) {
        // 一次最多查询前50个ip
        ArrayList<String> ipList = new ArrayList<String>();
        // Lists of more than 50 are cut to their first 50, for example 120 addresses send only
        // indexes 0 to 49; a null or shorter list is handed to the request as is.
        if (ipAddresses != null && ipAddresses.size() > 50) {
            ipList.addAll(ipAddresses.subList(0, 50));
            ipAddresses = ipList;
        }

        request.setIpAddress(ipAddresses);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return CoreTools.getCoreToolsUrl() + "/api/ip_addresses";
    }

    /**
     * @return 返回地域信息
     * @throws DaoException 请求失败时抛出
     */
    public QueryLocationResult get() throws DaoException {
        return post(getResourceUri(), request, null, QueryLocationResult.class);
    }
}
