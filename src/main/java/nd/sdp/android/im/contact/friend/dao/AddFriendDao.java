/*
 * Builds the requests address for FriendRequest entities. Any policies given at construction are
 * joined with commas into a single policy query parameter.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 *@brief 添加好友
 *
 */
public class AddFriendDao extends RestDao<FriendRequest> {

    /**
     * Private copy of the policies passed to the constructor; it stays null when null was passed.
     */
    private String[] mPolicies;

    public AddFriendDao(String[] policies){
        if (policies != null) {
            // Cloning the array keeps later changes to the caller's array out of the address.
            mPolicies = policies.clone();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder resUri = new StringBuilder(FriendFactory.getBaseUrl() + "/requests");
        // Example: policies {"a","b"} give .../requests?policy=a,b, while an empty or null array
        // adds no query at all.
        if (mPolicies != null && mPolicies.length > 0) {
            resUri.append("?policy=");
            int len = mPolicies.length;
            for (int i = 0; i < len; i++) {
                resUri.append(mPolicies[i]);
                // Leaves out the comma after the last element.
                if(i != len-1){
                    resUri.append(",");
                }
            }
        }
        return resUri.toString();
    }
}
