/*
 * Wraps the task and reward endpoints behind static calls, each of which builds a BaseRequest and
 * passes it with a StarCallBack to doHttpCommand. The list loaders and receiveReward read the
 * use_task2 property on every call. When it is off they issue one GET or POST against the v0.8
 * ${_url} service; when it is on they switch to the V2 methods on the ${_taskUrl} service. The V2
 * loaders fetch several sources on parallel threads, wait on a CountDownLatch, then turn the newer
 * task and reward shapes into the older TaskListInfo and TaskRewardInfo results, so callers get
 * one type either way. Every request starts from URLParam.getGlobalParam() for its placeholder
 * values.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.task.domain.DictInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfoV2;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfoV2;
import com.nd.pbl.pblcomponent.task.domain.UserBasicInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ISO8601Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Holds only static entry points and no instance state, so every call builds its own params,
 * latch, result map and output objects.
 */
public class TaskCmd extends BaseCmd
{
    /**
     * Loads the user's task list as a TaskListInfo. use_task2 is read on each call, so a changed
     * property takes effect on the next load. The default of false keeps the v0.8 usertask
     * endpoint.
     */
    public static void loadTaskListData(final StarCallBack<TaskListInfo> callback)
    {
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            loadTaskListDataV2(callback);
        } else {
            doHttpCommand(new BaseRequest<TaskListInfo>(){
                @Override
                public TaskListInfo execute() throws Exception {
                    Map<String, Object> params = URLParam.getGlobalParam();
                    // The v0.8 response is decoded straight into TaskListInfo with no further
                    // processing, unlike the V2 path, which assembles the same type field by
                    // field.
                    return getDao().doGet("${_url}/v0.8/${_orgName}/usertask?uid=${_userId}", params, TaskListInfo.class);
                }
           }, callback);
        }
    }

    /**
     * Makes the same switch as loadTaskListData for the reward list. With the flag off it does one
     * GET of userReward decoded as TaskRewardInfo; with it on it delegates to
     * loadTaskRewardDataV2.
     */
    public static void loadTaskRewardData(final StarCallBack<TaskRewardInfo> callback)
    {
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            loadTaskRewardDataV2(callback);
        } else {
            doHttpCommand(new BaseRequest<TaskRewardInfo>(){
                @Override
                public TaskRewardInfo execute() throws Exception {
                    Map<String, Object> params = URLParam.getGlobalParam();
                    return getDao().doGet("${_url}/v0.8/${_orgName}/rewards/userReward?uid=${_userId}", params, TaskRewardInfo.class);
                }
           }, callback);
        }
    }

    /**
     * Claims a reward. On the v0.8 path both code and number go into the request body. On the V2
     * path only code is used and number is ignored.
     */
    public static void receiveReward(final StarCallBack<HashMap> callBack, final String code, final int number)
    {
        if (LifeComponent.instance().getPropertyBool("use_task2", false)) {
            receiveRewardV2(callBack, code, number);
        } else {
            doHttpCommand(new BaseRequest<HashMap>(){
               @Override
               public HashMap execute() throws Exception {
        
                   Map<String, Object> params = URLParam.getGlobalParam();
                   // The request body is built separately from params. user_id is copied from the
                   // global _userId entry, so the body and the URL placeholders refer to the same
                   // user.
                   Map<String, Object> req = new HashMap<>();
        
                   req.put("user_id", params.get("_userId"));
                   req.put("task_code", code);
                   req.put("number", number);
        
                   // The response is decoded as a raw HashMap and handed on to callBack without
                   // being inspected here.
                   return getDao().doPost("${_url}/v0.8/${_orgName}/drawReward/levelUp", req, params, HashMap.class);
               }
           }, callBack);
        }
    }

    /**
     * Posts to the gain action with no body, so the reward is identified only by the path segment.
     */
    public static void receiveRewardV2(final StarCallBack<HashMap> callBack, final String code, final int number)
    {
        doHttpCommand(new BaseRequest<HashMap>(){
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                // Adding rewardCode to params gives the ${rewardCode} placeholder in the path
                // below a value to take.
                params.put("rewardCode", code);
                return getDao().doPost("${_taskUrl}/v0.1/userrewards/${rewardCode}/actions/gain", null, params, HashMap.class);
            }
        }, callBack);
    }

    /**
     * Sends a PATCH with no body to readUserRewards on the v0.8 service. Unlike the loaders, it
     * does not consult use_task2.
     */
    public static void clearRewards(final StarCallBack<HashMap> callBack)
    {
        doHttpCommand(new BaseRequest<HashMap>(){
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                return getDao().doPatch("${_url}/v0.8/${_orgName}/readUserRewards", null, params, HashMap.class);
            }
        }, callBack);
    }

    /**
     * Posts the init action for the user's tasks on the ${_taskUrl} service, whatever use_task2 is
     * set to.
     */
    public static void initNewlyTask(final StarCallBack<HashMap> callBack)
    {
        doHttpCommand(new BaseRequest<HashMap>(){
            @Override
            public HashMap execute() throws Exception {
                Map<String, Object> params = URLParam.getGlobalParam();
                return getDao().doPost("${_taskUrl}/v0.1/usertasks/actions/init",
                        null, params, HashMap.class);
            }
        }, callBack);
    }

    /**
     * Builds a v0.8-shaped TaskListInfo from four sources fetched in parallel: the vip flag from a
     * kv provider, level and balances from userBasic, the V2 task list, and the cycle dictionary
     * used to label each task.
     */
    public static void loadTaskListDataV2(StarCallBack<TaskListInfo> callback)
    {
        doHttpCommand(new BaseRequest<TaskListInfo>(){
            @SuppressWarnings({ "rawtypes", "unchecked" })
            @Override
            public TaskListInfo execute() throws Exception {
                TaskListInfo.Result result = new TaskListInfo.Result();
                Context context = AppContextUtils.getContext();
                final Map<String,Object> params = URLParam.getGlobalParam();
                // The map is synchronized because the four worker threads write into it at once.
                // It is read only after the latch releases, on the thread running execute.
                Map<String, Object> map = Collections.synchronizedMap(new HashMap<String, Object>());
                // The count matches the four threads started below. Each thread counts down once
                // after its try/catch, so await returns once all have finished, whether they
                // succeeded or caught an Exception.
                CountDownLatch downLatch = new CountDownLatch(4);
                // 获取vip
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // If the kv provider is absent, nothing is stored under "vip". The
                            // later lookup then yields null and no vip marker is added.
                            IKvDataProvider iconProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-sync-provider");
                            if(iconProvider != null){
                                String vip = iconProvider.getString(String.valueOf(params.get("_userId")));
                                map.put("vip", vip);
                            }
                        } catch (Exception e) {
                            // All threads share the single "e" key, so when several fail, only the
                            // last Exception written is kept and rethrown.
                            map.put("e", e);
                        }
                        downLatch.countDown();
                    }
                }).start();
                // 获取等级信息
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // All four threads read the same params map and none of them writes to
                            // it.
                            UserBasicInfo userBasic = getDao().doGet("${_url}/v0.8/${_orgName}/data/userBasic?uid=${_userId}", params, UserBasicInfo.class);
                            map.put("userBasic", userBasic);
                        } catch (Exception e) {
                            map.put("e", e);
                        }

                        downLatch.countDown();
                    }
                }).start();
                // 获取任务列表
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // The task list comes from the v0.1 ${_taskUrl} service, while level,
                            // gold and flowers come from the v0.8 ${_url} service.
                            TaskListInfoV2 taskListInfoV2 = getDao().doGet("${_taskUrl}/v0.1/tasklist/pbl/tasks", params, TaskListInfoV2.class);
                            map.put("taskListInfoV2", taskListInfoV2);
                        } catch (Exception e) {
                            map.put("e", e);
                        }

                        downLatch.countDown();
                    }
                }).start();
                // 获取周期
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // The cycle dictionary is queried with an empty map as the body, not
                            // null.
                            DictInfo dictInfo = getDao().doPost("${_taskUrl}/v0.1/dict/cycle/query", new HashMap<String, Object>(), params, DictInfo.class);
                            map.put("dictInfo", dictInfo);
                        } catch (Exception e) {
                            map.put("e", e);
                        }

                        downLatch.countDown();
                    }
                }).start();
                // Blocks the executing thread until all four countDown calls have happened. There
                // is no timeout, so a source that never returns holds the request here.
                downLatch.await();
                // A single failure aborts the whole load. Partial results are dropped and the
                // stored Exception propagates out of execute.
                if (map.containsKey("e")){
                    throw (Exception)map.get("e");
                }
                String vip = (String)map.get("vip");
                UserBasicInfo userBasic = (UserBasicInfo)map.get("userBasic");
                TaskListInfoV2 taskListInfoV2 = (TaskListInfoV2)map.get("taskListInfoV2");
                DictInfo dictInfo = (DictInfo)map.get("dictInfo");
                // Indexes dictionary entries by item_code so each task's cycle is resolved in one
                // lookup. Null entries are skipped, and for duplicate codes the last entry wins.
                Map<String, DictInfo.Dict> dictMap = new HashMap<>();
                if(dictInfo != null){
                    if(dictInfo.getItems() != null) {
                        for(DictInfo.Dict dict : dictInfo.getItems()){
                            if(dict != null){
                                dictMap.put(dict.getItem_code(), dict);
                            }
                        }
                    }
                }
                // The user is always attached, even when userBasic is missing, so callers get a
                // non-null user whose fields are simply unset.
                TaskListInfo.User user = new TaskListInfo.User();
                result.setUser(user);
                if(userBasic != null){
                    user.setExp(userBasic.getExp());
                    user.setLevel(userBasic.getLevel());
                    // The items array is set only when at least one balance exists, with flowers
                    // before gold. With both null it stays unset rather than empty.
                    if(userBasic.getRflowers() != null || userBasic.getGold() != null){
                        List<TaskListInfo.Item> items = new ArrayList<>();
                        if(userBasic.getRflowers() != null){
                            TaskListInfo.Item item = new TaskListInfo.Item();
                            item.setCode("rflowers");
                            // The icon is an android.resource URI that names a drawable in this
                            // app's own package.
                            item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_flower_white");
                            item.setValue(userBasic.getRflowers());
                            items.add(item);
                        }
                        if(userBasic.getGold() != null){
                            TaskListInfo.Item item = new TaskListInfo.Item();
                            item.setCode("gold");
                            item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_money_white");
                            item.setValue(userBasic.getGold());
                            items.add(item);
                        }
                        user.setItems(items.toArray(new TaskListInfo.Item[0]));
                    }
                }
                // Any vip string other than null, empty or "0" marks the user with one default Vip
                // entry. For example, "2" gives a one-element array and "0" gives none.
                if(vip != null && vip.length() > 0 && !"0".equals(vip)){
                    user.setVip(new TaskListInfo.Vip[] {new TaskListInfo.Vip()});
                }

                if(taskListInfoV2 != null && taskListInfoV2.getItems() != null){
                    // Counts tasks whose task_status is 1 as completed. For example, five items
                    // with two at status 1 give "2/5". An empty list gives "0/0" and no message.
                    int schedule = 0;
                    for(TaskListInfoV2.UserTask userTask : taskListInfoV2.getItems()){
                        if(userTask.getTask_status() == 1){
                            schedule += 1;
                        }
                    }
                    result.setSchedules(schedule + "/" + taskListInfoV2.getItems().length);
                    if(taskListInfoV2.getItems().length > 0){
                        // The message text comes from string resources and is set only when there
                        // is at least one task.
                        result.setMessage(context.getString(R.string.starapp_life_task_schedules_message));
                    }
                }
                // The pattern comes from a string resource, so end dates follow the app's
                // localized format. The formatter is created per call and used only on this
                // thread.
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.starapp_life_task_end_date_formatter), Locale.getDefault());
                if(taskListInfoV2 != null && taskListInfoV2.getItems() != null){
                    // The output array matches the server list one to one and every slot is filled
                    // below, so result index i is server task i.
                    result.setDataobj(new TaskListInfo.Dataobj[taskListInfoV2.getItems().length]);
                    TaskListInfo.Dataobj[] dataobjs = result.getDataobj();
                    for(int i = 0 ; i < dataobjs.length; i++){
                        TaskListInfo.Dataobj dataobj = new TaskListInfo.Dataobj();
                        dataobjs[i] = dataobj;
                        TaskListInfoV2.UserTask userTask = taskListInfoV2.getItems()[i];
                        // A task whose cycle has no dictionary entry keeps its icon and cycle
                        // label unset.
                        DictInfo.Dict dict = dictMap.get(userTask.getCycle());
                        if(dict != null) {
                            dataobj.setIcon(dict.getIcon());
                            dataobj.setCycle(dict.getName());
                        }
                        dataobj.setDesc(userTask.getDesc());
                        if(userTask.getReward_status() == 1){
                            dataobj.setStatus("done");
                        } else if(userTask.getTask_status() == 4){
                            dataobj.setStatus("expire");
                        } else {
                            dataobj.setStatus("todo");
                        }
                        dataobj.setName(userTask.getTask_name());
                        dataobj.setLink(userTask.getLink());
                        dataobj.setType(userTask.getType());
                        // An end date that fails to parse leaves endDate unset instead of failing
                        // the whole list.
                        try {
                            Date date = ISO8601Utils.parse(userTask.getEnd_date());
                            dataobj.setEndDate(format.format(date));
                        } catch (Exception e){
                            // ignore
                        }

                        // Progress is shown only when both values are present. For example, 3 and
                        // 10 give "3/10".
                        if(userTask.getSchedule() != null && userTask.getMax_schedule() != null){
                            dataobj.setSchedule(userTask.getSchedule() + "/" + userTask.getMax_schedule());
                        }
                        dataobj.setTarget(userTask.getTask_tag());
                        if(userTask.getReward_items() != null){
                            List<TaskListInfo.ActionReward> list = new ArrayList<>();
                            // Each reward item becomes one ActionReward, with the number before
                            // the name and a sign ensured. For example, num "10" and name "Gold"
                            // give "+10Gold", and "-2" gives "-2Gold". A null num keeps the icon
                            // but leaves desc unset.
                            for(TaskListInfoV2.RewardItem rewardItem : userTask.getReward_items()){
                                TaskListInfo.ActionReward actionReward = new TaskListInfo.ActionReward();
                                actionReward.setIcon(rewardItem.getIcon());
                                if(rewardItem.getNum() != null){
                                    if(rewardItem.getNum().startsWith("+") || rewardItem.getNum().startsWith("-")) {
                                        actionReward.setDesc(rewardItem.getNum() + rewardItem.getName());
                                    } else {
                                        actionReward.setDesc("+" + rewardItem.getNum() + rewardItem.getName());
                                    }
                                }
                                list.add(actionReward);
                            }
                            // toArray with a zero-length array returns a new array sized to the
                            // list, so an empty reward list yields an empty array rather than
                            // null.
                            dataobj.setActionRewards(list.toArray(new TaskListInfo.ActionReward[0]));
                        }
                        if(userTask.getBonuses() != null){
                            List<TaskListInfo.AuthReward> list = new ArrayList<>();
                            for(TaskListInfoV2.Bonus bonus : userTask.getBonuses()){
                                TaskListInfo.AuthReward authReward = new TaskListInfo.AuthReward();
                                authReward.setIcon(bonus.getIcon());
                                StringBuilder sb = new StringBuilder();
                                // The three-space separator is placed before every part and the
                                // first copy is cut off afterwards, so the parts end up joined by
                                // it with no leading gap.
                                String split = "   ";
                                if(bonus.getReward_items() != null){
                                    for(TaskListInfoV2.RewardItem rewardItem : bonus.getReward_items()){
                                        if(rewardItem.getNum() != null){
                                            // Bonus parts put the name before the number, the
                                            // opposite of the action-reward order. For example,
                                            // (Gold,"5") and (Exp,"-1") build "   Gold+5   Exp-1",
                                            // which is trimmed to "Gold+5   Exp-1".
                                            sb.append(split).append(rewardItem.getName());
                                            if(rewardItem.getNum().startsWith("+") || rewardItem.getNum().startsWith("-")) {
                                                // do nothing
                                            } else {
                                                sb.append("+");
                                            }
                                            sb.append(rewardItem.getNum());
                                        }
                                    }
                                }
                                // When no reward item in the bonus had a num, desc stays unset
                                // rather than becoming an empty string.
                                if(sb.length() > 0){
                                    authReward.setDesc(sb.substring(split.length()));
                                }
                                list.add(authReward);
                            }
                            dataobj.setAuthRewards(list.toArray(new TaskListInfo.AuthReward[0]));
                        }
                    }
                }
                // Wraps the result in a fresh TaskListInfo so the V2 data reaches the callback in
                // the same type the v0.8 endpoint returns.
                TaskListInfo info = new TaskListInfo();
                info.setResult(result);
                return info;
           }
        }, callback);

    }

    /**
     * Follows the pattern of loadTaskListDataV2 to build a TaskRewardInfo from the vip flag,
     * userBasic and the V2 user reward list. Reward items reuse the TaskListInfo reward types.
     */
    public static void loadTaskRewardDataV2(StarCallBack<TaskRewardInfo> callback)
    {
        doHttpCommand(new BaseRequest<TaskRewardInfo>(){
            @SuppressWarnings({ "rawtypes", "unchecked" })
            @Override
            public TaskRewardInfo execute() throws Exception {
                TaskRewardInfo.Result result = new TaskRewardInfo.Result();
                Context context = AppContextUtils.getContext();
                final Map<String,Object> params = URLParam.getGlobalParam();
                Map<String, Object> map = Collections.synchronizedMap(new HashMap<String, Object>());
                // The count is three, matching the vip, user basic and reward list threads. No
                // cycle dictionary is fetched for rewards.
                CountDownLatch downLatch = new CountDownLatch(3);
                // 获取vip
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            IKvDataProvider iconProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.pbl.vip-component:vip-sync-provider");
                            if(iconProvider != null){
                                String vip = iconProvider.getString(String.valueOf(params.get("_userId")));
                                map.put("vip", vip);
                            }
                        } catch (Exception e) {
                            map.put("e", e);
                        }
                        downLatch.countDown();
                    }
                }).start();
                // 获取等级信息
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            UserBasicInfo userBasic = getDao().doGet("${_url}/v0.8/${_orgName}/data/userBasic?uid=${_userId}", params, UserBasicInfo.class);
                            map.put("userBasic", userBasic);
                        } catch (Exception e) {
                            map.put("e", e);
                        }

                        downLatch.countDown();
                    }
                }).start();
                // 获取奖励列表
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            // Fetches the V2 reward list on the ${_taskUrl} service. A failure
                            // here is stored under the shared "e" key, like the other sources.
                            TaskRewardInfoV2 taskRewardInfoV2 = getDao().doGet("${_taskUrl}/v0.1/userrewards", params, TaskRewardInfoV2.class);
                            map.put("taskRewardInfoV2", taskRewardInfoV2);
                        } catch (Exception e) {
                            map.put("e", e);
                        }

                        downLatch.countDown();
                    }
                }).start();
                downLatch.await();
                // As in the task list loader, one failed source aborts the load, and only the last
                // stored Exception is rethrown.
                if (map.containsKey("e")){
                    throw (Exception)map.get("e");
                }
                String vip = (String)map.get("vip");
                UserBasicInfo userBasic = (UserBasicInfo)map.get("userBasic");
                TaskRewardInfoV2 taskRewardInfoV2 = (TaskRewardInfoV2)map.get("taskRewardInfoV2");
                // Reward results reuse TaskListInfo.User, filled exactly as in the task list
                // loader, including the balance items and the vip marker.
                TaskListInfo.User user = new TaskListInfo.User();
                result.setUser(user);
                if(userBasic != null){
                    user.setExp(userBasic.getExp());
                    user.setLevel(userBasic.getLevel());
                    if(userBasic.getRflowers() != null || userBasic.getGold() != null){
                        List<TaskListInfo.Item> items = new ArrayList<>();
                        if(userBasic.getRflowers() != null){
                            TaskListInfo.Item item = new TaskListInfo.Item();
                            item.setCode("rflowers");
                            item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_flower_white");
                            item.setValue(userBasic.getRflowers());
                            items.add(item);
                        }
                        if(userBasic.getGold() != null){
                            TaskListInfo.Item item = new TaskListInfo.Item();
                            item.setCode("gold");
                            item.setIcon("android.resource://" + context.getPackageName() + "/drawable/mine_top_pic_money_white");
                            item.setValue(userBasic.getGold());
                            items.add(item);
                        }
                        user.setItems(items.toArray(new TaskListInfo.Item[0]));
                    }
                }
                if(vip != null && vip.length() > 0 && !"0".equals(vip)){
                    user.setVip(new TaskListInfo.Vip[] {new TaskListInfo.Vip()});
                }

                // Uses the reward-specific date format resource rather than the task list one.
                SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.starapp_life_reward_end_date_formatter), Locale.getDefault());
                if(taskRewardInfoV2 != null && taskRewardInfoV2.getItems() != null){
                    result.setDataobj(new TaskRewardInfo.Dataobj[taskRewardInfoV2.getItems().length]);
                    TaskRewardInfo.Dataobj[] dataobjs = result.getDataobj();
                    for(int i = 0 ; i < dataobjs.length; i++){
                        TaskRewardInfo.Dataobj dataobj = new TaskRewardInfo.Dataobj();
                        dataobjs[i] = dataobj;
                        TaskRewardInfoV2.UserTask userTask = taskRewardInfoV2.getItems()[i];
                        if(userTask.getReward_status() == 1){
                            dataobj.setStatus("done");
                        } else if(userTask.getReward_status() == 2){
                            dataobj.setStatus("expire");
                        } else {
                            dataobj.setStatus("todo");
                        }
                        dataobj.setName(userTask.getTask_name());
                        try {
                            // Expiry is read from expire_time. A parse failure leaves endDate
                            // unset.
                            Date date = ISO8601Utils.parse(userTask.getExpire_time());
                            dataobj.setEndDate(format.format(date));
                        } catch (Exception e){
                            // ignore
                        }
                        dataobj.setTarget(userTask.getTask_tag());
                        // The multiplier is shown only above one. A count of 3 gives "×3"; 1 or 0
                        // gives nothing.
                        if(userTask.getReward_count() > 1){
                            dataobj.setNumber("×" + userTask.getReward_count());
                        }
                        // The reward code is kept as taskCode, the kind of code receiveRewardV2
                        // places in its gain path.
                        dataobj.setTaskCode(userTask.getReward_code());
                        if(userTask.getReward_items() != null){
                            List<TaskListInfo.ActionReward> list = new ArrayList<>();
                            // Uses the same action-reward formatting as the task list: the sign is
                            // ensured and the number comes before the name.
                            for(TaskListInfoV2.RewardItem rewardItem : userTask.getReward_items()){
                                TaskListInfo.ActionReward actionReward = new TaskListInfo.ActionReward();
                                actionReward.setIcon(rewardItem.getIcon());
                                if(rewardItem.getNum() != null){
                                    if(rewardItem.getNum().startsWith("+") || rewardItem.getNum().startsWith("-")) {
                                        actionReward.setDesc(rewardItem.getNum() + rewardItem.getName());
                                    } else {
                                        actionReward.setDesc("+" + rewardItem.getNum() + rewardItem.getName());
                                    }
                                }
                                list.add(actionReward);
                            }
                            dataobj.setActionRewards(list.toArray(new TaskListInfo.ActionReward[0]));
                        }
                        if(userTask.getBonuses() != null){
                            List<TaskListInfo.AuthReward> list = new ArrayList<>();
                            // Uses the same bonus formatting as the task list: parts are name then
                            // number, joined by three spaces with the leading separator cut off.
                            for(TaskListInfoV2.Bonus bonus : userTask.getBonuses()){
                                TaskListInfo.AuthReward authReward = new TaskListInfo.AuthReward();
                                authReward.setIcon(bonus.getIcon());
                                StringBuilder sb = new StringBuilder();
                                String split = "   ";
                                if(bonus.getReward_items() != null){
                                    for(TaskListInfoV2.RewardItem rewardItem : bonus.getReward_items()){
                                        if(rewardItem.getNum() != null){
                                            sb.append(split).append(rewardItem.getName());
                                            if(rewardItem.getNum().startsWith("+") || rewardItem.getNum().startsWith("-")) {
                                                // do nothing
                                            } else {
                                                sb.append("+");
                                            }
                                            sb.append(rewardItem.getNum());
                                        }
                                    }
                                }
                                if(sb.length() > 0){
                                    authReward.setDesc(sb.substring(split.length()));
                                }
                                list.add(authReward);
                            }
                            dataobj.setAuthRewards(list.toArray(new TaskListInfo.AuthReward[0]));
                        }
                    }
                }
                // Wraps the result in a fresh TaskRewardInfo so callers receive the same type as
                // on the v0.8 reward path.
                TaskRewardInfo info = new TaskRewardInfo();
                info.setResult(result);
                return info;
           }
        }, callback);
    }
}
