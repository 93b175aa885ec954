/*
 * Backs the member picker of CreateConferenceActivity with a list of ConfMember entries, where an
 * entry flagged isSystem is drawn as an add tile and every other entry as a person with a name, an
 * avatar and, except for the current user, a remove button. Up to four entries are shown, counting
 * the add tile. getView binds each entry through ViewHolder.setData, which tags the clickable view
 * with its ConfMember and attaches the one shared onClickListener. A click on the add tile opens
 * member selection for the current members. Chosen uris come back through addMembers, and a click
 * on a remove button deletes that member from the list.
 */
package com.nd.conference.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.ConfMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 邀请成员
 */
public class ConfMembersInviteAdapter extends BaseAdapter{

    /**
     * The caller's own list object is kept, not a copy, so every insert and removal made here also
     * shows in the list passed to the constructor.
     */
    private ArrayList<ConfMember> mdataList;
    private CreateConferenceActivity mActivity;

    public ConfMembersInviteAdapter(CreateConferenceActivity ctx, ArrayList<ConfMember> data){
        this.mActivity = ctx;
        this.mdataList = data;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inserts each uri at index size-1, in front of the last entry, until the list reaches four.
     * Trace from [me, add] with uris x, y, z: x gives [me, x, add], y gives [me, x, y, add], then
     * at size four the last entry is dropped and z goes in at index 2, giving [me, x, z, y], and
     * the loop stops.
     */
    public void addMembers(ArrayList<String> models){
        if (models == null){
            return;
        }
        // When four real members already fill the list, nothing is added and no refresh is made.
        if (!(mdataList.size() == 4 && !mdataList.get(3).isSystem)){
            for (int i = 0; i < models.size(); i++){
                // At four entries the last one is removed first, so the insert keeps the list at
                // four and no further uris are taken.
                if (mdataList.size() == 4){
                    mdataList.remove(mdataList.size() - 1);
                    mdataList.add(mdataList.size() - 1, new ConfMember(models.get(i)));
                    break;
                }else{
                    mdataList.add(mdataList.size() - 1, new ConfMember(models.get(i)));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.conf_member_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mdataList.get(position),onClickListener);
        return convertView;
    }

    /**
     * One listener serves every row: the clicked view's tag holds the ConfMember set in
     * ViewHolder.setData, and isSystem decides between opening selection and removing that member.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ConfMember){
                final ConfMember model = (ConfMember) v.getTag();
                // Gathers the uris of the current non-system members in list order and hands them,
                // with this activity and request code 10248, to the conference manager's invite
                // selection.
                if (model.isSystem){
                    // sized to the whole list; entries after the real members stay null
                    String[] models = new String[mdataList.size()];
                    int index = 0;
                    for (ConfMember mb : mdataList){
                        if (!mb.isSystem){
                            models[index] = mb.uris;
                            index++;
                        }
                    }
                    _SyncDocManager.instance.getConferenceManager().selectInviteMember(models, new ICallBackListener() {
                        @Override
                        public Activity getActivityContext() {
                            return mActivity;
                        }

                        @Override
                        public int getRequestCode() {
                            return 10248;
                        }
                    });
                }else{
                    // When four real members fill the list, removing one also appends a ConfMember
                    // built from null, so the list keeps four entries.
                    if (mdataList.size() == 4 && !mdataList.get(3).isSystem){
                        mdataList.remove(model);
                        mdataList.add(new ConfMember(null));
                    }else{
                        mdataList.remove(model);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    };

    private class ViewHolder {
        private TextView mNameTextView;
        private ImageView mHeadImageView;
        private ImageButton mFuncImageView;
        public ViewHolder(View view){
            mNameTextView = (TextView) view.findViewById(R.id.name_view);
            mHeadImageView = (ImageView) view.findViewById(R.id.head_view);
            mFuncImageView = (ImageButton) view.findViewById(R.id.func_view);
        }

        /**
         * Views are recycled, so every branch sets visibility and click listeners explicitly,
         * clearing whatever an earlier entry left on this holder.
         */
        public void setData(final ConfMember model, View.OnClickListener onclick){
            // Clears text a recycled row may still show until the name lookup below delivers a
            // value.
            mNameTextView.setText("");
            if (model.isSystem){
                mNameTextView.setVisibility(View.INVISIBLE);
                mFuncImageView.setOnClickListener(null);
                mFuncImageView.setVisibility(View.INVISIBLE);
                mHeadImageView.setTag(model);
                mHeadImageView.setOnClickListener(onclick);
                mHeadImageView.setImageResource(R.drawable.conf_synergy_member_add);
            }else{
                mNameTextView.setVisibility(View.VISIBLE);
                // The signed-in user's own row gets neither a remove button nor a head click.
                if (model.uris.equals(_SyncDocManager.instance.getTelecomLink().getCurrentUid())){
                    mFuncImageView.setOnClickListener(null);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.INVISIBLE);
                }else{
                    mFuncImageView.setTag(model);
                    mFuncImageView.setOnClickListener(onclick);
                    mHeadImageView.setOnClickListener(null);
                    mFuncImageView.setVisibility(View.VISIBLE);
                }
                // The display name arrives through an rx observable, and onNext writes it into the
                // name view once it comes.
                NameCache.instance.getUserNameObservable(model.uris).subscribe(new Subscriber<String>(){

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // When the name lookup fails, the raw uri string is shown in its place.
                        if (mNameTextView == null || model.uris == null || mActivity == null){
                            return;
                        }
                        try{
                            mNameTextView.setText(model.isSystem?"":String.valueOf(model.uris));
                        }catch (NullPointerException ex){
                            DebugUtils.loges("ConfMembersInviteAdapter", ex);
                        }
                    }
                    @Override
                    public void onNext(String rstName) {
                        if (mNameTextView == null || mActivity == null || model == null){
                            return;
                        }
                        mNameTextView.setText(model.isSystem?"":rstName);
                    }
                });
                // Clears the old picture before AvatarManger loads the avatar for this uri.
                mHeadImageView.setImageDrawable(null);
                AvatarManger.instance.displayAvatar(model.uris, mHeadImageView, true);
            }
        }
    }
}
