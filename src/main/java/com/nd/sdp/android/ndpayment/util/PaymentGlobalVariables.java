/*
 * Keeps one process-wide payment settings object and persists it in private SharedPreferences as
 * Java-serialized bytes encoded with Base64Util. getInstance must be called first: it sets the
 * static preferences handle that saveObject and readObject use. It then loads the stored object,
 * or creates and stores a fresh one. Setters change only memory until save writes the whole object
 * back. Deserialization passes through readResolve, which makes a clone of the read object the
 * current instance.
 */
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class PaymentGlobalVariables implements Serializable, Cloneable {
    public static final String    TAG                 = "PaymentGlobalVariables";
    private static final long     serialVersionUID    = 1L;
    /**
     * Set by getInstance and also by readResolve whenever an object is deserialized.
     */
    private static PaymentGlobalVariables instance    = null;
    private              String   mComid              = null;
    /** 当前环境 */
    private              int      mCurrentEvnKey      = 0;
    /** 钱包服务Host */
    private              String   mWalletHost         = null;
    /** 用户id */
    private              long     mUserid             = 0;

    private              String   wallet_emoney_name = null;

    private static final String   PAYMENT_SHARE_NAME  = "payment_global_shareprefer";
    private static final String   PAYMENT_GLOBALKEY   = "payment_globalkey";
    /**
     * Static, so it is not serialized with the object; it is assigned on every getInstance call
     * and read by saveObject and readObject.
     */
    private static       SharedPreferences sharedPreferences = null;

    public String getmComid() {
        return mComid;
    }

    public void setmComid(String mComid) {
        this.mComid = mComid;
    }

    public int getmCurrentEvnKey() {
        return mCurrentEvnKey;
    }

    public void setmCurrentEvnKey(int mCurrentEvnKey) {
        this.mCurrentEvnKey = mCurrentEvnKey;
    }

    public String getmWalletHost() {
        return mWalletHost;
    }

    public void setmWalletHost(String mWalletHost) {
        this.mWalletHost = mWalletHost;
    }

    public long getmUserid() {
        return mUserid;
    }

    public void setmUserid(long mUserid) {
        this.mUserid = mUserid;
    }

    public String getWallet_emoney_name() {
        return wallet_emoney_name;
    }

    public void setWallet_emoney_name(String wallet_emoney_name) {
        this.wallet_emoney_name = wallet_emoney_name;
    }

    /**
     * Serializes the current object and overwrites the stored copy. Setter changes that are never
     * saved do not survive into the next process's getInstance.
     */
    public void save() {
        saveObject(this);
    }

    /**
     * Private, so outside code obtains objects only through getInstance or deserialization.
     */
    private PaymentGlobalVariables() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PaymentGlobalVariables getInstance(Context context) {
        // Reassigned on every call, even when instance already exists; the file name and
        // MODE_PRIVATE are the same each time.
        sharedPreferences = context.getSharedPreferences(PAYMENT_SHARE_NAME, Context.MODE_PRIVATE);

        if (instance == null) {
            // readObject returns null when nothing is stored or when decoding fails, for example
            // on a corrupted Base64 string. In that case fresh defaults are created and written
            // over the stored value.
            Object object = readObject();
            if (object == null) {
                object = new PaymentGlobalVariables();
                saveObject(object);
            }
            // When the object came from storage, readResolve has already set instance to the same
            // clone that readObject returned.
            instance = (PaymentGlobalVariables) object;
        }
        return instance;
    }

    /**
     * Called by ObjectInputStream after reading; the clone it returns replaces the deserialized
     * object for the caller. Because it also becomes the singleton, any readObject call replaces
     * the current instance. The clone is shallow, which is enough because the fields are
     * primitives and Strings.
     */
    public PaymentGlobalVariables readResolve() throws ObjectStreamException, CloneNotSupportedException {
        instance = (PaymentGlobalVariables) clone();
        return instance;
    }

    /**
     * Only delegates to defaultReadObject, so fields are read exactly as default serialization
     * would read them.
     */
    private void readObject(ObjectInputStream opp) throws IOException, ClassNotFoundException {
        opp.defaultReadObject();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Synchronized on the class, the same lock readObject takes, so a write and a read do not
     * interleave. commit writes synchronously. Any exception, including a null preferences handle
     * before getInstance has run, is printed and leaves the stored value unchanged.
     */
    public static synchronized void saveObject(Object saveObject) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream    objectOutputStream    = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeObject(saveObject);
            objectOutputStream.flush();

            byte[] objectData       = byteArrayOutputStream.toByteArray();
            String base64ObjectData = Base64Util.encode(objectData);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PAYMENT_GLOBALKEY, base64ObjectData);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object readObject() {
        Object                object                = null;
        ByteArrayInputStream  byteArrayInputStream  = null;
        ObjectInputStream     objectInputStream     = null;
        synchronized (PaymentGlobalVariables.class) {
            try {
                // A missing key returns null straight away; the finally block still runs, but both
                // streams are null at that point.
                String base64Object = sharedPreferences.getString(PAYMENT_GLOBALKEY, null);

                if (base64Object == null) {
                    return object;
                }

                byte[] blobalData = Base64Util.decode(base64Object);

                byteArrayInputStream = new ByteArrayInputStream(blobalData);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);

                // The result is not type-checked here; getInstance casts it, so a stored object of
                // another class would throw ClassCastException there.
                object = objectInputStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return object;
        }
    }
}
