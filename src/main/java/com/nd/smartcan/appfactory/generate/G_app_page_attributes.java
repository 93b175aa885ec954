package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page attributes (app/page_attributes.json): component id, then page name, then the page's
 * attributes. A cmp page that is not listed here, or not with "_allow_guest", needs a signed-in user.
 */
public class G_app_page_attributes implements IJsonMapCreator {

    public G_app_page_attributes() {
        // Boolean.FALSE unboxes to false, so this never prints. It only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        Map<String, Object> login = new LinkedHashMap<>(1);
        // The value is the string "true", not a Boolean. The result is {"com.nd.sdp.uc_component":
        // {"login": {"_allow_guest": "true"}}}.
        login.put("_allow_guest", "true");
        Map<String, Object> uc = new LinkedHashMap<>(1);
        uc.put("login", login);
        Map<String, Object> root = new LinkedHashMap<>(1);
        root.put("com.nd.sdp.uc_component", uc);
        return root;
    }
}
