package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.adapter.BottomMenuAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat's more panel: the plug-in functions (pictures, files, calls...) in pages of eight.
 */
public class ChatBottomViewPager extends ViewPager {

    private static final int PAGE_SIZE = 8;

    private final List<IBottomFunction> functions = new ArrayList<>();

    public ChatBottomViewPager(Context context) {
        this(context, null);
    }

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<IBottomFunction> getBottomList() {
        return functions;
    }

    public void setBottomMenuData(List<IBottomFunction> bottomFunctions) {
        functions.clear();
        if (bottomFunctions != null) {
            functions.addAll(bottomFunctions);
        }
        setAdapter(new PagesAdapter());
    }

    /** tells each function which conversation it serves */
    public void setConversation(IConversation conversation) {
        if (conversation == null) {
            return;
        }
        String type = String.valueOf(conversation.getEntityGroupTypeValue());
        for (IBottomFunction function : functions) {
            function.onConversationInited(conversation.getConversationId(), type);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (functions.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int from = position * PAGE_SIZE;
            final List<IBottomFunction> page = new ArrayList<>(functions.subList(from, Math.min(from + PAGE_SIZE, functions.size())));
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new BottomMenuAdapter(getContext(), page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    if (index < page.size()) {
                        page.get(index).onClick(view.getContext());
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
