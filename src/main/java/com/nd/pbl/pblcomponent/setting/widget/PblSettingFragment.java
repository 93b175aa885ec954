package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.PblSettingTextActivity;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;

import java.util.Arrays;
import java.util.HashMap;

public class PblSettingFragment extends BaseFragment {

    private SettingAdapter adapter;
    private ListView starapp_life_personal_setting_list;
    private SelectDialog selectEditDialog;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_personal_setting;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        starapp_life_personal_setting_list = (ListView) findView(R.id.starapp_life_personal_setting_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows values edited in the activities started from this list.
        loadData();
    }

    public void loadData(){
        // The user lookup runs only after a non-null settings reply, so both results are ready
        // when setData runs. The id passed to the lookup is 0.
        SettingCmd.loadSettingData(new StarCallBack<SettingInfo>() {
            @Override
            public void onSuccess(final SettingInfo result) {
                if(result == null || result.getItems() == null){
                    return;
                }

                UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
                    @Override
                    public void onSuccess(UcUserInfo user) {
                        // 合并UC的部分信息; a reply that arrives after the screen was left is dropped
                        if (isAdded()) {
                            setData(result.getItems(),user);
                        }
                    }
                }, 0 );

            }
        });
    }

    private void setData(SettingInfo.Item[] items, UcUserInfo user) {
        // With no items or no user, the merge is skipped and the rows keep the values sent by the
        // settings reply.
        if(items != null && user != null) {
            //合并UC的部分字段信息
            int len = items.length;
            for (int i = 0; i < len; i++) {
                SettingInfo.Item item = items[i];
                // Only the nickName, pic/picts and signature codes take values from the user.
                // Other rows are left as received.
                switch (item.getCode()) {
                    case "nickName":
                        item.setValueText(user.getNickName());
                        break;
                    case "pic":
                    case "picts":
                        item.setValueText(user.getAvatar());
                        break;
                    case "signature":
                        item.setValueText(user.getSignature());
                        break;
                }

            }
        }

        // The adapter and tap listener are built on the first load only. Later loads only re-init
        // the same adapter.
        if(adapter == null){
            adapter = new SettingAdapter();
            starapp_life_personal_setting_list.setAdapter(adapter);

            starapp_life_personal_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SettingInfo.Item item = (SettingInfo.Item) adapter.getItem(position);
                    // Rows with a null or blank link ignore taps, which keeps the string switch
                    // away from null.
                    if (item != null && item.getLink() != null && item.getLink().trim().length() != 0) {
                        switch (item.getLink()) {
                            case "signature":
                            case "claimFlower":
                            // Here nickname edits go to the same text editor as signature and
                            // claimFlower, with the whole item passed along.
                            case "nickName":

                                Intent signIntent = new Intent(getContext(), PblSettingTextActivity.class);
                                signIntent.putExtra("item", item);
                                startActivity(signIntent);
                                break;
                            case "pic":
                            case "picts":

                                URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/settingAvatar");
                                break;
                            case "sex":

                                openSelectEditDialog(item);
                                break;
                            case "qrcode":

                                URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/qrcode");
                                break;
                            case "logout":

                                // After opening the logout page, every activity tracked by
                                // ActivityStack is finished.
                                URLParam.goPage(getContext(), "cmp://com.nd.sdp.uc_component/logout");
                                ActivityStack.finishAll();
                                break;
                            default:

                                // Any other link is opened as a page address in its own right.
                                URLParam.goPage(getContext(), item.getLink());

                                break;
                        }
                    }

                }
            });
        }

		//如果返回登出则需要额外加一行；
		if(LifeComponent.instance()!=null&&LifeComponent.instance().getPropertyBool(getActivity().getIntent(), "card_msg_logout", false)){

			// Example: 5 items are copied into an array of length 6, and index 5 gets the logout
			// row. A null list becomes a single logout row.
			if(items == null){
				items = new SettingInfo.Item[1];
			}else{
				items = Arrays.copyOf(items, items.length+1);
			}

			int i = items.length -1;
			items[i] = new SettingInfo.ItemText();
			items[i].setValueType("text");
			items[i].setName(getString(R.string.starapp_life_setting_logout));
			items[i].setCode("logout");
			items[i].setLink("logout");
		}

        adapter.init(items);
    }

    /**
     * The dialog is created once and reused. Its entries and listener are replaced on every reply.
     */
    private void openSelectEditDialog(final SettingInfo.Item item) {
        if (selectEditDialog == null) {
            selectEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
            selectEditDialog.setCanceledOnTouchOutside(true);
        }

        // The choice list is fetched for this item's code each time; a missing or empty reply, or
        // one that arrives after the screen was left, shows nothing.
        SettingCmd.getSelectList(new StarCallBack<SettingSelectInfo>() {
            @Override
            public void onSuccess(final SettingSelectInfo result) {
                if (!isAdded() || result == null || result.getItems() == null || result.getItems().length == 0) {
                    return;
                }

                selectEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                    @Override
                    public void onClickItem(int index, String text) {
                        // The index equal to the choice count is the appended cancel entry, which
                        // only dismisses. A real choice posts that choice's value for this item.
                        if (index < result.getItems().length) {
                            SettingPostInfo info = SettingPostInfo.create(getContext(), item);
                            doTextEdit(info,result.getItems()[index].getValue());
                        }
                        selectEditDialog.dismiss();
                    }
                });

                String[] items = new String[result.getItems().length + 1];
                for (int i = 0; i < result.getItems().length; i++) {
                    items[i] = result.getItems()[i].getText();
                }

                items[result.getItems().length] =  getString(R.string.starapp_life_cancel);
                selectEditDialog.setItemText(items);
                selectEditDialog.show();
            }
        }, item.getCode());
    }

    /**
     * Only success is handled, and on success the whole list reloads so the saved value is fetched
     * again.
     */
    private void doTextEdit(SettingPostInfo info,String value) {
        SettingCmd.editSettingData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                loadData();
            }
        }, info, value);
    }
}
