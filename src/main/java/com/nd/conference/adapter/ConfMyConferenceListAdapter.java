/*
 * Lists the user's conferences, one row each, with a QR code image, the title, a friendly creation
 * time, the conference id, the creator's nickname and a join button. getView inflates a row once,
 * keeps its views in a ViewHolder tag and fills them in initializeViews for the bean at that
 * position. The join button passes the conference id to VideoCompHelp.goJoinConference. update
 * swaps in new data or clears the current list and then refreshes.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.TimeUtils;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.video.VideoCompHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ConfMyConferenceListAdapter extends BaseAdapter {

    /**
     * This starting list is replaced by the constructor's argument.
     */
    private List<MyConferenceBean> objects = new ArrayList<>();

    private LayoutInflater layoutInflater;

    private Context ctx;

    private DisplayImageOptions options;

    public ConfMyConferenceListAdapter(Context xcontext, List<MyConferenceBean> xdata) {

        this.ctx = xcontext;

        // The caller's list object itself is kept, so clearing it in update empties that same list
        // for the caller too.
        this.objects = xdata;

        this.layoutInflater = LayoutInflater.from(xcontext);

        // Placeholders for the QR image while loading, for an empty uri and on a failed load;
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.conf_conference_bg)
                .showImageForEmptyUri(R.drawable.conf_general_picture_normal)
                .showImageOnFail(R.drawable.conf_general_picture_error)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyConferenceBean getItem(int location) {
        return objects.get(location);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated only when no view is recycled; a reused view already carries its
        // ViewHolder as tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.conf_listview_my_conference_item, null);

            ViewHolder mViewHolder = new ViewHolder();

            mViewHolder.ivConfScaner = (ImageView) convertView.findViewById(R.id.iv_conf_scaner);

            mViewHolder.tvConfTitle = (TextView) convertView.findViewById(R.id.tv_conf_title);

            mViewHolder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);

            mViewHolder.tvConfIds = (TextView) convertView.findViewById(R.id.tv_conf_ids);

            mViewHolder.tvConfCreate = (TextView) convertView.findViewById(R.id.tv_conf_create);

            mViewHolder.btnJoin = (Button) convertView.findViewById(R.id.btn_join);

            convertView.setTag(mViewHolder);

        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    /**
     * A null bean or one without a conference leaves the id, creator, title and time empty, so
     * each row still binds without skipping a view.
     */
    private void initializeViews(MyConferenceBean object, ViewHolder holder) {

        String confid = "";

        if (object != null && object.getConference() != null) {
            confid = object.getConference().getConference_id();
        }

        String createrID = "";

        if (object != null && object.getConference() != null) {
            createrID = object.getConference().getCreator_uid();
        }

        // 设置二维码
        AvatarManger.instance.displayImage(ConferenceManager.getConferenceQRCodePath(confid), holder.ivConfScaner, options);

        // 会议名称
        holder.tvConfTitle.setText(object != null && object.getConference() != null ? object.getConference().getName() : "");

        // 创建时间
        holder.tvCreateTime.setText(object != null && object.getConference() != null ? parseDate(object.getConference().getCreate_time()) : "");

        // 会议Id
        holder.tvConfIds.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_id) + confid);

        // 会议创建者
        holder.tvConfCreate.setText(ctx.getResources().getString(R.string.conf_my_conference_creator_name) +
                (createrID != null ? NameCache.instance.getUserNickName(createrID) : ""));

        // 参会
        final String confIdForJoin = confid;
        // The listener captures the final copy confIdForJoin, so a later change to the local
        // confid cannot alter the id a click sends.
        holder.btnJoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                VideoCompHelp.goJoinConference(ctx, confIdForJoin, new VideoCompHelp.onJoinListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }

    /**
     * Non-empty data replaces the held list reference; null or empty data clears the list
     * currently held.
     */
    public void update(List<MyConferenceBean> data) {
        if (data != null && data.size() > 0) {
            objects = data;
        } else {
            objects.clear();
        }

        notifyDataSetChanged();
    }


    /**
     * 返回指定的时间格式
     */
    public String parseDate(String date) {
        // Null or empty input gives an empty string. Otherwise the text is parsed with an
        // ISO-style pattern that carries milliseconds and a zone offset. If parsing throws,
        // milSecond stays 0 and that 0 is what goes to getFriendlyTime.
        long milSecond = 0;
        if (date == null || date.length() == 0) {
            return "";
        }
        try {
            milSecond = TimeUtils.getMillis(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String showdata = TimeUtils.getFriendlyTime(milSecond);
        return showdata;
    }

    /**
     * Holds the row's views, so getView looks them up only once per inflated row.
     */
    protected class ViewHolder {
        private ImageView ivConfScaner;

        private TextView tvConfTitle;

        private TextView tvCreateTime;

        private TextView tvConfIds;

        private TextView tvConfCreate;

        private Button btnJoin;

    }
}
