/*
 * Exposes user-centre operations to a JavaScript bridge, where each @JsMethod receives an
 * INativeContext and a JSONObject of arguments. Methods marked sync = true return their answer as
 * a string, either a ProtocolUtils message or a plain value. The asynchronous ones validate param
 * on the calling thread, then run the lookup on the network executor. They report through
 * context.success with JSON from Json2Std's ObjectMapper, or through context.fail with the
 * exception message. Missing numeric arguments read as 0 and missing strings as "" through the
 * opt* getters. getCurrentUser chains getCurrentUserId and getUserById on the same param object.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UcJsInterface {


    /**
     * Log tag shared by every method of this class.
     */
    private static final String TAG = "MACContentJsInterface";

    public UcJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = true)
    public String getMACContent(INativeContext context, JSONObject param) {
        // The result is always a ProtocolUtils message string, whether error or success; only the
        // invalid-method branch leaves early.
        String msg = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            msg = ProtocolUtils.getErrorMessage(false, "param is null");
        } else {
            String url = param.optString("url");
            String method = param.optString("method");

            Logger.w(TAG, "MACContentJsInterface getMACContent" + url + " method " + method);

            if (TextUtils.isEmpty(url)) {
                msg = ProtocolUtils.getErrorMessage(false, "url param  is null");
            } else if (TextUtils.isEmpty(method)) {
                msg = ProtocolUtils.getErrorMessage(false, "method param  is null");
            } else {
                try {
                    int methodParam;
                    // Maps the method name, ignoring case, to the int code passed to
                    // RequestDelegateImpl: -1 for DEPRECATED_GET_OR_POST, then 0 to 7 from GET to
                    // PATCH. For example "post" gives 1. Any other name, such as "CONNECT",
                    // returns an error at once without reaching UCManager.
                    if ("DEPRECATED_GET_OR_POST".equalsIgnoreCase(method)) {
                        methodParam = -1;
                    } else if ("GET".equalsIgnoreCase(method)) {
                        methodParam = 0;
                    } else if ("POST".equalsIgnoreCase(method)) {
                        methodParam = 1;
                    } else if ("PUT".equalsIgnoreCase(method)) {
                        methodParam = 2;
                    } else if ("DELETE".equalsIgnoreCase(method)) {
                        methodParam = 3;
                    } else if ("HEAD".equalsIgnoreCase(method)) {
                        methodParam = 4;
                    } else if ("OPTIONS".equalsIgnoreCase(method)) {
                        methodParam = 5;
                    } else if ("TRACE".equalsIgnoreCase(method)) {
                        methodParam = 6;
                    } else if ("PATCH".equalsIgnoreCase(method)) {
                        methodParam = 7;
                    } else {
                        Logger.e(TAG, "invalid method : " + method);
                        msg = ProtocolUtils.getErrorMessage(false, "invalid method valid method[GET,POST,PUT,DELETE,HEAD,OPTIONS,PATCH,DEPRECATED_GET_OR_POST]");
                        return msg;
                    }

                    IRequestDelegate delegate = new RequestDelegateImpl(new ClientResource(url), methodParam);

                    String s = UCManager.getInstance()
                            .getMACContent(delegate, false);

                    // A response that is not valid JSON throws here and ends in the catch below as
                    // an error message carrying the exception text.
                    JSONObject jsonObject = new JSONObject(s);

                    // Each value gets a trailing backslash-quote, and the literals supply the
                    // leading one. So access_token "t", nonce "n" and mac "m" give MAC
                    // id=\"t\",nonce=\"n\",mac=\"m\" with the backslashes kept as characters. A
                    // missing field gives an empty quoted value.
                    String id = jsonObject.optString("access_token", "") + "\\\"";
                    String nonce = jsonObject.optString("nonce", "") + "\\\"";
                    String mac = jsonObject.optString("mac", "") + "\\\"";
                    String returnMessage = "MAC id=\\\"" + id + ",nonce=\\\"" + nonce +
                            ",mac=\\\"" + mac;

                    msg = ProtocolUtils.getSuccessMessage(true, "returnMessage",
                            returnMessage);
                } catch (Exception exception) {
                    Logger.e(TAG, "getMACContent" + exception.getMessage());
                    msg = ProtocolUtils.getErrorMessage(false, "调用出错" + exception.getMessage());
                }
            }
        }
        return msg;
    }


    @JsMethod(sync = false)
    public void getUserById(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            // uid defaults to 0, realm to "" and force to false when absent. They are read before
            // the work moves to the executor, and the result arrives later through success or
            // fail.
            long uid = param.optLong("uid");
            String realm = param.optString("realm");
            boolean force = param.optBoolean("force");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        final User user = UCManager.getInstance().getUserById(uid, realm, force);
                        // A null user is reported as success with "{}", not as a failure.
                        String result = user == null ? "{}" : Json2Std.getObectMapper().writeValueAsString(user);
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        // Data-access and serialisation errors are passed to the page as their
                        // message text.
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsMethod(sync = true)
    public String getCurrentUserId(INativeContext context, JSONObject param) {
        // "0" when there is no current user or it carries no User; otherwise the uid in decimal.
        // getCurrentUser relies on this "0" to detect that nobody is logged in.
        String result = "0";
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            result = String.valueOf(uid);
        }
        return result;
    }

    @JsMethod(sync = false)
    public void getUsers(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            long orgId = param.optLong("orgId");
            long nodeId = param.optLong("nodeId");
            // size and pageNum go to the DAO unchanged and are 0 when absent. A null list comes
            // back as "[]".
            int size = param.optInt("size");
            int pageNum = param.optInt("pageNum");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        List<User> users = UCDaoFactory.getInstance().newUserDao().list(orgId, nodeId, size, pageNum);
                        String result = users == null ? "[]" : Json2Std.getObectMapper().writeValueAsString(users);
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsMethod(sync = false)
    public void getSubOrgNodes(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            long orgId = param.optLong("orgId");
            long nodeId = param.optLong("nodeId");
            // Same paging arguments and null-to-"[]" rule as getUsers, but the list holds
            // organisation nodes.
            int size = param.optInt("size");
            int pageNum = param.optInt("pageNum");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        List<OrgNode> orgNodes = UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, size, pageNum);
                        String result = orgNodes == null ? "[]" : Json2Std.getObectMapper().writeValueAsString(orgNodes);
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsMethod(sync = false)
    public void getSubNodeAmount(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            long orgId = param.optLong("orgId");
            long nodeId = param.optLong("nodeId");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        long count;
                        // A positive nodeId counts under that node through the org-node DAO. A
                        // nodeId of 0 (also what a missing nodeId reads as) or a negative one
                        // counts for the whole organisation. For example {"orgId":5} asks the
                        // organisation DAO for organisation 5.
                        if (nodeId > 0) {
                            count = UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(orgId, nodeId);
                        } else {
                            count = UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(orgId);
                        }
                        context.success(String.valueOf(count));
                    } catch (DaoException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsMethod(sync = false)
    public void getUserAmount(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            long orgId = param.optLong("orgId");
            long nodeId = param.optLong("nodeId");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        long count;
                        // Same node-versus-organisation choice as getSubNodeAmount, applied to
                        // user counts.
                        if (nodeId > 0) {
                            count = UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(orgId, nodeId);
                        } else {
                            count = UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(orgId);
                        }
                        context.success(String.valueOf(count));
                    } catch (DaoException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsMethod(sync = false)
    public void getCurrentUser(INativeContext context, JSONObject param) {
        if (param == null) {
            // Replaced so that put below has an object to write into.
            param = new JSONObject();
        }
        // getCurrentUserId returns "0" with no logged-in user, so uid > 0 means a current user
        // exists.
        long uid = Long.parseLong(getCurrentUserId(context, param));
        if (uid > 0) {
            try {
                // Writes uid into the caller's param, overwriting any uid already there. The same
                // object then goes to getUserById, which also reads realm and force from it and
                // delivers the result through this context.
                param.put("uid", uid);
                getUserById(context, param);
            } catch (JSONException e) {
                context.fail(e.getMessage());
            }
        } else {
            context.fail("current user is null");
        }
    }


    /**
     * check whether current user is guest
     *
     * @param context
     * @param param
     * @return "2":exception  "0":登录用户 "1":游客
     */
    @JsMethod(sync = true)
    public String isGuest(INativeContext context, JSONObject param) {
        String result;
        try {
            result = UCManager.getInstance().isGuest() ? "1" : "0";
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller always gets one of the three
            // strings.
            Logger.e(TAG, "isGuest" + e.getMessage());
            result = "2";
        }
        return result;
    }

}
