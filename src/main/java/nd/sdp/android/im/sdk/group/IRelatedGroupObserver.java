/*
 * Callbacks for a related-group list: loading success or failure, related groups added, changed or
 * deleted, and aid-related groups added or changed.
 */
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

public interface IRelatedGroupObserver  {
    void onLoadListSuccess();

    void onLoadListFailed(Throwable throwable);

    void onAddAidRelatedGroup(RelatedGroup group);

    void onAidRelatedGroupChange(RelatedGroup group);

    void onRelatedGroupChange(RelatedGroup group);

    void onAdd(RelatedGroup group) ;

    void onDelete(long gid);
}
