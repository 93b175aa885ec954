/*
 * Keeps two listener registries, one for account status events and one for loading-status codes,
 * and sends each event to every registered listener. Registration ignores null and duplicates.
 * Each notify method iterates over a copy of the list and catches exceptions per listener, so one
 * failing callback does not stop the rest. Account notifications with a null account, and cancels
 * with an id of zero or below, reach no one.
 */
package nd.sdp.android.im.contact.psp.observer;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.LogUtils;

public class OAObserverManager {
    /**
     * Eager singleton; the public constructor still allows separate instances with their own
     * lists.
     */
    private static OAObserverManager instance = new OAObserverManager();

    public static synchronized OAObserverManager getInstance() {
        return instance;
    }

    public OAObserverManager() {
    }

    /**
     * Kept free of duplicates because each add checks contains, which relies on the observer's
     * equals.
     */
    private List<IOAStatusObserver> statusObservers = new ArrayList<IOAStatusObserver>();
    private List<IOALoadingStatusObserver> loadingStatusObservers = new ArrayList<IOALoadingStatusObserver>();


    public void addOALoadingStatusObserver(IOALoadingStatusObserver observer){
        if(null!=observer){
            if(null==loadingStatusObservers){
                loadingStatusObservers = new ArrayList<IOALoadingStatusObserver>();
            }
            if(!loadingStatusObservers.contains(observer)){
                loadingStatusObservers.add(observer);
            }
        }
    }
    /**
     * Removing an observer that is not registered changes nothing.
     */
    public void removeOALoadingStatusObserver(IOALoadingStatusObserver observer){
        if(null!=observer&&null!=loadingStatusObservers){
            loadingStatusObservers.remove(observer);
        }
    }
    public void notifyOALoadingStatusChanged(int loadingStatus){
        LogUtils.i("oadebug", "notifyOALoadingStatusChanged:"+loadingStatus);
        // Iterating over a snapshot lets a callback register or unregister without a
        // ConcurrentModificationException from the ArrayList iterator.
        List<IOALoadingStatusObserver> observers = new ArrayList<IOALoadingStatusObserver>();
        observers.addAll(loadingStatusObservers);
        for(IOALoadingStatusObserver observerItem : observers){
            // Each callback is isolated: an exception is printed and the next observer still runs.
            try{
                observerItem.onLoadingStatusChange(loadingStatus);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Clears only the local snapshot; the registry itself is untouched.
        observers.clear();
    }


    /**
     * Mirrors the loading-observer registration: null is ignored, and an observer already in the
     * list is not added twice.
     */
    public void addOAStatusObserver(IOAStatusObserver observer){
        if(null!=observer){
            if(null==statusObservers){
                statusObservers=new ArrayList<IOAStatusObserver>();
            }
            if(!statusObservers.contains(observer)){
                statusObservers.add(observer);
            }
        }
    }
    public void removeOAStatusObserver(IOAStatusObserver observer){
        if(null!=observer&&null!=statusObservers){
            statusObservers.remove(observer);
        }
    }

    /**
     * A null account notifies no one and logs nothing.
     */
    public void notifyOfficialAccountSubed(OfficialAccountDetail oa){
        if(null!=oa){
            LogUtils.i("oadebug", "notifyOfficialAccountSubed:"+oa.getPsp_name());
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountSubed(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }
    }
    public void notifyOfficialAccountUnSubed(OfficialAccountDetail oa){
        if(null!=oa){
            LogUtils.i("oadebug", "notifyOfficialAccountUnSubed:"+oa.getPsp_name());
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountUnsubed(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }

    }

    /**
     * Follows the same pattern as the other notifiers but writes no log line.
     */
    public void notifyOfficialAccountUnCollect(OfficialAccountDetail oa){
        if(null!=oa){
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountUnCollect(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }

    }

    public void notifyOfficialAccountChanged(OfficialAccountDetail oa){
        if(null!=oa){
            LogUtils.i("oadebug", "notifyOfficialAccountChanged:"+oa.getPsp_name());
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountChanged(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }
    }

    public void notifyOfficialAccountMenuChanged(OfficialAccountDetail oa){
        if(null!=oa){
            LogUtils.i("oadebug", "notifyOfficialAccountMenuChanged:"+oa.getPsp_name());
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountMenuChanged(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }
    }

    public void notifyOfficialAccountLogoChanged(OfficialAccountDetail oa){
        if(null!=oa){
            LogUtils.i("oadebug", "notifyOfficialAccountLogoChanged:"+oa.getPsp_name());
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountLogoChanged(oa);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }
    }

    /**
     * Takes only the id; ids of zero or below notify no one, matching the oaId > 0 check in
     * IMSysMsgListener.handleCancel.
     */
    public void notifyOfficialAccountCanceled(long oaId){
        if(oaId>0){
            LogUtils.i("oadebug", "notifyOfficialAccountCanceled:"+oaId);
            List<IOAStatusObserver> observers = new ArrayList<IOAStatusObserver>();
            observers.addAll(statusObservers);
            for(IOAStatusObserver observerItem : observers){
                try{
                    observerItem.onOfficialAccountCanceled(oaId);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            observers.clear();
        }
    }
}
