/*
 * Keeps an in-memory list of concerns in front of the friends service reached through
 * _IMManager.instance.getMyFriends(). The list is filled once, when the enum constant is first
 * touched. Add and remove calls go to the service first, and the cached list changes only when the
 * service reports success. Lookups that end in "Local" read only this list, while getConcern, the
 * shake and ring-path setters and the observer methods go straight to the service.
 */
package nd.sdp.android.im.sdk.im.concern;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 关注管理类
 */
public enum ConcernManager {

    INSTANCE;
    /**
     * Copy-on-write list, so iterating in getConcernLocal never fails while another thread adds or
     * removes entries.
     */
    private List<Concern> concerns;

    ConcernManager() {
        concerns = new CopyOnWriteArrayList<>();
        // A null result from the service leaves the cache empty instead of failing construction.
        List<Concern> allConcernLocal = _IMManager.instance.getMyFriends().getAllConcernLocal();
        if (allConcernLocal != null) {
            concerns.addAll(allConcernLocal);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加关注
     *
     * @param uri 关注对象的uri
     */
    public Concern addConcern(String uri) throws DaoException {
        Concern concern = _IMManager.instance.getMyFriends().addConcern(uri);
        if (concern != null) {
            // Removes any cached entry with the same uri before adding, so the list holds at most
            // one entry per uri from this path; if none is cached, remove(null) changes nothing.
            concerns.remove(getConcernLocal(uri));
            concerns.add(concern);
        }
        return concern;
    }

    /**
     * 删除关注
     *
     * @param uri 关注对象的uri
     */
    public boolean removeConcern(String uri) throws DaoException {
        boolean removed = _IMManager.instance.getMyFriends().removeConcern(uri);
        if (removed) {
            concerns.remove(getConcernLocal(uri));
        }
        return removed;
    }

    /**
     * 获取所有的关注列表
     */
    public List<Concern> getAllConcernLocal() {
        // Returns the live cached list itself, so changes made by a caller also change what later
        // lookups see.
        return concerns;
    }

    /**
     * 获取特定的关注对象信息
     *
     * @param uri 查询对象的uri
     */
    public Concern getConcernLocal(String uri) {
        // Null or empty uri, or an empty cache, gives null without scanning.
        if (concerns == null || concerns.isEmpty() || TextUtils.isEmpty(uri)) {
            return null;
        }
        // Linear scan that returns the first entry whose getUri equals uri.
        for (Concern concern : concerns) {
            if (uri.equals(concern.getUri())) {
                return concern;
            }
        }
        return null;
    }


    /**
     * 设置关注是否振动
     *
     * @param uri   关注对象的uri
     * @param shake 是否振动
     */
    public Concern setConcernShake(String uri, int shake) {
        // Returns the service's result; the cached list is not touched here.
        return _IMManager.instance.getMyFriends().setConcernShake(uri, shake);
    }

    /**
     * 设置关注铃声
     *
     * @param uri      关注对象的uri
     * @param ringPath 铃声地址
     */
    public Concern setConcernRingPath(String uri, String ringPath) {
        return _IMManager.instance.getMyFriends().setConcernRingPath(uri, ringPath);
    }

    /**
     * 获取关注对象信息
     */
    public Concern getConcern(String uri) throws DaoException {
        // Reads from the service, not from the cached list.
        return _IMManager.instance.getMyFriends().getConcern(uri);
    }

    /**
     * 添加关注监听
     */
    public void addConcernObserver(IConcernObserver observer) {
        _IMManager.instance.getMyFriends().addConcernObserver(observer);
    }

    public void removeConcernObserver(IConcernObserver observer) {
        _IMManager.instance.getMyFriends().removeConcernObserver(observer);
    }

    /**
     * False for a null or empty uri, and otherwise based on the local cache.
     */
    public boolean isMyConcern(String uri) {
        return !TextUtils.isEmpty(uri) && getConcernLocal(uri) != null;
    }


}
