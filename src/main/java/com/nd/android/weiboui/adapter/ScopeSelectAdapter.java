/*
 * Shows a checklist of scopes where each row's checkbox mirrors and edits the isSelected field of
 * its MicroblogScope. A tap on the row toggles the checkbox, which fires onCheckedChanged, which
 * writes the new state into the scope stored in the checkbox tag. getSelectedScopes then filters
 * the list by that field.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ScopeSelectAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static class ScopeViewHolder {
        TextView nameView;

        CheckBox checkBox;

        private ScopeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The adapter's own list: setScopes copies the entries into it, so later changes to the
     * caller's list are not seen, though the scope objects are shared and their isSelected is
     * written here.
     */
    private List<MicroblogScope> scopes = new ArrayList<MicroblogScope>();

    public ScopeSelectAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getItem(int i) {
        return getScope(i);
    }

    public void setScopes(List<MicroblogScope> scopeList) {
        scopes.clear();
        if (scopeList != null) {
            scopes.addAll(scopeList);
        }
        notifyDataSetChanged();
    }

    public List<MicroblogScope> getSelectedScopes() {
        ArrayList<MicroblogScope> selectedScopes = new ArrayList<MicroblogScope>();
        for (MicroblogScope scope : scopes) {
            if (scope.isSelected) {
                selectedScopes.add(scope);
            }
        }

        return selectedScopes;
    }

    @Override
    public int getCount() {
        return scopes.size();
    }

    public MicroblogScope getScope(int position) {
        return scopes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ScopeViewHolder viewHolder = null;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);
            viewHolder = new ScopeViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_circle_name);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_circle);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ScopeViewHolder) view.getTag();
        }
        // Set on every bind; onClick finds the holder through the row's tag.
        view.setOnClickListener(this);

        MicroblogScope scope = getScope(position);
        viewHolder.nameView.setText(scope.scopeName);
        // Order matters on a recycled row: the tag and listener are set before setChecked, so any
        // change event setChecked fires writes to the scope now shown, with its own value, and
        // leaves the previous scope untouched.
        viewHolder.checkBox.setTag(scope);
        viewHolder.checkBox.setOnCheckedChangeListener(this);
        viewHolder.checkBox.setChecked(scope.isSelected);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        scope.isSelected = isChecked;
    }

    @Override
    public void onClick(View v) {
        ScopeViewHolder viewHolder = (ScopeViewHolder) v.getTag();
        // Toggling fires onCheckedChanged, so the scope is updated through the same path as a
        // direct checkbox tap.
        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
    }

}
