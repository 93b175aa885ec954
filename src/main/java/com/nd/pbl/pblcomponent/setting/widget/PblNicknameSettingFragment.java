package com.nd.pbl.pblcomponent.setting.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.PblSettingEditNameActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingEditRemarkActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingSelectLanguageActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingTextNewActivity;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingSelectInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ActivityStack;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Fields are filled lazily: the adapter is built on the first load, and each dialog on its first
 * use. All of them are then reused for the fragment's lifetime.
 */
public class PblNicknameSettingFragment extends BaseFragment {
    private long otherUserId;
    private boolean isOtherUser;
    private NewSettingAdapter adapter;
    private ListView starapp_life_personal_setting_list;
    private SelectDialog selectEditDialog;
    private SelectDialog nameEditDialog;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_personal_setting_new;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        starapp_life_personal_setting_list = (ListView) findView(R.id.starapp_life_personal_setting_list);

        // If the component is missing, the empty string is used, so the digits check below fails
        // and otherUserId stays 0.
        String userIdString = LifeComponent.instance() == null ? "" : String.valueOf(LifeComponent.instance().getPropertyString(getActivity().getIntent(), "uid"));
        // matches needs the whole string to be digits. "42" gives 42, while "", "-5" or "12a" give
        // 0.
        otherUserId = userIdString.matches("\\d+") ? Long.parseLong(userIdString) : 0;
        // Example: uid "42" while the signed-in id is 42 gives false, so the personal data path is
        // used.
        isOtherUser = otherUserId!= 0 && otherUserId != URLParam.getUserId();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes edits saved in the activities started from this list
        // show up on return.
        loadData();
    }

    public void loadData(){
        if (isOtherUser) {
            loadOtherUserData();
        } else {
            loadPersonalUserData();
        }
    }

    private void loadPersonalUserData() {
        // The user lookup is nested inside the settings reply, so the merge runs only once both
        // have arrived. This path passes 0 as the user id, not otherUserId.
        NewSettingCmd.loadSettingData(new StarCallBack<NewSettingInfo>() {
            @Override
            public void onSuccess(final NewSettingInfo result) {
                // A null reply or a reply with no item groups leaves the list as it was.
                if(result == null || result.getItems() == null){
                    return;
                }

                UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
                    @Override
                    public void onSuccess(UcUserInfo user) {
                        // A reply that arrives after the screen was left is dropped.
                        if (isAdded()) {
                            setData(result.getItems(),user);
                        }
                    }
                }, 0 );

            }
        });
    }

    private void loadOtherUserData() {
        // Mirrors loadPersonalUserData, but both requests carry otherUserId.
        NewSettingCmd.loadOthersSettingData(new StarCallBack<NewSettingInfo>() {
            @Override
            public void onSuccess(final NewSettingInfo result) {
                if(result == null || result.getItems() == null){
                    return;
                }

                UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
                    @Override
                    public void onSuccess(UcUserInfo user) {
                        // A reply that arrives after the screen was left is dropped.
                        if (isAdded()) {
                            setData(result.getItems(),user);
                        }
                    }
                }, otherUserId );

            }
        },otherUserId);
    }

    /**
     * Merging happens before the adapter sees the items, because mergeUcItems edits the item
     * objects in place.
     */
    private void setData(NewSettingInfo.Item[][] items, UcUserInfo user) {
        mergeUcItems(items, user);
        setAdapterDataForListView(items);
    }

    private void setAdapterDataForListView(NewSettingInfo.Item[][] items) {
        // The adapter and click listener are created only once. Later loads just re-init the same
        // adapter with fresh items.
        if(adapter == null) {
            adapter = new NewSettingAdapter(getContext());
            starapp_life_personal_setting_list.setAdapter(adapter);

            starapp_life_personal_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewSettingInfo.Item item = (NewSettingInfo.Item) adapter.getItem(position);
                    // Rows whose link is null or only whitespace ignore taps, which also keeps the
                    // switch on the link away from null.
                    if (item != null && item.getLink() != null && item.getLink().trim().length() != 0) {
                        setListItemEvent(item);
                    }
                }
            });
        }

        /*如果返回登出则需要额外加一行*/
        if(LifeComponent.instance().getPropertyBool(getActivity().getIntent(), "card_msg_logout", false) && !isOtherUser){
            items = setLogoutItem(items);
        }

        adapter.init(items);
    }

    @NonNull
    private NewSettingInfo.Item[][] setLogoutItem(NewSettingInfo.Item[][] items) {
        int groupIdx;
        int colIdx;
        if (items == null || items.length == 0){
            groupIdx = 1;
            colIdx = 0;
            items = new NewSettingInfo.Item[][]{new NewSettingInfo.Item[1]};
        }else{
            groupIdx = items.length;
            colIdx = items[groupIdx - 1].length ;
            items[groupIdx - 1] = Arrays.copyOf(items[groupIdx - 1], colIdx + 1);
        }

        NewSettingInfo.Item[] item = items[groupIdx - 1];

        // The row's link is "logout", which setListItemEvent routes to the logout page.
        item[colIdx] = new NewSettingInfo.ItemText();
        item[colIdx].setValueType("text");
        item[colIdx].setName(getString(R.string.starapp_life_setting_logout));
        item[colIdx].setCode("logout");
        item[colIdx].setLink("logout");
        return items;
    }


    /**
     * Each branch is chosen by the row's link. The avatar and qrcode pages, and the remark editor,
     * get otherUserId, which is 0 when the intent had no usable uid.
     */
    private void setListItemEvent(NewSettingInfo.Item item) {
        switch (item.getLink()) {
            case "signature":
            case "claimFlower":
                Intent signIntent = new Intent(getContext(), PblSettingTextNewActivity.class);
                signIntent.putExtra("item", item);
                startActivity(signIntent);
                break;
            case "pic":
            case "picts":
                URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid="+otherUserId);

                break;
            case "sex":
                openSelectEditDialog(item);
                break;
            case "qrcode":
                URLParam.goPage(getContext(), "cmp://com.nd.pbl.pblcomponent/qrcode?uid="+otherUserId);
                break;
            case "setRemark":
                Intent setIntent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
                setIntent.putExtra("from_secondary_page_title",item.getName());
                setIntent.putExtra("edit_remark_content",item.getValueText());
                setIntent.putExtra("edit_remark_type",item.getLink());
                setIntent.putExtra("uid",otherUserId);
                startActivity(setIntent);
                break;
            // The three name links open the same editor. They differ only in language_type (3
            // real, 1 former, 0 language) and in the page title.
            case "realName":
                Intent realIntent = new Intent(getContext(),PblSettingEditNameActivity.class);
                realIntent.putExtra("from_secondary_page_title",
                        getString(R.string.starapp_life_edit_language_title,item.getName()));
                realIntent.putExtra("language_code",item.getCode());
                realIntent.putExtra("language_type", 3);
                startActivity(realIntent);
                break;
            case "formerName":
                Intent formerIntent = new Intent(getContext(),PblSettingEditNameActivity.class);
                formerIntent.putExtra("from_secondary_page_title",
                        getString(R.string.starapp_life_edit_language_title,item.getName()));
                formerIntent.putExtra("language_code",item.getCode());
                formerIntent.putExtra("language_type", 1);
                startActivity(formerIntent);
                break;
            case "languageName":
                Intent languageIntent = new Intent(getContext(),PblSettingEditNameActivity.class);
                languageIntent.putExtra("from_secondary_page_title",
                        getString(R.string.starapp_life_edit_other_language));
                languageIntent.putExtra("language_code",item.getCode());
                languageIntent.putExtra("language_type", 0);
                startActivity(languageIntent);
                break;
            case "nickName":
                Intent nickIntent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
                nickIntent.putExtra("from_secondary_page_title",
                        getString(R.string.starapp_life_edit_language_title,item.getName()));
                nickIntent.putExtra("edit_remark_content", item.getValueText());
                nickIntent.putExtra("edit_remark_type", item.getLink());
                startActivity(nickIntent);
                break;
            case "addName":
                openNameEditDialog(item);
                break;
            case "logout":
                // After opening the logout page, every activity tracked by ActivityStack is
                // finished.
                URLParam.goPage(getContext(), "cmp://com.nd.sdp.uc_component/logout");
                ActivityStack.finishAll();
                break;
            default:
                // Any other link is treated as a page address in its own right.
                URLParam.goPage(getContext(), item.getLink());

                break;
        }
    }


    /**
     * 合并UC的部分字段信息
     */
    private void mergeUcItems(NewSettingInfo.Item[][] items, UcUserInfo user) {
        // With no user info, or no items, the rows keep the values sent by the settings reply.
        if(items == null || user == null) {
            return;
        }

        for (NewSettingInfo.Item[] item : items) {
            for (NewSettingInfo.Item it : item) {
                // Only the nickName, pic/picts and signature codes are overwritten, and the other
                // rows are left alone.
                switch (it.getCode()) {
                    case "nickName":
                        it.setValueText(user.getNickName());
                        break;
                    case "pic":
                    case "picts":
                        it.setValueText(user.getAvatar());
                        break;
                    case "signature":
                        it.setValueText(user.getSignature());
                        break;
                }
            }

        }
    }


    /**
     * Lists the item's addable name kinds plus a final cancel entry. It does nothing when the item
     * carries no names.
     */
    private void openNameEditDialog(NewSettingInfo.Item item) {
        if (nameEditDialog == null) {
            nameEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
            nameEditDialog.setCanceledOnTouchOutside(true);
        }

        final NewSettingInfo.NewName[] items = item.getValueName();
        if (items == null || items.length == 0) {
            return;
        }
        // The listener is replaced on each open so that it refers to this item's names and not
        // those from an earlier open.
        nameEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
            @Override
            public void onClickItem(int index, String item) {
                // The last index is the cancel entry. Example: with 2 names, index 2 only
                // dismisses.
                if (index < items.length) {
                    doNameEdit( items[index]);
                }
                nameEditDialog.dismiss();
            }
        });

        String[] itemsStr = new String[items.length + 1];
        for (int i = 0; i < items.length; i++) {
            itemsStr[i] = items[i].getText();
        }
        itemsStr[items.length] = getString(R.string.starapp_life_cancel);
        nameEditDialog.setItemText(itemsStr);
        nameEditDialog.show();
    }

    /**
     * The nickname choice opens the remark editor with the delete option hidden. The three name
     * kinds open language selection in add mode with the name's type. Any other link does nothing.
     */
    private void doNameEdit(NewSettingInfo.NewName newName) {
        switch (newName.getLink()){
            case "nickName":
                Intent nickIntent = new Intent(getContext(), PblSettingEditRemarkActivity.class);
                nickIntent.putExtra("from_secondary_page_title",newName.getText());
                nickIntent.putExtra("remark_is_delete_show",false);
                nickIntent.putExtra("edit_remark_type",newName.getLink());
                startActivity(nickIntent);
                break;
            case "formerName":
            case "languageName":
            case "realName":
                Intent intent = new Intent(getContext(), PblSettingSelectLanguageActivity.class);
                intent.putExtra("language_add", true);
                intent.putExtra("language_type",newName.getNameType());
                intent.putExtra("from_secondary_page_title",newName.getText());
                startActivity(intent);
                break;
        }
    }


    /**
     * The choices come from the server for this item's code. An empty or failed reply, or one that
     * arrives after the screen was left, never shows the dialog.
     */
    private void openSelectEditDialog(final NewSettingInfo.Item item) {
        if (selectEditDialog == null) {
            selectEditDialog = new SelectDialog(getContext(), R.style.starapp_life_dialog_style);
            selectEditDialog.setCanceledOnTouchOutside(true);
        }

        NewSettingCmd.getSelectList(new StarCallBack<SettingSelectInfo>() {
            @Override
            public void onSuccess(final SettingSelectInfo result) {
                if (!isAdded() || result == null || result.getItems() == null || result.getItems().length == 0) {
                    return;
                }

                // The listener is rebound on every reply so it uses this reply's choices and the
                // item that was tapped.
                selectEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {
                    @Override
                    public void onClickItem(int index, String text) {
                        // The index equal to the choice count is the cancel entry, which only
                        // dismisses. A real choice posts the chosen value for this item.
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
     * Only success is handled here, and on success the whole list reloads so that the new value is
     * fetched from the server.
     */
    private void doTextEdit(SettingPostInfo info,String value) {
        NewSettingCmd.editSettingData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                loadData();
            }
        }, info, value);
    }
}
