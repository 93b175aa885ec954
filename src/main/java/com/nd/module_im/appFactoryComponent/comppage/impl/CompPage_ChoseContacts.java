/*
 * Multi-person picker page, reachable only for a result. goPageForResult reads preselected IDs, a
 * count limit, the virtual group switch, a title and an optional confirm event from the URI. It
 * then starts SelectMemberActivity with a SelectUserAction built from the limit, the number
 * preselected and the event. On confirm, that action either returns the chosen IDs as an activity
 * result or fires the confirm event through AppFactory.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 *  多选选人页
 *
 */

public class CompPage_ChoseContacts extends CompPage_Base {
    //页面标识
    private static final String PAGE_CHOOSE_USERS = "contact_choose_multi";

    //参数
    private static final String PARAM_TITLE = "title"; //页面标题
    /**
     * Zero, the default, means no limit is enforced in SelectUserAction.
     */
    private static final String PARAM_LIMIT_SIZE = "limitSize"; //选择人数数量限制  int
    /**
     * Comma-separated user IDs; e.g. "a,b" preselects two users.
     */
    private static final String PARAM_CHECKS = "selUids";           // 已选uid
    /**
     * Names an event to fire on confirm instead of returning an activity result.
     */
    private static final String PARAM_CONFIRM_EVENT = "confirmEvent";

    // 结果
    private static final String RESULT_UIDS = "uids";

    public CompPage_ChoseContacts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHOOSE_USERS;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        ArrayList<String> selectedList = null;
        int limit = 0;
        boolean showIVorg = true;
        String title = null;
        String confirmEvent = null;

        Map<String, String> paramMap = uri.getParam();
        if (paramMap != null) {

            if(paramMap.containsKey(PARAM_CHECKS)) {
                String str = paramMap.get(PARAM_CHECKS);
                // Splits on bare commas with no trimming, so "a, b" keeps the leading space in the
                // second ID.
                String[] split = str.split(",");
                selectedList = new ArrayList<>(Arrays.asList(split));
            }
            if (paramMap.containsKey(PARAM_LIMIT_SIZE)) {
                limit = CommonUtils.getInt(paramMap.get(PARAM_LIMIT_SIZE));
            }

            //是否显示虚拟组
            String showVOrgStr = paramMap.get(CompPage_ChoseContact.PARAM_SHOW_VORG);
            // Same rule as the single picker: only "0" hides virtual groups.
            showIVorg = !CompPage_ChoseContact.VORG_GONE.equals(showVOrgStr);

            if (paramMap.containsKey(PARAM_TITLE)) {
                title = paramMap.get(PARAM_TITLE);
            }
            if (paramMap.containsKey(PARAM_CONFIRM_EVENT)) {
                confirmEvent = paramMap.get(PARAM_CONFIRM_EVENT);
            }

        }
        // From here on the list is never null, so its size is the preselected count, zero when
        // none were given.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }

        // Passed to the screen together with the limit, and formatted with the limit itself.
        String exceedMessage = String.format(callBackListener.getActivityContext().getString(R.string.im_chat_exceed_selected_user_limit), limit);

        SelectMemberActivity.startForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode(),
                selectedList, new SelectUserAction(limit, selectedList.size(), confirmEvent), showIVorg, title, limit, exceedMessage);
    }

    /**
     * Confirm handler for the member screen; keeps the limit, the preselected count and the
     * confirm event captured at launch.
     */
    public static class SelectUserAction implements SelectMemberActivity.Action {
        private int mLimit;
        private int mSelected;
        private String mConfirmEvent;

        public SelectUserAction(int limit, int selected, String confirmEvent) {
            mLimit = limit;
            mSelected = selected;
            mConfirmEvent = confirmEvent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> checks, int halfCheckedNumber) {
            // When a limit is set, a confirmation with more checked users than the limit is
            // refused and the screen stays open; e.g. with limit 5, six checks are refused and
            // five pass. The toast's number is the preselected count plus the limit.
            if (mLimit != 0 && checks.size() > mLimit) {
                ToastUtils.display(activity, String.format(activity.getString(R.string.im_chat_exceed_selected_user_limit), mSelected + mLimit));
                return;
            }
            // Without a confirm event, the checked IDs go back as an extra under "uids" with
            // RESULT_OK, the keyboard is hidden and the screen closes. With an event, the IDs are
            // sent to it and the screen stays open, since finish is not called.
            if  (TextUtils.isEmpty(mConfirmEvent)) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_UIDS, checks);
                activity.setResult(Activity.RESULT_OK, intent);
                // 关闭键盘
                ActivityUtil.hideSoftInput(activity);
                activity.finish();
            } else {
                MapScriptable<String, Object> data = new MapScriptable<>();
                data.put(RESULT_UIDS, checks);
                AppFactory.instance().triggerEvent(activity, mConfirmEvent, data);
            }
        }


    }
}
