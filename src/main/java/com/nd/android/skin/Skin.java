/*
 * Entry point of the skinning library: static methods start and track loading of the saved skin
 * package, and each page creates a Skin instance that hooks into its layout inflation. init()
 * moves the shared sInitStatus from INIT to PENDING and hands the config to SkinManager; unless
 * the default skin is saved, it then loads the custom package through changeSkin. An
 * InnerLoaderListener then sets SUCCESS or FAILURE and calls the listeners queued by
 * addInitListener. A page should call create() before it inflates its layout, and destroy() when
 * it is done, so that SkinManager drops the instance. Views built in code are registered with
 * addSkinChangeableView, and menus with enableMenuChangeable.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.listener.IInitListener;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinCompatInflaterFactory;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinInflaterFactory;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤API
 */
public class Skin implements ISkinUpdate {

    /**
     * Factory installed on the page's LayoutInflater; it also receives items registered from code
     * and is cleaned on destroy.
     */
    private AbstractSkinInflaterFactory mSkinInflaterFactory;
    private SkinMenu mSkinMenu;
    /**
     * Skin context for this page, wrapping the SkinContext passed to create or else the system
     * one; used to resolve resources for items and menus.
     */
    private PageContext mPageContext;
    private Context mContext;
    private static boolean sIsInited;

    /**
     * 监听皮肤Skin初始化状态
     */
    public static void addInitListener( final IInitListener l ){
        // A listener added after loading has ended is answered at once; only while the status is
        // PENDING is it queued for InnerLoaderListener to call later.
        if( sInitStatus == InitStatus.SUCCESS ){
            l.success();
        } else if( sInitStatus == InitStatus.FAILURE ){
            l.fail( "load apk failure!" );
        } else if( sInitStatus == InitStatus.INIT ){
            // INIT means init() was never called, so no load would ever answer this listener.
            l.fail( "Should invoke Skin.init() before" );
        } else{
            sInitListeners.add( l );
        }
    }

    /**
     * 初始化InitSkinSDK
     * 只有初始化之后才能使用皮肤包
     */
    public static void init( final Context application , final SkinConfig skinConfig ){
        init( application , skinConfig , null );
    }

    /**
     * 初始化
     */
    public static void init( final Context application , final SkinConfig skinConfig , final ILoaderListener l ){
        // A non-null context is swapped for its application context; a null one is passed on as
        // null.
        Context applicationContext = application;
        if( applicationContext != null ){
            applicationContext = application.getApplicationContext();
        }
        if( skinConfig == null ){
            throw new IllegalArgumentException( "SkinConfig should not be null" );
        }

        // Marked pending before loading starts, so listeners added from here until the loader
        // reports back are queued rather than answered.
        sInitStatus = InitStatus.PENDING;
        // The manager must hold the config before load(), which asks it for the default flag and
        // the saved path.
        SkinManager.getInstance().init( applicationContext , skinConfig );
        load( applicationContext , l );

        // sIsInited标志，表明已经初始化过
        if( !sIsInited ){
            sIsInited = true;
        }

    }

    public static Skin create( Context context ){
        return create( context , 0 );
    }

    public static Skin create( Context context , int themeResid ){
        return create( context , null , themeResid );
    }

    /**
     * 使用AppCompatDelegate创建皮肤的接口
     */
    public static Skin create( Context context , AppCompatDelegate delege , int themeResid ){
        // Attached to SkinManager right after construction; the caller must call destroy() to
        // detach it again.
        Skin skin = new Skin( context , delege , themeResid );
        SkinManager.getInstance().attach( skin );
        return skin;
    }

    public static Skin create( Context context , SkinContext skinContext , AppCompatDelegate delege , int themeResid , AbstractSkinInflaterFactory inflaterFactory ){
        Skin skin = new Skin( context , skinContext , delege , themeResid , inflaterFactory );
        SkinManager.getInstance().attach( skin );
        return skin;
    }

    public void destory(){
        SkinManager.getInstance().detach( this );
        mSkinInflaterFactory.clean();
        if( mSkinMenu != null ){
            mSkinMenu.destroy();
        }
    }

    /**
     * Detaches from SkinManager, cleans the inflater factory and destroys the skin menu if
     * enableMenuChangeable was called.
     */
    public void destroy(){
        SkinManager.getInstance().detach( this );
        mSkinInflaterFactory.clean();
        if( mSkinMenu != null ){
            mSkinMenu.destroy();
        }
    }

    private Skin( Context context , int themeResid ){
        this( context , null , themeResid );
        if( Boolean.FALSE ){
            System.out.println( Hack.class );
        }
    }

    private Skin( Context context , AppCompatDelegate delege , int themeResid ){
        this( context , null , delege , themeResid , null );
    }

    /**
     * Builds the page context, applies the optional theme and installs the inflater factory; if
     * loading has not succeeded it only logs an error and carries on.
     */
    private Skin( Context context , SkinContext skinContext , AppCompatDelegate delege , int themeResid , AbstractSkinInflaterFactory inflaterFactory ){
        if( sInitStatus != InitStatus.SUCCESS ){
            Logger.e( Skin.class , "Skin must init before used!" + " initial state:" + sInitStatus.name() );
        }
        if( skinContext == null ){
            skinContext = PageContext.getSystemSkinContext();
        }

        mContext = context;
        mPageContext = new PageContext( mContext , skinContext );
        // A theme id of 0 means none; otherwise the theme goes to the context, through
        // ISkinDelegate when the context implements it, and the page context is rebuilt around the
        // first one.
        if( themeResid != 0 ){
            if( mContext instanceof ISkinDelegate ){
                ( ( ISkinDelegate ) mContext ).setSysTheme( themeResid );
            } else{
                mContext.setTheme( themeResid );
            }
            mPageContext = new PageContext( mContext , mPageContext );
        }

        // A supplied factory wins; otherwise an AppCompatDelegate selects the compat factory, and
        // without one the plain factory is used.
        if( inflaterFactory == null ){
            if( delege != null ){
                mSkinInflaterFactory = new SkinCompatInflaterFactory( delege , mPageContext );
            } else{
                mSkinInflaterFactory = new SkinInflaterFactory( mContext , mPageContext );
            }
        } else{
            mSkinInflaterFactory = inflaterFactory;
        }

        LayoutInflater layoutInflater = LayoutInflater.from( mContext );
        // Only views inflated after this call pass through the factory, and the platform lets a
        // LayoutInflater take a factory only once, so create must run before the page's layout is
        // inflated.
        LayoutInflaterCompat.setFactory( layoutInflater , mSkinInflaterFactory );
    }

    /**
     * Listeners waiting while the status is PENDING; emptied once InnerLoaderListener reports
     * success or failure.
     */
    private static List<IInitListener> sInitListeners = new ArrayList<IInitListener>();
    /**
     * Shared init state: INIT until init(), PENDING during loading, then SUCCESS or FAILURE.
     */
    public static InitStatus sInitStatus = InitStatus.INIT;

    public enum InitStatus{
        INIT , PENDING , SUCCESS , FAILURE;

        InitStatus(){
            if( Boolean.FALSE ){
                System.out.println( Hack.class );
            }
        }
    }

    /**
     * 加载皮肤包
     */
    private static void load( final Context application , final ILoaderListener l ){
        // With the default skin saved there is nothing to load, so success is set and reported
        // synchronously; otherwise the saved custom path is loaded and the result arrives through
        // InnerLoaderListener.
        if( !SkinManager.getInstance().isDefaultSkin( application ) ){
            String path = SkinManager.getInstance().getCustomSkin( application );
            changeSkin( application , path , l );
        } else{
            sInitStatus = InitStatus.SUCCESS;
            if( l != null ){
                l.onSuccess();
            }
        }
    }

    public static void restore( final Context context , final ILoaderListener l ){
        changeSkin( context , SkinConfig.DEFAULT_SKIN_PATH , l );
    }

    /**
     * Wraps the caller's listener so that a load finishing while init is pending also settles the
     * shared init status.
     */
    public static void changeSkin( final Context context , String skinPath , ILoaderListener l ){
        Logger.i( "skin" , "changeSkin  " + skinPath );
        ILoaderListener innerLoaderListener = new InnerLoaderListener( l );
        // The default marker becomes a null path for the manager; restore() passes
        // DEFAULT_SKIN_PATH and so reaches the manager's changeSkin with null.
        if( SkinConfig.DEFAULT_SKIN_PATH.equals( skinPath ) ){
            SkinManager.getInstance().changeSkin( context , null , innerLoaderListener );
        } else{
            SkinManager.getInstance().changeSkin( context , skinPath , innerLoaderListener );
        }
    }

    /**
     * Registers a view created in code. The id is split into entry name and type, e.g. a color
     * named title_bg gives resName "title_bg" and resType "color", so the skin looks it up by
     * name; an id with no resource makes Resources throw before the attribute check.
     */
    public void addSkinChangeableView( Context context , View view , String attr , int resId ){
        SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr( attr );
        String resName = context.getResources().getResourceEntryName( resId );
        String resType = context.getResources().getResourceTypeName( resId );
        // An attribute name not registered in AttrFactory is ignored without error.
        if( skinAttr != null ){
            SkinItem skinItem = new SkinItem( view , skinAttr , resType , resName );
            // Applied once now against the page context, then handed to the factory alongside the
            // items it found while inflating.
            skinItem.apply( mPageContext );

            this.mSkinInflaterFactory.addSkinAttr( skinItem );
        }
    }

    @Override
    public void onThemeUpdate(){

    }


    /**
     * @return 返回 安卓系统的 SkinContext
     */
    public static SkinContext getSystemSkinContext(){
        return SkinManager.getInstance().getSystemSkinContext();
    }

    public static boolean isDefault(){
        return SkinManager.getInstance().isDefaultSkin();
    }

    public SkinContext getSkinContext(){
        return SkinManager.getInstance().getSystemSkinContext();
    }

    /**
     * Kept so that destroy() can release the menu; the menu resolves resources through this page's
     * context.
     */
    public SkinMenu enableMenuChangeable( Context context , Menu nativeMenu , int menuId ){
        mSkinMenu = SkinManager.getInstance().createSkinMenu( context , mPageContext , nativeMenu , menuId );
        return mSkinMenu;
    }

    /**
     * 加载皮肤包结束之后的监听
     */
    public static class InnerLoaderListener implements ILoaderListener{

        /**
         * Caller's listener; may be null, in which case only the shared init status is updated.
         */
        ILoaderListener outerLoaderListener;

        public InnerLoaderListener( ILoaderListener l ){
            outerLoaderListener = l;
            if( Boolean.FALSE ){
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onSuccess(){
            // Only a load that ends while init is pending flushes the queue; later skin changes
            // just forward to the outer listener. Queued listeners run before the status becomes
            // SUCCESS.
            if( sInitStatus == InitStatus.PENDING ){
                for( IInitListener listener : sInitListeners ){
                    listener.success();
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.SUCCESS;
            }
            if( outerLoaderListener != null ){
                Logger.i( "skin" , "InnerLoaderListener  onSuccess()" );
                outerLoaderListener.onSuccess();
            }
        }

        @Override
        public void onStart(){
            if( outerLoaderListener != null ){
                Logger.i( "skin" , "InnerLoaderListener  onStart()" );
                outerLoaderListener.onStart();
            }
        }

        @Override
        public void onFailed(){
            // Mirrors onSuccess: queued listeners get the same failure message that
            // addInitListener gives once the status is FAILURE.
            if( sInitStatus == InitStatus.PENDING ){
                for( IInitListener listener : sInitListeners ){
                    listener.fail( "load apk failure!" );
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.FAILURE;
            }
            if( outerLoaderListener != null ){
                Logger.i( "skin" , "InnerLoaderListener  onFailed()" );
                outerLoaderListener.onFailed();
            }
        }
    }
}
