/*
 * Binds a list of VoteInfo objects to list rows, one inflated row layout per vote. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, then fills in the cover image, title,
 * vote count, relative creation time and a status badge. Image loading is handed to ImageUtil and
 * the time text to DateUtils.formatFriendly. setVoteStatus turns the numeric status into a label
 * and background.
 */
package com.nd.android.voteui.module.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.DateUtils;
import com.nd.android.voteui.utils.ImageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;
import java.util.Locale;

public class VotesListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to read string resources while binding.
     */
    private Context context;
    private List<VoteInfo> data;

    private static final int DAY_IN_MILLIS = (24 * 3600 * 1000);


    public VotesListAdapter(Context ctx) {
        this.context = ctx;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must call it
     * before visible rows refresh. A null list gives a count of zero.
     */
    public void setData(List<VoteInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a ViewHolder stored as the tag. Later reuse then skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_list_item_main, null);
            viewHolder = new ViewHolder();
            viewHolder.coverIv = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.tilteTv = (TextView) convertView.findViewById(R.id.title_text);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.numVotedTv = (TextView) convertView.findViewById(R.id.num_text);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is rewritten on each call, because a recycled row still shows the
        // previous vote's content.
        VoteInfo info = data.get(position);
        // Only the first cover image is shown. With no covers the id stays null, and ImageUtil
        // receives null.
        String denId = null;
        if (info.getCoverImages() != null && !info.getCoverImages().isEmpty()) {
            denId = info.getCoverImages().get(0);
        }

        ImageUtil.getInstance().displayIcon(viewHolder.coverIv, denId, CsManager.CS_FILE_SIZE.SIZE_120);
        viewHolder.tilteTv.setText(info.getTitle());
        // Locale.US fixes the number formatting whatever the device locale is. The resource string
        // supplies the pattern that the count is inserted into.
        viewHolder.numVotedTv.setText(String.format(Locale.US,
                context.getResources().getString(R.string.vote_item_got_num), info.getVoteCount()));
        viewHolder.timeTv.setText(formatTime(info.getCreateAt()));

        setVoteStatus(viewHolder, info.getStatus());

        return convertView;
    }

    /**
     * Status codes 1 and 2 both show not-started, 3 shows begun, 4 shows paused and 5 shows ended.
     * Any other value clears the text and makes the background transparent, which also removes a
     * badge left on a recycled row.
     */
    private void setVoteStatus(ViewHolder viewHolder, int status) {
        switch (status) {
            case 1:
            case 2:
                viewHolder.statusTv.setText(R.string.vote_list_status_notstarted);
                viewHolder.statusTv.setBackgroundResource(R.drawable.vote_list_status_notstarted);
                break;
            case 3:
                viewHolder.statusTv.setText(R.string.vote_list_status_begin);
                viewHolder.statusTv.setBackgroundResource(R.drawable.vote_list_status_begin);
                break;
            case 4:
                viewHolder.statusTv.setText(R.string.vote_list_status_pause);
                viewHolder.statusTv.setBackgroundResource(R.drawable.vote_list_status_pause);
                break;
            case 5:
                viewHolder.statusTv.setText(R.string.vote_list_status_end);
                viewHolder.statusTv.setBackgroundResource(R.drawable.vote_list_status_end);
                break;
            default:
                viewHolder.statusTv.setText("");
                viewHolder.statusTv.setBackgroundColor(Color.TRANSPARENT);
                break;

        }
    }

    /**
     * Receives the vote's creation time. A negative value yields an empty string through
     * formatFriendly.
     */
    private String formatTime(long mUpdateTime) {
        return DateUtils.formatFriendly(context, mUpdateTime);
    }


    /**
     * Holds a row's child views, looked up once at inflation and reached later through the row's
     * tag.
     */
    private static class ViewHolder {
        private ImageView coverIv;
        private TextView tilteTv;
        private TextView timeTv;
        private TextView numVotedTv;
        private TextView statusTv;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
