/*
 * Stores the user's quick-reply phrases in a per-user database and keeps the built-in phrases in
 * step with the app's string array. Every public operation opens the database through openDb,
 * which also registers the upgrade listener. Moving from schema version 1 to 2 calls seedDefaults.
 * A resId of -1 marks a user phrase; any other resId is an index into the default phrase array.
 */
package com.nd.module_im.im.storage;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;

public final class QuickReplyStore {

    private static QuickReplyStore instance = new QuickReplyStore();

    private class DbUpgradeHandler implements DbUtils.DbUpgradeListener {

        private DbUpgradeHandler() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Only an old version of 1 triggers seeding; any other old version leaves the table as
            // it is.
            switch (oldVersion) {
                case 1:
                    seedDefaults(db);
                    break;
            }
        }

    }

    private QuickReplyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuickReplyStore getInstance() {

        return instance;
    }

    private DbUtils openDb(Context context) {

        DbUpgradeHandler upgradeHandler = new DbUpgradeHandler();

        // The file name includes the current user id, so each user has a separate database;
        // version 2 is what makes a version-1 file run the upgrade listener.
        DbUtils db = DbUtils.create(context, "IM_DB__" + IMGlobalVariable.getCurrentUid() + ".db",
                2, upgradeHandler);
        db.configAllowTransaction(true);
        return db;
    }

    public void replaceAll(List<QuickReply> replies) throws DbException {

        openDb(IMGlobalVariable.getContext()).deleteAndInsert(QuickReply.class, replies);
    }

    /**
     * Returns false for a null reply, or when the write throws; the exception is only printed.
     */
    public boolean save(QuickReply quickReply) {

        if (quickReply != null) {
            try {
                openDb(IMGlobalVariable.getContext()).saveOrUpdate(quickReply, "uu_quickreply");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Results are sorted by _index; a failed query yields an empty list instead of throwing.
     */
    public List<QuickReply> loadAll() {
        List<QuickReply> quickReplies;
        try {
            Selector selector = Selector.from(QuickReply.class);
            selector.orderBy("_index");
            quickReplies = openDb(IMGlobalVariable.getContext()).findAll(selector, "uu_quickreply");
        } catch (Exception e) {
            e.printStackTrace();
            quickReplies = new ArrayList<QuickReply>();
        }

        return quickReplies;
    }

    public List<QuickReply> refreshTexts() {

        List<QuickReply> quickReplies = loadAll();
        // A null or empty list is returned as it is, without reading the string array.
        if (quickReplies == null || quickReplies.size() == 0) {
            return quickReplies;
        }

        int size = quickReplies.size();
        String[] texts = IMGlobalVariable.getContext().getResources().getStringArray(
                R.array.im_chat_default_quick_reply);
        for (int i = 0; i < size; i++) {
            QuickReply quickReply = quickReplies.get(i);
            if (quickReply.getResId() != -1) {//resId不为-1的是默认短语，按资源重新取text；为-1的是用户自定义的，不改变text
                String text = "unknow";
                // Example: with a five-entry phrase array, a stored resId of 2 gets texts[2],
                // while a resId of 7 falls outside the range and gets "unknow".
                if (quickReply.getResId() >= 0 && quickReply.getResId() < texts.length) {
                    text = texts[quickReply.getResId()];
                }

                quickReply.setText(text);
                // A failed save ends the loop: entries before it keep their new text in the
                // returned list, and later ones keep their old text.
                if (!save(quickReply)) {
                    break;
                }
            }
        }

        return quickReplies;
    }

    private void seedDefaults(DbUtils db) {
        try {
            Selector selector = Selector.from(QuickReply.class);
            selector.orderBy("_index");
            List<QuickReply> all = db.findAll(selector, "uu_quickreply");
            QuickReplyList replyList = new QuickReplyList();
            replyList.addAll(all);
            //首先删除所有resId不为-1的，即之前存入的默认短语
            if (replyList.size() != 0) {
                Iterator<QuickReply> iterator = replyList.iterator();
                while (iterator.hasNext()) {
                    QuickReply data = iterator.next();
                    if (data.getResId() != -1) {
                        iterator.remove();
                    }
                }
            }

            String[] texts = IMGlobalVariable.getContext().getResources().getStringArray(
                    R.array.im_chat_default_quick_reply);
            int i = 0;
            for (String text : texts) {
                QuickReply data = new QuickReply();
                data.setText(text);
                data.setOrder(i);
                data.setResId(i);
                // Inserting at index i puts the defaults first, in array order, ahead of the
                // user's phrases. Example: user phrases A and B plus three defaults give d0, d1,
                // d2, A, B.
                replyList.add(i, data);
                i++;
            }

            replyList.refreshOrder();
            // Old rows are deleted before the rebuilt list is saved; any exception is printed and
            // not rethrown, so the upgrade is not stopped.
            db.deleteAll(QuickReply.class);
            db.saveAll(replyList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
