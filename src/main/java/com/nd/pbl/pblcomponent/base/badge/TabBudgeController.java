/*
 * Decides whether the "me" tab shows a badge dot and relays badge changes. It reads the function
 * list from a SharedPreferences JSON cache or from CardCmd, collects each function's message
 * string as a badge id, and asks BudgeDb how many of those badges are active. The
 * IBadgetChangeListener is called only when visibility flips. setPageName, setListener,
 * setFunctionInfo and operatorBudge all trigger a recompute. operatorBudge also tells registered
 * BudgeChangeListeners which badge id changed.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 *  任务角标显示控制
 */
public class TabBudgeController {
    /**
     * SharedPreferences key that holds the JSON of the last FunctionInfo received.
     */
    private final static String    KEY_FUNC_CACHE                  = "com.nd.pbl.pblcomponent.FUNC_DATA";

    private        IBadgetChangeListener   listener;

    private        String                  pageName;

    private        FunctionInfo            functionInfo;

    /**
     * JSON form of functionInfo; setFunctionInfo compares against it to skip unchanged data.
     */
    private        String                  functionInfoString;

    /**
     * Last visibility reported to the listener; only a change in it produces a callback.
     */
    private        boolean                 tabBudgeShow;

    /**
     * True while a network load is pending, so repeated recomputes start no second request.
     */
    private        boolean                 networkLock;

    private        BudgeDb                 budgeDb;
    /**
     * Weak keys let listeners be collected without unregistering; each value filters by badge id,
     * and "" matches every id.
     */
    private        Map<BudgeChangeListener, String> mBudgeChangeMap;

    private        Context                 context;

    public TabBudgeController(@NonNull Context context){
        // Keeps the application context, so the controller holds no reference to a passed
        // activity.
        this.context = context.getApplicationContext();
        mBudgeChangeMap = Collections.synchronizedMap(new WeakHashMap<BudgeChangeListener, String>());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *  获取实例
     */
    @Nullable
    public static TabBudgeController instance() {
        LifeComponent instance = LifeComponent.instance();

        // Returns null while no LifeComponent instance exists.
        return (instance == null) ? null : instance.getBudgeController();
    }

    /**
     *  从缓存获取Func数据
     */
    public FunctionInfo getFunctionInfoFromCache() {
        // The cache is read only while functionInfo is unset; only strings starting with "{" are
        // parsed, and a parse failure is ignored, leaving null.
        if (functionInfo == null) {
            String funcSource = new SharedPreferencesUtil(context).getString(KEY_FUNC_CACHE);
            if (funcSource != null && funcSource.startsWith("{")) {
                try {
                    FunctionInfo info = ClientResourceUtils.stringToObj(funcSource, FunctionInfo.class);
                    if (info != null) {
                        functionInfo = info;
                        functionInfoString = funcSource;
                    }
                } catch (ResourceException e) {}
            }
        }

        return functionInfo;
    }

    /**
     *  从网络获取数据
     */
    private synchronized void getFunctionInfoFromNetwork() {
        // The flag is set under this method's lock and cleared in both callbacks, so a failure
        // still allows a later retry.
        if (!networkLock) {
            networkLock = true;

            CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(FunctionInfo result) {
                    networkLock = false;

                    // A null result leaves the current data; setFunctionInfo persists a non-null
                    // result and recomputes the badge.
                    if (result != null) {
                        setFunctionInfo(result);
                    }
                }

                @Override
                public void onFail(Exception exception) {
                    networkLock = false;

                    super.onFail(exception);
                }
            });
        }
    }

    /**
     *  检查数据库是否初始化
     */
    private boolean initBudgeDb() {
        // Created lazily; on SQLException it returns false so callers skip database work, and
        // since budgeDb stays null the next call tries again.
        if (budgeDb == null) {
            try {
                budgeDb = new BudgeDb(context);
            } catch (SQLException e) {
                e.printStackTrace();

                return false;
            }
        }

        return true;
    }

    /**
     *  设置页面
     */
    public void setPageName(String pageName) {
        // Returns early when the name is unchanged, including both being null, so no redundant
        // recompute runs.
        if (((this.pageName == null) && (pageName == null)) || (this.pageName != null && this.pageName.equals(pageName))) {
            return;
        }

        this.pageName = pageName;
        changeTabBudgeStatus();
    }

    /**
     *  设置监听器
     */
    public void setListener(IBadgetChangeListener listener) {
        // Compares references, so setting the same listener again does nothing.
        if (this.listener != listener) {
            this.listener = listener;
            changeTabBudgeStatus();
        }
    }

    /**
     *  取消监听器
     */
    public void cancelListener() {
        this.listener = null;
        // Resetting the flag makes a later listener get a callback: with a count above 0, true
        // differs from false and onChange fires.
        this.tabBudgeShow = false;
    }

    /**
     *  设置数据
     */
    public void setFunctionInfo(FunctionInfo functionInfo) {
        try {
            // Serializes first; identical JSON returns without writing or recomputing. Exceptions
            // from serializing or storing are printed and swallowed.
            String fi = ClientResourceUtils.turnObjectToJsonParams(functionInfo);
            if (fi.equals(functionInfoString)) {
                return;
            }

            SharedPreferencesUtil util = new SharedPreferencesUtil(context);
            util.putString(KEY_FUNC_CACHE, fi);

            this.functionInfo = functionInfo;
            this.functionInfoString = fi;

            changeTabBudgeStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  操作角标
     */
    public void operatorBudge(Map param) {

        // Runs only when the database opened; the tab state is recomputed before listeners hear
        // the badge id returned by operator.
        if (initBudgeDb()) {
            String badge_id = budgeDb.operator(param);
            changeTabBudgeStatus();
            budgeChangeCallback(badge_id);
        }
    }

    /**
     *  改变Tab角标状态
     */
    private void changeTabBudgeStatus() {
        // Acts only for a logged-in user (id above 0) with a listener while the page is "me".
        if ((URLParam.getUserId() <= 0) || (listener == null) || !"me".equals(this.pageName)) {
            return;
        }

        // Without data it loads the cache and the network; with nothing cached it returns and
        // setFunctionInfo recomputes once data arrives.
        if (functionInfo == null) {
            getFunctionInfoFromCache();
            getFunctionInfoFromNetwork();
        }
        if (functionInfo == null) {
            return ;
        } else {

            // Each function's non-empty message string is used as a badge id for the count.
            List<String> ids = new ArrayList<>();

            if (functionInfo.getFuncs() != null) {
                for (FunctionInfo.Function function : functionInfo.getFuncs()) {
                    if (function != null && function.getMessage() != null && function.getMessage().length() > 0) {
                        ids.add(function.getMessage());
                    }
                }
            }

            // With no ids or no database, tabBudgeShow is left untouched and no callback is sent.
            if (ids.isEmpty() || !initBudgeDb()) {
                return ;
            }

            long num = budgeDb.countRows(ids);
            // Starting from false, a count of 3 sends visible; a later 0 sends invisible;
            // repeating the same state sends nothing.
            if (tabBudgeShow != (num > 0)) {
                tabBudgeShow = (num > 0);
                BadgetStatus badgetStatus = new BadgetStatus();
                badgetStatus.setIsVisible(tabBudgeShow);
                badgetStatus.setMessage(" ");
                badgetStatus.setType(ProtocolConstant.TYPE_BADGET.NOT_MSG);

                listener.onChange("me", badgetStatus);
            }
        }
    }

    /**
     *  注册TabBudge回调
     */
    public void registerBudgeChangeListener(BudgeChangeListener listener, String badge_id) {
        // A null badge id is stored as "", so that listener receives every badge change.
        mBudgeChangeMap.put(listener, badge_id == null ? "" : badge_id);
    }

    /**
     *  注销TabBudge回调
     */
    public void unregisterBudgeChangeListener(BudgeChangeListener listener) {
        mBudgeChangeMap.remove(listener);
    }

    /**
     * 角标变化回调
     */
    private void budgeChangeCallback(String badge_id) {
        // A null or empty id notifies nobody.
        if ((badge_id == null) || badge_id.equals("")) {
            return ;
        }

        Map<BudgeChangeListener, String> snapshot;
        // Iterating a synchronizedMap needs its lock, so entries are copied under it and callbacks
        // run on the copy outside the lock.
        synchronized (mBudgeChangeMap) {
            snapshot = new HashMap<>(mBudgeChangeMap);
        }
        for (Map.Entry<BudgeChangeListener, String> entry : snapshot.entrySet()) {
            // A listener registered with "" gets every id; one registered with "a" gets only "a".
            if ((entry.getKey() != null) && ("".equals(entry.getValue()) || badge_id.equals(entry.getValue()))) {
                entry.getKey().onBudgeChange(badge_id);
            }
        }
    }

    /**
     * 获取角标数据
     */
    public BudgeInfo queryForId(String badge_id) {
        // Returns null when the database cannot open or no row matches.
        if (initBudgeDb()) {
            return budgeDb.queryForId(badge_id);
        } else {
            return null;
        }
    }

    /**
     * 清除积分角标
     */
    public void clearRewardsBadge() {
        // The success callback ignores the response, and failures use StarCallBack's default
        // handling.
        TaskCmd.clearRewards(new StarCallBack<HashMap>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HashMap result) {}
        });
    }

}
