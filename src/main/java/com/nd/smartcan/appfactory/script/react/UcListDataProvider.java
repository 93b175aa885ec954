/*
 * A list data provider that looks up one user by uid and realm through UCManager and returns the
 * user's nickname and organization node name as a one-row cursor. The name and a copy of the
 * filter list are set at construction after DataProviderUtils validates them, and
 * getProviderFilter hands out copies. Both query methods first check which thread they run on; the
 * no-argument query returns a cursor over null. turnObjMapToString is a separate static helper
 * that turns a map into a JSON object string.
 */
package com.nd.smartcan.appfactory.script.react;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.ListCursor;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UcListDataProvider extends ListDataProviderBase {
    private String mName = null;
    private ArrayList<String> mFilterList = null;

    public UcListDataProvider(final String name, final List<String> filterList) {
        // Validation runs before any field is assigned.
        DataProviderUtils.checkParamValid(name, filterList);
        mName = name;
        if (filterList != null) {
            mFilterList = new ArrayList<String>(filterList);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        // clone returns a shallow copy of the stored list, so callers cannot change it; a null
        // filter stays null.
        return mFilterList != null ? (ArrayList<String>)mFilterList.clone() : null;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public ICursor query() {
        DataProviderUtils.checkIsNotMianLoop();
        return new ListCursor(null);
    }

    @Override
    public ICursor query(final Map<String, String> whereCon, final int page, final int pageSize) {
        DataProviderUtils.checkIsNotMianLoop();
        List<HashMap<String, String>> ucList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> ucMap = new HashMap<String, String>();
        try {
            // A missing or non-numeric uid makes Long.parseLong throw NumberFormatException, which
            // is not caught here; a missing force parses as false.
            String uid = whereCon.get("uid");
            String realm = whereCon.get("realm");
            String force = whereCon.get("force");
            User user = UCManager.getInstance().getUserById(Long.parseLong(uid), realm, Boolean.parseBoolean(force));
            // An unknown user leaves the list empty; a found user gives exactly one row.
            if(user != null){
                ucMap.put("nick_name", user.getNickName());
                Object nodeName = user.getOrgExInfo().get("node_name");
                // A missing node_name entry is stored as null rather than as text.
                ucMap.put("node_name", nodeName != null ? nodeName.toString() : null);
                ucList.add(ucMap);
            }

        } catch (DaoException e) {
            // On DaoException the list stays empty, so the caller gets zero rows instead of an
            // error.
            Log.w("UcListDataProvider", " query() is error ,return result empty");
        }
        return new ListCursor(ucList);
    }
    /**
     * A null map yields {}. Values are put as they are, and org.json's put removes a key whose
     * value is null, so {a=1, b=null} gives {"a":1}.
     */
    public static String turnObjMapToString(final Map<String, Object> mapObj) throws JSONException {
        JSONObject jsonRet = new JSONObject();
        if (mapObj == null) {
            return jsonRet.toString();
        }

        final Iterator<String> it = mapObj.keySet().iterator();
        while (it.hasNext()) {
            final String strKey = it.next();
            jsonRet.put(strKey, mapObj.get(strKey));
        }

        return jsonRet.toString();
    }

    @Override
    public void onDestroy() {
        // Clears only the stored copy; the list passed to the constructor is untouched.
        if (mFilterList != null) {
            mFilterList.clear();
        }
        super.onDestroy();
    }
}
