/*
 * Shows a conversation's pictures in a GridView backed by one images list. onCreate builds an
 * anonymous adapter over that list, then creates a ChatImageListPresenter for the conversation id
 * in the intent and calls initObserver and then getPictureList. onGetListSuccess replaces the list
 * and scrolls to the start position from the intent, and onGetListError shows a toast. Tapping a
 * cell hands the whole list and the tapped index to PhotoViewPagerManager; onDestroy calls quit on
 * the presenter.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures sent in a conversation, as a grid; a picture opens in the picture viewer.
 */
public class ChatImageListActivity extends BaseIMCompatActivity implements IChatImageListPresenter.IView {

    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_POSITION = "position";

    /**
     * Shared by the grid adapter and the picture viewer; its contents change only in
     * onGetListSuccess.
     */
    private final ArrayList<Info> images = new ArrayList<>();
    private IChatImageListPresenter presenter;
    private GridView gridView;
    private BaseAdapter adapter;

    public ChatImageListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_image_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_image_list);
        gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                // Each cell is a square a quarter of the grid's width: a 1080-pixel-wide grid
                // gives 270 x 270 cells.
                int size = parent.getWidth() / 4;
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The shared ImageLoader loads the preview URL into the recycled view.
                ImageLoader.getInstance().displayImage(images.get(position).getPreviewUrl(), view);
                return view;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets the same list, so its pages match the grid, and opens at the
                // tapped index.
                PhotoViewPagerManager.startView(ChatImageListActivity.this, images,
                        new PhotoViewOptions.Builder().defaultPosition(position).build());
            }
        });
        // The presenter gets the view before initObserver and getPictureList are called, in that
        // order; results come back through onGetListSuccess and onGetListError.
        presenter = new ChatImageListPresenter(this, getIntent().getStringExtra(KEY_CONVERSATION_ID));
        presenter.initObserver();
        presenter.getPictureList();
    }

    @Override
    public void onGetListSuccess(ArrayList<Info> listImages) {
        // The list is replaced, not appended, so a repeated result does not duplicate cells; a
        // null result leaves the grid empty.
        images.clear();
        if (listImages != null) {
            images.addAll(listImages);
        }
        adapter.notifyDataSetChanged();
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // Position 0 is already where the grid starts, so only a later index inside the new list
        // scrolls; position 5 with 3 images is ignored.
        if (position > 0 && position < images.size()) {
            gridView.setSelection(position);
        }
    }

    @Override
    public void onGetListError(Throwable e) {
        // The generic failure text is used only when no throwable is given.
        ToastUtils.display(this, e == null ? getString(R.string.im_chat_operation_failed) : e.getMessage());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.quit();
        }
        super.onDestroy();
    }
}
