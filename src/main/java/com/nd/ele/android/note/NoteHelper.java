/*
 * Maps component page URIs to note activities, launches them, and picks which gateway calls list
 * or search notes. getPage resolves a cmp page name to an activity class and, for the detail page,
 * writes an add or edit type into the URI's parameter map. goPage calls getPage, then reads the
 * parameters, checks the ones each page needs, and launches that activity; when a required value
 * is empty it shows a toast and returns false. The static isUserV2 flag, set from outside, decides
 * whether the two gateway helpers call the v2 or the original service methods.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class NoteHelper {

    public static final String TAG = "Note";
    // 组件内访问地址
    public static final String URI_START = "cmp://com.nd.sdp.component.ele-note/";

    // 编辑笔记
    public static final String PAGE_NAME_EDIT_NOTE = "edit_note";
    // 新增笔记
    public static final String PAGE_NAME_ADD_NOTE = "add_note";
    // 我的笔记和所有笔记
    public static final String PAGE_NAME_MY_NOTE = "my_note";

    // 我的笔记本
    public static final String PAGE_NAME_MY_NOTE_BOOK = "my_note_book";

    // 测试页面
    public static final String PAGE_NAME_TEST = "test";

    // 组件外访问地址

    // 我的笔记页面
    public static final String CMP_PAGE_MY_NOTE = "cmp://com.nd.sdp.component.ele-note/my_note";
    // 登陆页面
    public static final String CMP_PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    /**
     * Parameter key that getPage writes and goPage reads to tell adding a note from editing one;
     * getPage overwrites any value the caller supplied under this key.
     */
    public static final String TYPE = "type";
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EDIT = "edit";
    /**
     * Shared by every caller in the process; false until setIsUserV2 changes it.
     */
    private static boolean isUserV2 = false;

    public NoteHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 跳转到指定页面
     *  @param context
     * @param pageUri
     */
    public static boolean goPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        boolean isSuc = false;
        // getPage serves as the check that the URI names a known page; it also fills a missing
        // parameter map and writes the type key, which the lookups below depend on.
        if (context == null || pageUri == null || getPage(context, pageUri, componentBase) == null) {
            return isSuc;
        }
        makeParamMapNotNull(pageUri);
        PageWrapper pageWrapper = NoteHelper.getPage(context, pageUri, componentBase);
        Map<String, String> params = pageUri.getParam();
        // Any absent key yields null; each page branch checks only the values it needs.
        String acceptId = params.get("id");
        String targetId = params.get("target_id");
        // The value under biz_url is what every launch below receives as its clearHistory
        // argument.
        String clearHistory = params.get("biz_url");
        String targetName = params.get("target_name");
        String bizData = params.get("biz_data");
        String otherData = params.get("other_data");
        String bizView = params.get("biz_view");
        String contextId = params.get("context_id");
        String noteBookId = params.get("note_book_id");
        String noteBookName = params.get("note_book_name");
        String noteBookPrefix = params.get("trigger_event_name_prefix");
        String triggerEventName = params.get("trigger_event_name");
        String unitId = params.get("unit_id");
        if (NoteDetailActivity.class.getName().equals(pageWrapper.getClassName())) {
            boolean isAcceptIdQuery = false;
            NoteVo noteVo = new NoteVo();
            // The type is always add or edit here, since getPage sets it for both routes to the
            // detail page.
            String type = params.get(TYPE);
            if (TYPE_ADD.equals(type)) {
                // A new note carries no id, only the target and business fields it will be
                // attached to, and is marked open.
                noteVo.setOpen(true);
                noteVo.setTargetId(targetId);
                noteVo.setBizView(bizView);
                noteVo.setBizData(bizData);
                noteVo.setTargetName(targetName);
            } else if (TYPE_EDIT.equals(type)) {
                // Editing needs a note id; with none, a toast is shown and the method returns
                // false before any launch.
                if (TextUtils.isEmpty(acceptId)) {
                    CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                    Log.d(TAG, "note id is Empty. ");
                    return isSuc;
                }
                noteVo.setId(acceptId);
                noteVo.setUserId(-123L);//表示当id存在，但是其他的信息不存在时，需要内部查询
                isAcceptIdQuery =  true;
            }
            CommonUtil.jumpToNoteDetail(context, noteVo, clearHistory, contextId, otherData, triggerEventName, isAcceptIdQuery);

        } else if (MyAndAllNoteActivity.class.getName().equals(pageWrapper.getClassName())) {
            MyAndAllNoteActivity.launch(context, targetId, clearHistory);
        } else if (BookListActivity.class.getName().equals(pageWrapper.getClassName())) {
            // getPage routes here only when unit_id is non-empty, so in practice a missing
            // note_book_id is what fails; the log names each empty key, e.g. an empty note_book_id
            // logs "note_book_id is Empty. ".
            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(noteBookId)) {
                CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, (TextUtils.isEmpty(unitId) ? "unit_id is Empty. " : "") +
                        (TextUtils.isEmpty(noteBookId) ? "note_book_id is Empty. " : ""));
                return isSuc;
            }
            BookListActivity.launch(context, unitId, noteBookId, noteBookName, noteBookPrefix, clearHistory);
        } else if (NoteListActivity.class.getName().equals(pageWrapper.getClassName())) {
            if (TextUtils.isEmpty(noteBookId)) {
                CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, "note_book_id is Empty.");
                return isSuc;
            }
            NoteListActivity.launch(context, noteBookId, noteBookName, noteBookPrefix, clearHistory);
        }
        // Reached after any launch, and also when the resolved class matches none of the branches,
        // such as the test page.
        isSuc = true;
        return isSuc;
    }


    /**
     * 构建页面pageData, 方便调用
     *
     * @param pageUri 页面uri
     * @return pageWrapper
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        PageWrapper pageWrapper = null;
        // Any null argument yields null, which goPage treats as an unknown page.
        if (pageUri == null || context == null || componentBase == null) {
            return null;
        }
        // Must run before the put calls below, which would throw on a null map.
        makeParamMapNotNull(pageUri);
        // Only the cmp protocol is routed; any other protocol, or an unrecognised page name,
        // returns null.
        if ("cmp".equals(pageUri.getProtocol())) {
            if (PAGE_NAME_MY_NOTE.equals(pageUri.getPageName())) {
                pageWrapper = new PageWrapper(MyAndAllNoteActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_ADD_NOTE.equals(pageUri.getPageName()) ) {
                // Writing into the caller's own map lets the wrapper and the later reads in goPage
                // see the type.
                pageUri.getParam().put(TYPE, TYPE_ADD);
                pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_EDIT_NOTE.equals(pageUri.getPageName())) {
                pageUri.getParam().put(TYPE, TYPE_EDIT);
                pageWrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            } else if (PAGE_NAME_MY_NOTE_BOOK.equals(pageUri.getPageName())) {
                // Example: my_note_book with unit_id=u1 opens the book list, while an empty or
                // missing unit_id opens the note list.
                if (pageUri.getParam() == null || TextUtils.isEmpty(pageUri.getParam().get("unit_id"))) {
                    pageWrapper = new PageWrapper(NoteListActivity.class.getName(), pageUri);
                } else {
                    //当unit_id存在时，显示书本列表页面
                    pageWrapper = new PageWrapper(BookListActivity.class.getName(), pageUri);
                }
            } else if (PAGE_NAME_TEST.equals(pageUri.getPageName())) {
                pageWrapper = new PageWrapper(NoteTestActivity.class.getName(), pageUri);
            }
        }

        return pageWrapper;
    }

    /**
     * 先产生一个空值，方便putString
     * @param pageUri
     */
    private static void makeParamMapNotNull(PageUri pageUri) {
        // Only a null map is replaced; an existing map, even an empty one, is kept. The new map
        // holds a single notnull entry.
        if (pageUri != null && pageUri.getParam() == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("notnull", "notnull");
            pageUri.setParam(params);
        }
    }

    public static boolean isUserV2() {
        return isUserV2;
    }

    public static void setIsUserV2(boolean isUserV2) {
        NoteHelper.isUserV2 = isUserV2;
    }


    public static Observable<PageResult<NoteVo>> getObservableSearchNotes(NoteDataLayer.GateWayService mGateWayService , String mTargetId,String keyword, int orderBy, int pageIndex, int pagesize) {
        // Arguments are forwarded unchanged; only the choice between searchNotes2 and searchNotes
        // depends on the flag.
        return isUserV2 ? mGateWayService.searchNotes2(mTargetId, keyword, orderBy, pageIndex, pagesize) :
                mGateWayService.searchNotes(mTargetId, keyword, orderBy, pageIndex, pagesize);
    }

    public static Observable<PageResult<NoteVo>> getObservableMyNotes(NoteDataLayer.GateWayService mGateWayService, String mTargetId, int pageIndex, int pagesize){
        // Same switch as the search helper, here between getMyNotes2 and getMyNotes.
        return isUserV2 ? mGateWayService.getMyNotes2(mTargetId, pageIndex, pagesize) :
                mGateWayService.getMyNotes(mTargetId, pageIndex, pagesize);
    }

}
