/*
 * Models one portal's search configuration as received from the portal API: its code, prompt text,
 * preset keyword, three status flags, reference source entries and suggestion items. Besides the
 * JSON mapping, it supports Android parceling through SearchPortalCreator and a field-by-field
 * copy. It is also the entry point to per-user search history. Those methods return Observables
 * whose OnSubscribe classes read and write SearchHistoryCache with this portal's code, and only
 * once subscribed.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPortal implements Parcelable {


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), which builds a new instance with new lists, instead of calling
        // Object.clone.
        return copy();
    }

    /**
     * Used by Jackson to create instances and by copy. Fields stay at their defaults until they
     * are filled.
     */
    public SearchPortal() {
    }

    public SearchPortal(String portalCode) {
        this.portalCode = portalCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*门户代码*/
    @JsonProperty("portal_code")
    String portalCode;

    /*门户提示语*/
    @JsonProperty("keyword_desc")
    private String keywordDesc;

    /*
    预置关键词*/
    @JsonProperty("keyword")
    private String keyword;

    /**
     * 预置的搜索关键字展开状态
     */
    @JsonProperty("keyword_status")
    private int keywordStatus;

    /**
     * This class stores, compares and parcels the status flags but gives no meaning to their
     * values.
     */
    @JsonProperty("history_status")
    private int historyStatus;

    @JsonProperty("suggest_status")
    private int suggestStatus;
    /**
     * 搜索配置项--联想、历史搜索栏下的参考栏
     */
    @JsonProperty("source_items")
    @JsonDeserialize(contentAs = String.class)
    private List<String> sourceItems;
    /**
     * 搜索配置项--联想搜索关键字面板
     */
    @JsonProperty("suggest_items")
    @JsonDeserialize(contentAs = SuggestItem.class)
    private List<SuggestItem> suggestItems;

    /**
     * 门户代码
     *
     * @return portalCode
     */
    @JsonIgnore
    public String getPortalCode() {
        return portalCode;
    }

    /**
     * 获得门户提示语
     *
     * @return keywordDesc
     */
    @JsonIgnore
    public String getKeywordDesc() {
        // A null or empty description becomes an empty string and any other is trimmed, so callers
        // never receive null.
        return TextUtils.isEmpty(keywordDesc) ? "" : keywordDesc.trim();
    }

    /**
     * 获取门户关键字
     *
     * @return keyword
     */
    @JsonIgnore
    public String getKeyword() {
        // Follows the same rule as getKeywordDesc: null or empty yields an empty string, and
        // anything else has its surrounding whitespace removed.
        return TextUtils.isEmpty(keyword) ? "" : keyword.trim();
    }

    /**
     * 获取keywordStatus状态
     *
     * @return keywordStatus
     */
    @JsonIgnore
    public int getKeywordStatus() {
        return keywordStatus;
    }

    public void setKeywordStatus(int keywordStatus) {
        this.keywordStatus = keywordStatus;
    }

    /**
     * @return historyStatus
     */
    @JsonIgnore
    public int getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    /**
     * @return suggestStatus
     */
    @JsonIgnore
    public int getSuggestStatus() {
        return suggestStatus;
    }

    public void setSuggestStatus(int suggestStatus) {
        this.suggestStatus = suggestStatus;
    }

    /**
     * @return sourceItems
     */
    @JsonIgnore
    public List<String> getSourceItems() {
        // Returns the stored list itself, so changes made by the caller alter this portal. It is
        // null when the JSON had no source_items.
        return sourceItems;
    }

    public void setSourceItems(List<String> sourceItems) {
        this.sourceItems = sourceItems;
    }

    /**
     * 获取联想关键字列表
     * @return suggestItems
     */
    @JsonIgnore
    public List<SuggestItem> getSuggestItems() {
        // Builds a new list on each call, keeping only items whose keyword has non-whitespace
        // text. For the keywords a, a run of spaces, and null, only a is kept.
        List<SuggestItem> items = new ArrayList<>();
        // Gives an empty list if suggestItems is null, e.g. when the JSON lacked suggest_items.
        if (suggestItems == null) {
            return items;
        }
        for (SuggestItem suggestItem : suggestItems) {
            if (!TextUtils.isEmpty(suggestItem.getKeyword())
                    && !TextUtils.isEmpty(suggestItem.getKeyword().trim())) {
                items.add(suggestItem);
            }
        }
        return items;
    }

    /**
     * 保存搜索<b>一条</b>历史
     *
     * @param context 上下文
     * @param uid     uri分区
     * @param item    HistoryItem
     * @return 搜索历史结果
     */
    @JsonIgnore
    public Observable<SearchHistory> saveHistory(final Context context, final String uid, final HistoryItem item) {
        // Nothing runs until subscription. Each subscription repeats the whole load, replace and
        // save cycle for this portal's code.
        return Observable.create(new SaveHistoryOnSubscribe(this,context,uid,item));
    }

    /**
     * 获取搜索历史记录
     *
     * @param context 上下文
     * @param uid     用户ID
     * @return 搜索历史结果
     */
    @JsonIgnore
    public Observable<SearchHistory> loadHistory(final Context context, final String uid) {
        // Deferred in the same way as saveHistory. The emitted history is sorted newest first.
        return Observable.create(new LoadHistoryOnSubscribe(this,context,uid));
    }

    /**
     * 清除搜索历史记录
     *
     * @param context 上下文
     * @param uid     用户ID
     */
    @JsonIgnore
    public Observable<Boolean> deleteHistory(final Context context, final String uid) {
        // Emits true once this portal's key under the user is removed. Histories of other portals
        // under the same user stay.
        return Observable.create(new DeleteHistoryOnSubscribe(this,context,uid));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchPortal that = (SearchPortal) o;

// Compares every serialized field, including the raw untrimmed strings and both lists element by
// element, matching the fields hashCode uses.
if (keywordStatus != that.keywordStatus) return false;
        if (historyStatus != that.historyStatus) return false;
        if (suggestStatus != that.suggestStatus) return false;
        if (portalCode != null ? !portalCode.equals(that.portalCode) : that.portalCode != null)
            return false;
        if (keywordDesc != null ? !keywordDesc.equals(that.keywordDesc) : that.keywordDesc != null)
            return false;
        if (keyword != null ? !keyword.equals(that.keyword) : that.keyword != null) return false;
        if (sourceItems != null ? !sourceItems.equals(that.sourceItems) : that.sourceItems != null)
            return false;
        return !(suggestItems != null ? !suggestItems.equals(that.suggestItems) : that.suggestItems != null);

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same eight fields as equals, with a
        // null field counting as 0.
        int result = portalCode != null ? portalCode.hashCode() : 0;
        result = 31 * result + (keywordDesc != null ? keywordDesc.hashCode() : 0);
        result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
        result = 31 * result + keywordStatus;
        result = 31 * result + historyStatus;
        result = 31 * result + suggestStatus;
        result = 31 * result + (sourceItems != null ? sourceItems.hashCode() : 0);
        result = 31 * result + (suggestItems != null ? suggestItems.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A new
        // field has to be added at the same position in both.
        dest.writeString(this.portalCode);
        dest.writeString(this.keywordDesc);
        dest.writeString(this.keyword);
        dest.writeInt(this.keywordStatus);
        dest.writeInt(this.historyStatus);
        dest.writeInt(this.suggestStatus);
        dest.writeStringList(this.sourceItems);
        dest.writeList(this.suggestItems);
    }

    protected SearchPortal(Parcel in) {
        this.portalCode = in.readString();
        this.keywordDesc = in.readString();
        this.keyword = in.readString();
        this.keywordStatus = in.readInt();
        this.historyStatus = in.readInt();
        this.suggestStatus = in.readInt();
        // suggestItems is created here and filled by readList using SuggestItem's class loader, so
        // it is a list even when no items were written.
        this.sourceItems = in.createStringArrayList();
        this.suggestItems = new ArrayList<>();
        in.readList(this.suggestItems, SuggestItem.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SearchPortal> CREATOR = new SearchPortalCreator();

    /**
     * Strings and flags are shared, but both lists are new ArrayLists, so adding to or removing
     * from the copy's lists leaves this portal's lists unchanged. The SuggestItem elements
     * themselves are shared.
     */
    public SearchPortal copy() {
        SearchPortal item = new SearchPortal();
        item.portalCode = this.portalCode;
        item.keyword = this.keyword;
        item.keywordDesc = this.keywordDesc;
        item.keywordStatus = this.keywordStatus;
        item.historyStatus = this.historyStatus;
        item.suggestStatus = this.suggestStatus;
        item.sourceItems = new ArrayList<>();
        item.sourceItems.addAll(sourceItems);
        item.suggestItems = new ArrayList<>();
        item.suggestItems.addAll(suggestItems);
        return item;
    }
}
