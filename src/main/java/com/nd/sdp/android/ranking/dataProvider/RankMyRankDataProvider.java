/*
 * Serves ranking data as strings under the provider name com.nd.pbl.pblrankinglist, using a
 * cache-then-refresh pattern. getString returns at once whatever is cached in the default
 * SharedPreferences under the MD5 hex of the key. It also asks RankingMyRankProviderPresenter for
 * fresh data. On success, the new value overwrites the cache and is pushed to listeners through
 * notifyChange. Each numeric getter returns null.
 */
package com.nd.sdp.android.ranking.dataProvider;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nd.sdp.android.ranking.presenter.RankingMyRankProviderPresenter;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * 排行榜扩展数据提供方（数据提供＋主动通知／被动查询）
 */
public class RankMyRankDataProvider extends KvDataProviderBase
{
    private static final String  MY_RANK_DATA_PROVIDER_NAME         = "com.nd.pbl.pblrankinglist";

    public void upDate(Map<String, String> values)
    {

    }

    public void upDate(String key, String value)
    {

    }

    public List<String> getProviderFilter()
    {
        return null;
    }

    public String getProviderName()
    {
        return MY_RANK_DATA_PROVIDER_NAME;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    public Integer getInt(String s) throws NumberFormatException
    {
        return null;
    }

    public Long getLong(String s) throws NumberFormatException
    {
        return null;
    }

    @Override
    public String getString(final String key)
    {
        // Returns "" for a key that has never been fetched, so the first call always yields an
        // empty string.
        final SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(AppFactory.instance().getApplicationContext());
        String strCache = pre.getString(getKeyMd5(key), "");

        RankingMyRankProviderPresenter rankingMyRankProviderPresenter
                = new RankingMyRankProviderPresenter();

        // The fetch is asynchronous, and this method returns the old cached value without waiting.
        // The fresh value reaches callers only through notifyChange.
        rankingMyRankProviderPresenter.getProvidedRankData(key, new StarCallBack<String>()
        {
            @Override
            public void onSuccess(String s) {
                //存New数据
                SharedPreferences.Editor editor = pre.edit();
                editor.putString(getKeyMd5(key), s.toString());
                // commit writes synchronously, so the cache already holds the new value when
                // listeners are notified.
                editor.commit();
                //更新UI
                notifyChange(key, s.toString());
            }
        });
        return strCache;
    }

    /**
     * Produces 32 lowercase hex characters, two per digest byte, so keys of any length map to a
     * fixed-length preference name. If MD5 or UTF-8 is unavailable, it falls back to the raw key.
     */
    private String getKeyMd5(String strKey)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(strKey.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(array.length * 2);
            for( byte value : array )
            {
                // Integer.toHexString omits leading zeros: byte 0x05 gives "5", so a "0" is
                // prepended to make "05".
                if ((value & 0xFF) < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(value & 0xFF));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            return strKey;
        }
    }
}
