/*
 * Shows, and can let the user edit, a group invitation: a notice naming the group, a time line, a
 * message box capped at 200 characters with emoticon decoding, and a grid platter of image and
 * video tiles. The constructor inflates the layout and wires the text watcher and length filter
 * once. Callers then fill the views with setInvitation, or with setGroupTip when only the notice
 * is needed, and read the result back through getInvitationMsg, getNotice and getImages. The
 * platter is shared state: showTiles rebuilds it from the invitation, and getImages reads the
 * image tiles back out of it.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.group.invitation.InvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationSourceType;
import com.nd.module_im.group.invitation.platter.InvitationTileType;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;

public class ChatGroupInvitationCommonView extends LinearLayout {

    private TextView timeHintView;
    private TextView noticeView;
    private EmotionAppcompatEditText msgEditText;
	/**
	 * Starts at 200, the same limit given to the length filter in initFilters, and is visible only
	 * while the view is editable.
	 */
	TextView countView;
    private GridPlatter platter = null;

    public ChatGroupInvitationCommonView(Context context) {
        this(context, null, 0);
    }

    public ChatGroupInvitationCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatGroupInvitationCommonView(Context context,
                                         AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, because initListeners attaches the watcher and filters to
        // msgEditText, which is only found there.
        initViews();
        // 初始化监听器
        initListeners();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_group_invitation_common_view, this, true);
        setBackgroundResource(R.color.im_chat_activity_bg);
        setOrientation(LinearLayout.VERTICAL);

        timeHintView = (TextView) findViewById(R.id.tv_time_hint);
        noticeView = (TextView) findViewById(R.id.tv_fix_notice);
        countView = (TextView)findViewById(R.id.tv_txt_count);
		countView.setText("200");
        msgEditText = (EmotionAppcompatEditText) findViewById(R.id.et_invitation_msg);
        initPlatter();
    }
    
    public GridPlatter getPlatter() {
        return platter;
    }

    /**
     * Gives the grid platter its InvitationViewFactory. Every later call that adds, clears or
     * reads tiles relies on this having run.
     */
    private void initPlatter() {
        platter = (GridPlatter) findViewById(R.id.grid_platter);
        platter.init(new InvitationViewFactory());
    }

    private void initListeners() {
        // 输入文字的监听
        msgEditText.addTextChangedListener(new InvitationTextWatcher(this));
        
        initFilters();
    }
    
    /**
     * Drops any LengthFilter already on the box and appends a single LengthFilterWithCallback
     * capped at 200, so only one length limit applies. All other filters are kept in their
     * original order.
     */
    private void initFilters() {
        List<InputFilter> rFilters = new ArrayList<>();
        InputFilter[] filters = msgEditText.getFilters();
        if (filters != null && filters.length > 0) {
        	for (InputFilter inputFilter : filters) {
        		if (!(inputFilter instanceof InputFilter.LengthFilter)) {
                    rFilters.add(inputFilter);
                }
			}
        }
        rFilters.add(new LengthFilterWithCallback(200, new GroupInvitationLengthListener(this)));
        filters = new InputFilter[rFilters.size()];
        rFilters.toArray(filters);
        msgEditText.setFilters(filters);
    }

	/**
	 * Fills the view for one invitation. gid is used only to look up the locally cached group,
	 * while groupNum is the number shown in the notice. If the group is not cached, the notice
	 * keeps its previous text. ediatble decides whether the box takes input and shows a cursor,
	 * and whether the counter is shown.
	 */
	public void setInvitation(Invitation invitation,
                              InvitationSessionProvider inviSessionProvider,
                              long gid,
                              long groupNum,
                              boolean ediatble) {
		Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        String groupName;
        if (group != null) {
            groupName = String.valueOf(groupNum);
            String notice = String.format(getContext().getString(R.string.im_chat_group_invitation_tip),
                                          group.getGroupName(), groupName);
            noticeView.setText(notice);
        }
        
        // With no invitation yet, only the time line changes: it shows the current server time,
        // and the message box and tiles are left as they were.
        if (invitation == null) {
            timeHintView.setText(TimeUtils.getTimeString(TimeUtils.getCurServerTime()));
        } else {
            timeHintView.setText(TimeUtils.getTimeString(invitation.getUpdateTime()));

            if (!TextUtils.isEmpty(invitation.getText())) {
                String textWithSmileyStr = invitation.getText();
                // Emoticon codes in the saved text are decoded at the box's text size in pixels,
                // which is passed as both size arguments.
                int size = (int) (msgEditText.getTextSize());
                CharSequence textWithSmiley = EmotionManager.getInstance()
                        .decode(textWithSmileyStr, size, size);
                // decode may return null; that case is shown as an empty box instead of being
                // passed to setText.
                msgEditText.setText(textWithSmiley == null ? "" : textWithSmiley);
                // Moves the cursor after the last character, so further typing appends to the
                // loaded message.
                msgEditText.setSelection(msgEditText.getText().length());
                msgEditText.setVisibility(View.VISIBLE);
            } else {
                msgEditText.setText("");
                // A read-only invitation with no text hides the message box entirely, instead of
                // showing an empty field.
                if (!ediatble) {
                    msgEditText.setVisibility(GONE);
                }
            }
            showTiles(invitation, inviSessionProvider, ediatble);
        }
        
        msgEditText.setEnabled(ediatble);
        msgEditText.setCursorVisible(ediatble);
		if (ediatble) {
			countView.setVisibility(View.VISIBLE);
		}
		else {
			countView.setVisibility(View.GONE);
		}
    }
	
	/**
	 * Refreshes only the notice line, using the same lookup and format as setInvitation. It does
	 * nothing when gid is not in the local group list.
	 */
	public void setGroupTip(long gid, long groupNum) {
		Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group != null) {
        	String tip = "" + groupNum;
            String notice = String.format(getContext().getString(R.string.im_chat_group_invitation_tip),
                                          group.getGroupName(), tip);
            noticeView.setText(notice);
        }
	}

	private void showTiles(Invitation invitation,
                           InvitationSessionProvider inviSessionProvider,
                           boolean editable) {
        // Clearing first means a repeated setInvitation replaces the tiles instead of appending
        // duplicates. Images are added before videos, each marked as coming from the content
        // service and given the same editable flag as the platter.
        platter.clearAllTiles();
        platter.setEditable(editable);
        List<String> images = invitation.getImages();
        List<InvitationVideo> videos = invitation.getVideos();
        if (images != null && !images.isEmpty()) {
            for (String image : images) {
                InvitationImageTile imageTile = new InvitationImageTile(getContext(), getPlatter(), image);
                imageTile.setEditable(editable);
                imageTile.setSource(InvitationSourceType.FromContentService);
                getPlatter().addTile(imageTile);
            }
        }

        if (videos != null && !videos.isEmpty()) {
            for (InvitationVideo video : videos) {
                InvitationVideoTile videoTile = new InvitationVideoTile(getContext(), getPlatter(), video.getVideo(),video.getImg());
                videoTile.setEditable(editable);
                videoTile.setSource(InvitationSourceType.FromContentService);
                getPlatter().addTile(videoTile);
            }
        }
    }

    public EmotionAppcompatEditText getEditText() {
        return msgEditText;
    }

    public CharSequence getInvitationMsg() {
        // Returns the box's editable buffer, so the result reflects later typing unless the caller
        // copies it.
        return msgEditText == null ? "" : msgEditText.getText();
    }

    public CharSequence getNotice() {
        return noticeView == null ? "" : noticeView.getText();
    }

    /**
     * Returns null rather than an empty list when the platter holds no image tiles; otherwise it
     * returns the image tiles in the order the platter reports them, cast from BaseTile.
     */
    public List<InvitationImageTile> getImages() {
        List<BaseTile> tiles = getPlatter().getExistedTiles(InvitationTileType.Image.getTileClass());
        List<InvitationImageTile> images = null;
        if (tiles != null && !tiles.isEmpty()) {
            images = new ArrayList<>();
            for (BaseTile tile : tiles) {
                images.add((InvitationImageTile) tile);
            }
        }

        return images;
    }

}
