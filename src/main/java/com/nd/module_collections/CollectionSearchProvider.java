/*
 * Plugs favorites into the shared search widget as a network-mode source with the code
 * im-collection. A search request stores the condition's keyword in the keyword field and returns
 * an observable backed by FavoriteListOnSubscribe. That class reads the field when subscribed and
 * fetches the page given by offset and count. Each Favorite maps from its content_type string to
 * an int view type, onCreateViewHolder turns that int into the matching RvItem holder and search
 * layout, and binding passes the favorite plus the current keyword to the holder.
 */
package com.nd.module_collections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.RvItem.RvItemAudio;
import com.nd.module_collections.ui.widget.RvItem.RvItemBase;
import com.nd.module_collections.ui.widget.RvItem.RvItemFile;
import com.nd.module_collections.ui.widget.RvItem.RvItemImage;
import com.nd.module_collections.ui.widget.RvItem.RvItemLink;
import com.nd.module_collections.ui.widget.RvItem.RvItemText;
import com.nd.module_collections.ui.widget.RvItem.RvItemVideo;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class CollectionSearchProvider implements ISearchProvider {
    /**
     * Holds the keyword of the most recent getSearchObservable call. FavoriteListOnSubscribe reads
     * it at subscribe time and every holder receives it during binding, so a newer search replaces
     * it for both.
     */
    String keyword;

    public CollectionSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public String getSearchSourceCode() {
        return "im-collection";
    }

    @Override
    public Observable<List<Favorite>> getSearchObservable(ISearchCondition condition) {
        // The keyword is stored in the field rather than handed to the OnSubscribe, so a
        // subscription uses whatever keyword is current when it starts.
        keyword = condition.getKeyword();
        final int offset = condition.getOffset();
        final int limit = condition.getCount();
        // Nothing is fetched here; the request runs only when something subscribes to the returned
        // observable.
        return Observable.create(new FavoriteListOnSubscribe(this, offset, limit));
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.collections_list;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.collections_see_more;
    }

    @Override
    public int getItemViewType(Object o) {
        return getContentViewType( (Favorite)o);
    }

    public int getContentViewType(Favorite favorite)
    {
        // Stays 0 if the resolved content type is none of the six cases below.
        int viewType = 0;
        // The int chosen here comes back as viewType in onCreateViewHolder, where
        // ContentType.getType must turn it back into the same constant. For example, a LINK
        // favorite yields ContentType.LINK.getValue(), which selects the link layout there.
        switch (ContentType.getTypeByString(favorite.content_type)) {
            case LINK:
                viewType = ContentType.LINK.getValue();
                break;
            case TEXT:
                viewType = ContentType.TEXT.getValue();
                break;
            case IMAGE:
                viewType = ContentType.IMAGE.getValue();
                break;
            case AUDIO:
                viewType = ContentType.AUDIO.getValue();
                break;
            case FILE:
                viewType = ContentType.FILE.getValue();
                break;
            case VIDEO:
                viewType = ContentType.VIDEO.getValue();
                break;
        }
        return viewType;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // No custom view is supplied for searches with no results.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Stays null when ContentType.getType(viewType) is none of the six listed cases, and then
        // null is returned.
        RvItemBase holder = null;
        View view;
        switch (ContentType.getType(viewType)) {
            case LINK:
                // Each layout is inflated with attachToRoot false, so the RecyclerView attaches
                // the item view itself.
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_link_for_content_search, parent, false);
                holder = new RvItemLink(context, view);
                break;
            case TEXT:
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_text_for_content_search, parent, false);
                holder = new RvItemText(context, view);
                break;
            case IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_image_for_content_search, parent, false);
                holder = new RvItemImage(context, view);
                break;
            case AUDIO:
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_voice_for_content_search, parent, false);
                holder = new RvItemAudio(context, view);
                break;
            case FILE:
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_file_for_content_search, parent, false);
                holder = new RvItemFile(context, view);
                break;
            case VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.rv_item_collections_video_for_content_search, parent, false);
                holder = new RvItemVideo(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItemView(viewHolder, (Favorite)item);
    }

    public void bindItemView(RecyclerView.ViewHolder viewHolder, Favorite favorite) {
        // Dispatch goes by holder class, not by view type. Each branch passes the favorite
        // together with the shared keyword, and a holder of an unlisted class is left unbound.
        if (viewHolder instanceof RvItemText){
            ((RvItemText)viewHolder).setData(favorite, keyword);
        }else if (viewHolder instanceof RvItemLink){
            ((RvItemLink)viewHolder).setData(favorite, keyword);
        }else if (viewHolder instanceof RvItemImage){
            ((RvItemImage)viewHolder).setData(favorite, keyword);
        }else if (viewHolder instanceof RvItemAudio){
            ((RvItemAudio)viewHolder).setData(favorite, keyword);
        }else if (viewHolder instanceof RvItemFile){
            ((RvItemFile)viewHolder).setData(favorite, keyword);
        }else if (viewHolder instanceof RvItemVideo){
            ((RvItemVideo)viewHolder).setData(favorite, keyword);
        }
    }

    @Override
    public void onDestroy() {

    }
}
