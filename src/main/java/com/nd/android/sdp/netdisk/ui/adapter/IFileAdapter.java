/*
 * Defines the pluggable row logic of the file list: createViewHolder builds a holder for an int
 * view type, and DentryViewHolder owns the icon and name views shared by each row layout plus the
 * NetDiskDentry bound to the row. Subclasses call bindDentry through super before filling their
 * own views. setOnItemActionListener routes taps and long presses to an OnItemActionListener
 * together with the holder, so the receiver can read the bound entry through getDentry.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;

public interface IFileAdapter {

    /**
     * 根据类型创建 ViewHolder
     */
    DentryViewHolder createViewHolder(ViewGroup parent, int viewType);

    abstract class DentryViewHolder extends RecyclerView.ViewHolder {

        // 文件缩略图；
        protected final ImageView iconView;
        // 文件名；
        protected final TextView nameText;

        // 当前实体对象；
        protected NetDiskDentry dentry;

        public DentryViewHolder(View itemView) {
            super(itemView);

            // Every row layout used with a subclass needs views with ids iv_icon and tv_name;
            // otherwise these fields are null and the first setText or setImageResource throws.
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public NetDiskDentry getDentry() {
            return dentry;
        }

        /**
         * d must not be null, since its name is read at once; the entry is stored first so
         * getDentry and subclass code see the new one.
         */
        public void bindDentry(NetDiskDentry d) {
            dentry = d;
            nameText.setText(dentry.getName());
        }

        /**
         * 由子类实现
         */
        public abstract void bindTransmitDentry(TransmitDentry d);

        /**
         * Replaces any click or long-click listener already set on itemView, such as one set in a
         * subclass constructor; listener must be non-null because it is called without a check on
         * the first tap.
         */
        public void setOnItemActionListener(final OnItemActionListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, DentryViewHolder.this);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    // The listener's return value decides whether Android counts the long press as
                    // handled; returning true stops a click from also being delivered.
                    return listener.onItemLongClick(v, DentryViewHolder.this);
                }
            });
        }
    }

    interface OnItemActionListener {
        /**
         * 单击事件
         */
        void onItemClick(View v, DentryViewHolder holder);

        /**
         * 长按事件，事件处理完成后，需返回true
         *
         * @return 事件处理完成，返回true，否则返回false;
         */
        boolean onItemLongClick(View v, DentryViewHolder holder);
    }
}
