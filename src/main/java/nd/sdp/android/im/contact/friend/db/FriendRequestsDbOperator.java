/*
 * Stores FriendRequest records in the friend_requests table, matched by the _uri column, and reads
 * them back whole, paged, by tag or by uri. save and updateState first look for an existing row
 * with the same uri, then choose between update and saveOrUpdate. get(String) treats more than one
 * row for a uri as an error. clearAndSaveKeepOrignalOrder reverses the list before replacing the
 * table. Failures are caught and logged, and the result is then null, an empty list or no write.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;

public class FriendRequestsDbOperator {
	public static final String TABLE_NAME = "friend_requests";
	public static final String COLUMN_FID = "_uri";
	public static final String COLUMN_TAGID = "_tag_id";
	public static final String COLUMN_SORT_ID = "_sort_id";
	public static final String COLUMN_STATE = "_state";
	public static final String COLUMN_OPERATOR = "_operator";
	public static final String COLUMN_MESSAGE = "_message";
	
	private Context context;
	public FriendRequestsDbOperator(Context context){
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void delete(String uri){
		try {
			ContactDbUtil.createDbUtil(context).delete(FriendRequest.class,WhereBuilder.b(COLUMN_FID,"=", uri));		
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks for an existing row with get(uri) and calls update if it finds one, otherwise
	 * saveOrUpdate. get also returns null when the lookup fails or finds several rows, so those
	 * cases take the saveOrUpdate path too.
	 */
	public void save(FriendRequest friendGroup){
		try {
			FriendRequest request = get(friendGroup.uri);
			
			if(request != null){
				ContactDbUtil.createDbUtil(context).update(friendGroup,TABLE_NAME);
			}else{
				ContactDbUtil.createDbUtil(context).saveOrUpdate(friendGroup,TABLE_NAME);
			}
		} catch (DbException e) {
			LogUtils.e("create Friend error", e);
		}
	}

	/**
	 * Replaces the whole table with list in the order given.
	 */
	public void clearAndSave(List<FriendRequest> list) {
		try {
			ContactDbUtil.createDbUtil(context).deleteAndInsert(FriendRequest.class,list);
		} catch (DbException e) {
			LogUtils.e("create Friend error", e);
		}
	}


    /**
     * Builds a reversed copy before the single deleteAndInsert. For size 3, index 0 takes list[2],
     * 1 takes list[1] and 2 takes list[0]. list must be non-null, since only DbException is
     * caught.
     */
    public void clearAndSaveKeepOrignalOrder(List<FriendRequest> list)
    {
        try{
            List<FriendRequest> friendRequestList = new ArrayList<>();
            int size = list.size();

            for(int i=0;i<size;i++)
            {
                friendRequestList.add(list.get(size-1-i));
            }

            ContactDbUtil.createDbUtil(context).deleteAndInsert(FriendRequest.class,friendRequestList);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

	/**
	 * A DbException gives an empty list instead of null.
	 */
	public List<FriendRequest> getAll(){
		List<FriendRequest> list = null;
		try {
			list = ContactDbUtil.createDbUtil(context).findAll(FriendRequest.class);
		} catch (DbException e) {
			LogUtils.e("change Friend note error", e);
			list = new ArrayList<FriendRequest>();
		}
		
		return list;
	}
	
	/**
	 * Null input gives null. If a row with the same uri exists, only friendGroupId, operator and
	 * state are copied onto it, and that merged row is updated and returned with its other stored
	 * fields kept. Otherwise request itself is saved and returned. Any exception gives null.
	 */
	public FriendRequest updateState(FriendRequest request){
		if(request == null){
			return null;
		}
		Selector selector = Selector.from(FriendRequest.class);
		selector.where(COLUMN_FID, "=", request.uri);
		try {
			FriendRequest oldRq = (FriendRequest) ContactDbUtil.createDbUtil(context).findFirst(selector);
			if(oldRq != null){
				oldRq.friendGroupId = request.friendGroupId;
				oldRq.operator = request.operator;
				oldRq.state = request.state;

                ContactDbUtil.createDbUtil(context).update(oldRq, TABLE_NAME);
				return oldRq;
			}else{
				ContactDbUtil.createDbUtil(context).saveOrUpdate(request, TABLE_NAME);
				return request;
			}

		} catch (Exception e) {
			LogUtils.e("change Friend note error", e);
		}
		
		return null;
	}
	
	/**
	 * A count or offset of zero or less is not applied, so get(0, 0) returns all rows. A
	 * successful query never returns null, but a failure leaves list null.
	 */
	public List<FriendRequest> get(int offset, int count){
		List<FriendRequest> list = null;
		Selector selector = Selector.from(FriendRequest.class);
		if(count > 0){
			selector.limit(count);
		}
		
		if(offset > 0){
			selector.offset(offset);
		}
		
		try {
			list = ContactDbUtil.createDbUtil(context).findAll(selector);
			if(list == null){
				list = new ArrayList<FriendRequest>();
			}
		} catch (Exception e) {
			LogUtils.e("change Friend note error", e);
		}
		
		return list;
	}
	
	/**
	 * Only a tagId above zero filters, so 0 and negative values both mean all tags; in
	 * FriendDbOperator 0 still filters. selector1 counts every match without paging to give the
	 * total. A DbException gives null.
	 */
	public ResultGetFriends get(long tagId, int offset, int limit) {
        ResultGetFriends resultGetFriends = null;
        Selector selector = Selector.from(FriendRequest.class);
        Selector selector1 = Selector.from(FriendRequest.class);
        if (tagId > 0) {
            selector.where(COLUMN_TAGID, "=", tagId);
            selector1.where(COLUMN_TAGID, "=", tagId);
        }


        selector.offset(offset);
        selector.limit(limit);


        try {
            List<FriendRequest> friendGroups = ContactDbUtil.createDbUtil(context).findAll(selector);
            long total = ContactDbUtil.createDbUtil(context).count(selector1,null);

            resultGetFriends = new ResultGetFriends();
            resultGetFriends.setTotal(Integer.parseInt(total + ""));
            resultGetFriends.setList((List) friendGroups);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            resultGetFriends = null;
        }
        return resultGetFriends;
    }

	/**
	 * Takes its context from IMSDKGlobalVariable, not the field. A non-empty fid filters by _uri,
	 * while a null or empty fid adds no filter, so the query spans the whole table. Zero rows give
	 * null and one row is returned. Two or more rows raise an exception that is logged, so that
	 * case also gives null.
	 */
	public FriendRequest get(String fid){
		Selector selector = Selector.from(FriendRequest.class);
		if(!TextUtils.isEmpty(fid)){
			selector.where(COLUMN_FID, "=", fid);
		}
		
		try {
			List<FriendRequest> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
			if(list == null){
				list = new ArrayList<FriendRequest>();
			}
			
			if(list.size() == 0){
				return null;
			}else if(list.size() > 1){
				throw new Exception("uri in friend request db have more than one recorder");
			}else{
				return list.get(0);
			}
		} catch (Exception e) {
				LogUtils.e("change Friend note error", e);
		}
		
		return null;
	}
	
	
	

}
