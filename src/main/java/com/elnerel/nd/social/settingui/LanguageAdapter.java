/*
 * Shows languages as rows titled with each description plus a resource suffix, with a check mark
 * on the one selected item. setLanguages appends items and picks the first selection from the
 * app's configured language type. A row click moves the selection, sends a statistics event and
 * redraws. Selection is compared by reference, so the mark follows the exact LanguageItem object
 * held in selectedItem, which getSelectedItem returns to the caller.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.bean.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 语言列表adapter
 */
public class LanguageAdapter extends BaseListAdapter<LanguageItem> implements View.OnClickListener {

    /**
     * Compared with == when binding rows, so it must be one of the objects in items; it stays null
     * until setLanguages finds a match or a row is clicked.
     */
    private LanguageItem selectedItem;

    private String suffix;

    public LanguageAdapter(Context context) {
        super(context);
        suffix=context.getString(R.string.setting_arabo_lrm);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLanguages(List<LanguageItem> languages) {
        if (languages != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            // Appends rather than replaces, so passing the same list twice shows each language
            // twice; a null list changes nothing and skips the refresh.
            items.addAll(languages);
            String configType = AppFactory.instance().getAppLanguageType();
            // Only the newly passed languages are searched. An empty configured type picks the
            // item typed "default", otherwise the item whose type equals the config: with types
            // [default, en], config "" selects the first and config "en" the second. The first
            // match wins, and with no match any earlier selection stays.
            for (LanguageItem item : languages) {
                if (TextUtils.isEmpty(configType) && "default".equals(item.getType())) {
                    selectedItem = item;
                    break;
                } else if (!TextUtils.isEmpty(configType) && configType.equals(item.getType())) {
                    selectedItem = item;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    private class LanguageViewHolder {
        TextView title;
        ImageView check;
        /**
         * Rewritten on every bind so onClick can map a recycled row back to the item it currently
         * shows.
         */
        int position;

        private LanguageViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and the view is still returned as far as it got.
        try{
            LanguageViewHolder holder;
            if (convertView == null) {
                // Inflating with a null parent drops the layout's root params, so the row is given
                // match-parent width and a fixed height from dimens here.
                convertView = inflater.inflate(R.layout.setting_language_item_view, null);
                AbsListView.LayoutParams parms = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);

                parms.height = context.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);
                convertView.setLayoutParams(parms);

                holder = new LanguageViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.check = (ImageView) convertView.findViewById(R.id.img_check);

                convertView.setTag(holder);
            } else {
                holder = (LanguageViewHolder) convertView.getTag();
            }
            // Must be set on each bind because convertView may be reused for a different position.
            holder.position = position;
            LanguageItem item = (LanguageItem) getItem(position);
            holder.title.setText(item.getDescription()+suffix);
            // Reset first, since a recycled row may still show the mark from its previous item.
            holder.check.setVisibility(View.INVISIBLE);

            if (selectedItem == item) {
                holder.check.setVisibility(View.VISIBLE);
            }

            // The adapter handles every row click itself and finds the row's item through the
            // holder stored as the view tag.
            convertView.setOnClickListener(this);

        }catch(Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    public LanguageItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onClick(View v) {
        // Views without a holder tag are ignored.
        if (v.getTag() != null) {
            LanguageViewHolder viewHolder = (LanguageViewHolder) v.getTag();
            LanguageItem item = (LanguageItem) getItem(viewHolder.position);
            selectedItem = item;

            // The default entry sends its event with no data; any other entry sends its
            // description under languageName.
            if("default".equals(selectedItem.getType())){
                //系统默认语言选中事件
                EventAspect.statisticsEvent(context,"social_setting_languageSelectDefined",null);
            }else {
                Map<String,String> map = new HashMap<>();
                map.put("languageName",selectedItem.getDescription());
                //其他语言选中事件
                EventAspect.statisticsEvent(context,"social_setting_languageSelectOthers",map);
            }
            // Redraws so the check mark moves to the newly selected row.
            notifyDataSetChanged();
        }
    }
}
