/*
 * Adds a note button to the document reader and, when tapped, starts adding a note for the page
 * being read. onAppStart copies the course and resource out of the reader player's argument
 * Bundle. onCreated later uses them to show or hide the plugin and to wire the button. On a tap, a
 * user who is not logged in gets a login dialog; otherwise the current page and page count are
 * packed with the course and resource ids and passed to the note component.
 */
package com.nd.hy.android.course.plugins.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.plugins.ReaderNotePlugin;
import com.nd.sdp.imapp.fix.Hack;

public class CourseReaderNotePlugin extends ReaderNotePlugin {

    /**
     * Both stay null if the reader player or its Bundle is missing, and the click handler then
     * does nothing.
     */
    private PlatformCourseInfo mCourseInfo;
    private PlatformResource mResource;

    private TextView mTvNote;

    public CourseReaderNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        ReaderPlayer readerPlayer = getReaderPlayer();
        if (readerPlayer != null) {
            Bundle data = readerPlayer.getArguments();
            if (data != null) {
                // The Bundle keys are the classes' simple names; a value of another type under the
                // same key would fail this cast.
                mCourseInfo = (PlatformCourseInfo) data.getSerializable(PlatformCourseInfo.class
                        .getSimpleName());
                mResource = (PlatformResource) data.getSerializable(PlatformResource.class
                        .getSimpleName());
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The visibility check reads the course info captured in onAppStart, so onAppStart has to
        // run before onCreated.
        if (NoteUtil.isNoteEnabled(mCourseInfo)) {
            show();
        } else {
            hide();
        }
        // initView must come before initListener, because the listener is attached to the view it
        // looks up.
        initView();
        initListener();
    }

    private void initView() {
        mTvNote = (TextView) findViewById(R.id.tv_note);
    }

    private void initListener() {
        mTvNote.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!UCManagerUtil.isUserLogin()) {
                    Context context = getContext();
                    // The login dialog needs a FragmentManager, so in any other kind of context
                    // the tap is silently ignored.
                    if (context instanceof FragmentActivity) {
                        final FragmentActivity activity = (FragmentActivity) context;
                        FragmentManager manager = activity.getSupportFragmentManager();
                        CourseLoginValidateUtil.showLoginDialog(manager);
                    }
                } else {
                    ReaderPlayer readerPlayer = getReaderPlayer();
                    // All three are needed to build the note request; if any is missing the tap
                    // does nothing.
                    if (mCourseInfo != null && mResource != null && readerPlayer != null) {
                        String gotoTagetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, mResource.getType()), mResource.getResourceId());
                        String title = mResource.getTitle();
                        String bizType = "course_biz_view";
                        String cId = mCourseInfo.getCourseId();
                        String cresId = mResource.getResourceId();
                        int cresType = mResource.getOriginalType();
                        // Position goes into BizParam, which is serialized to JSON as bizData,
                        // while the total page count travels separately in otherData.
                        long position = readerPlayer.getCurrentPageNumber();
                        long total = readerPlayer.getPageCount();
                        BizParam bizParam = new BizParam(cId, cresId, cresType, position);
                        Gson gson = new Gson();
                        String bizData = gson.toJson(bizParam);
                        String bizUrl = NoteUtil.getBizUrl();
                        String contextId = NoteUtil.getContextId(mCourseInfo);
                        NoteOtherData otherData = new NoteOtherData();
                        otherData.setTotal(total);
                        otherData.setResourceName(mResource.getTitle());
                        CmpLaunchUtil.cmpLaunchAddNote(getContext(), gotoTagetId, title,
                                bizType, bizData, bizUrl, contextId, otherData);
                    }
                }
            }
        });

    }
}
