package com.nd.module_im.group.roles.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of the role templates: its name, and a check mark on the chosen one.
 */
public class RoleTemplateViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final ImageView checkView;

    public RoleTemplateViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_role_template_name);
        checkView = (ImageView) itemView.findViewById(R.id.iv_role_template_check);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(String name, boolean selected) {
        // Either view may be absent from the layout; binding then skips it.
        if (nameView != null) {
            nameView.setText(name);
        }
        if (checkView != null) {
            // INVISIBLE rather than GONE keeps the check's space, so names stay put when the
            // choice moves to another row.
            checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // The selected state lets state-list drawables on the row follow the choice.
        itemView.setSelected(selected);
    }

    /** the view whose tap chooses the template */
    public View getClickView() {
        return itemView;
    }
}
