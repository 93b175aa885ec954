package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoIndex;
import com.nd.android.sdp.common.photopicker.listener.OnItemMoveListener;
import com.nd.android.sdp.common.photopicker.listener.PhotoTouchCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 调整已选图片的顺序：长按拖动图片换位置，每张图标着它的序号；点“确定”以 "photo_list" 返回新的顺序
 */
public class DragImageActivity extends AppCompatActivity implements OnItemMoveListener {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String RESULT_PHOTO_LIST = "photo_list";
    private static final int MENU_OK = 1;
    private static final int COLUMNS = 3;

    final List<PhotoIndex> photos = new ArrayList<>();
    final CompositeSubscription subscriptions = new CompositeSubscription();
    RecyclerView.Adapter<Holder> adapter;

    public static void start(Activity activity, int requestCode, ArrayList<Photo> selectedPhotos) {
        Intent intent = new Intent(activity, DragImageActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, selectedPhotos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Photo> list = getIntent().getParcelableArrayListExtra(EXTRA_PHOTOS);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                photos.add(new PhotoIndex(list.get(i), i + 1));
            }
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(parent);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                PhotoIndex index = photos.get(position);
                holder.number.setText(String.valueOf(index.position));
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(index.photo.getPath()), holder.image);
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        adapter.registerAdapterDataObserver(new ItemMoveObserver(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new PhotoTouchCallback(this)).attachToRecyclerView(recyclerView);
        setContentView(recyclerView);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        Collections.swap(photos, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_OK, 1, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OK) {
            ArrayList<Photo> ordered = new ArrayList<>();
            for (PhotoIndex index : photos) {
                ordered.add(index.photo);
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(RESULT_PHOTO_LIST, ordered);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        Holder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout frame = (FrameLayout) itemView;
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            frame.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            number = new TextView(parent.getContext());
            number.setBackgroundColor(0x80000000);
            number.setTextColor(0xFFFFFFFF);
            frame.addView(number, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
