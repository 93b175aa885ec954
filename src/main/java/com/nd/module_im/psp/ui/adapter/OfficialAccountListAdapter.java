/*
 * List adapter with pinned section headers for official accounts. sortAndSet sorts the list by the
 * pinyin of each display name and then calls setData, which builds the section indexer from the
 * same names in the same order, so sections line up with rows only when the list was sorted first.
 * getView reuses rows through a view holder, and bindView fills the name, cancelled styling, auth
 * badge, avatar and section header. matchFilter filters by a case-insensitive substring of the
 * display name.
 */
package com.nd.module_im.psp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.NameSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderAdapter;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号的列表展示
 */
public class OfficialAccountListAdapter extends PinnedHeaderAdapter<OfficialAccountDetail> {
    private Context context;

    /**
     * Holds the caller's list object itself; sortAndSet reorders that list in place.
     */
    protected List<OfficialAccountDetail> accounts;//公众号列表

    public OfficialAccountListAdapter(Context context) {
        super();
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assumes the indexer installed by setData returns NameSectionIndexer.Section items, and
     * section must index into getSections.
     */
    @Override
    public CharSequence getSectionTitle(int section) {
        // the title of this section
        return ((NameSectionIndexer.Section) getSections()[section]).getTitle();
    }

    /**
     * A null list gives an empty array; names keep the list's order so they align with rows.
     */
    private String[] toNameArray(List<OfficialAccountDetail> accounts) {
        ArrayList list = new ArrayList();
        if (accounts != null) {
            for (OfficialAccountDetail acc : accounts) {
                list.add(getDisplayName(acc));
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Neither sorts nor notifies; use sortAndSet when the sections must follow sorted order.
     */
    public void setData(List<OfficialAccountDetail> data) {
        accounts = data;
        String[] userNames = toNameArray(data);
        NameSectionIndexer section = new NameSectionIndexer(userNames, true);
        setSectionIndexer(section);
    }

    /**
     * Example: an empty full-name sequence with psp_id 123 yields "123", so the name is never
     * empty.
     */
    String getDisplayName(OfficialAccountDetail acc) {
        String result = acc.getNameFullSequencer();
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(acc.getPsp_id());
        }
        return result;
    }

    /**
     * sort the data
     */
    public void sortAndSet(List<OfficialAccountDetail> list) {
        this.accounts = list;
        PinyinComparator cmp = new PinyinComparator();

        // Sorts the passed list in place, so it must be mutable.
        Collections.sort(accounts, new OfficialAccountComparator(this, cmp));

        // Runs after sorting so the section indexer is built from names in sorted order.
        setData(accounts);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its layout once and caches its child views in the tag; reused rows
        // read them back.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.im_psp_psplist_psp_item, parent, false);

            // init the holder
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.sectionView = (TextView) convertView.findViewById(R.id.header_text);
            holder.authBadge = (ImageView) convertView.findViewById(R.id.psp_auth_public);
            holder.descView = (TextView)convertView.findViewById(R.id.user_item_tx_description);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        OfficialAccountDetail acc = getItem(position);
        bindView(acc, holder, position);

        return convertView;
    }

    public void bindView(final OfficialAccountDetail acc, ViewHolder holder, int position) {
        if (TextUtils.isEmpty(acc.getPsp_name())) {
            holder.nameView.setText(acc.getPsp_id() + "");
        }
        else {

            String status = acc.getStatus();
            // CANCELLED accounts get opaque light grey text with the description shown; others get
            // opaque black with it hidden. Both branches set both properties so reused rows are
            // reset.
            if("CANCELLED".equals(status)){
                holder.nameView.setTextColor(0xFFBABABA);
                holder.descView.setVisibility(View.VISIBLE);
            }else {
                holder.nameView.setTextColor(0xFF000000);
                holder.descView.setVisibility(View.GONE);
            }
            holder.nameView.setText(acc.getPsp_name());
        }
        holder.nameView.setVisibility(View.VISIBLE);

        // Only is_auth equal to 1 shows the badge; any other value hides it.
        if(acc.getIs_auth() == 1){
            holder.authBadge.setVisibility(View.VISIBLE);
        }else {
            holder.authBadge.setVisibility(View.GONE);
        }

        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, acc.getUri()+"", holder.avatarView, true);
        // A new listener is attached on every bind, replacing the one from the row's previous
        // account.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this,acc));

        // Lets the base adapter show or hide this row's header text according to its position.
        setSectionHeader(holder.sectionView, null, position);
    }

    private static class ViewHolder {
        TextView nameView;
        TextView sectionView;
        public ImageView avatarView;
        public ImageView authBadge;
        TextView descView;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public boolean matchFilter(OfficialAccountDetail ca, CharSequence prefix) {
        boolean result = true;

        if (!TextUtils.isEmpty(prefix)) {
            String name = getDisplayName(ca);
            if (!(!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault())
                    .contains(prefix.toString().toLowerCase(Locale.getDefault())))) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public List<OfficialAccountDetail> getDataList() {
        // Returns the live list, not a copy.
        return accounts;
    }
}
