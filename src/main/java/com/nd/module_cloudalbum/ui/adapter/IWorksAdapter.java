/*
 * Declares what a works adapter offers: holder creation tied to a toggle listener, and a setter
 * for the album owner. WorksViewHolder is the shared base holder. Its bindPhoto only keeps the
 * given photo in a private field and does not use its other arguments.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;

interface IWorksAdapter {

    WorksViewHolder createViewHolder(ViewGroup parent, WorksAdapter.ToggleListener listener);

    void setOwner(AlbumOwner owner);

    abstract class WorksViewHolder extends RecyclerView.ViewHolder {
        private PhotoExt photo;

        public WorksViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

         public void bindPhoto(PhotoExt photoExt, Context context, boolean isManage, boolean isSelected, String thumbUrl) {
            photo = photoExt;
        }
    }
}
