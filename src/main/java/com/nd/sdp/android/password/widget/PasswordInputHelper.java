package com.nd.sdp.android.password.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the typed digits and mirrors them into the grid view after each change.
 */
class PasswordInputHelper {
    private StringBuffer mCurPasswordStr = new StringBuffer();
    private GridPasswordView mPassView = null;
    private OnPasswordInputFinishListener listener = null;
    public interface OnPasswordInputFinishListener {
        /**
         * Input finish.
         *
         * @param password the password
         */
        void onInputFinish(String password);
    }
    /**
     * Instantiates a new Password input helper.
     *
     * @param mPassView the m pass view
     * @param listener  the listener
     */
    public PasswordInputHelper(GridPasswordView mPassView,
                               OnPasswordInputFinishListener listener) {
        this.mPassView = mPassView;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Append password.
     *
     * @param key the key
     */
    public void appendPassword(int key) {

        // No length cap here: once the grid length is reached, more presses still append and no
        // longer equal it, so finish fires only once per reaching the length.
        mCurPasswordStr.append(String.valueOf(key));
        notifyPasswordChanged();
    }

    /**
     * Delete password.
     */
    public void deletePassword() {
        // Deleting from an empty buffer is a no-op, but the view is still refreshed.
        if (mCurPasswordStr.length() >= 1) {
            mCurPasswordStr.deleteCharAt(mCurPasswordStr.length() - 1);
        }
        notifyPasswordChanged();
    }

    private void notifyPasswordChanged() {
        if (mCurPasswordStr.length() > 0) {
            mPassView.setPasswordBgSelected();
            mPassView.setPassword(mCurPasswordStr.toString());
            // Finish fires when the length matches exactly, for example the sixth digit of a
            // six-cell grid.
            if (mCurPasswordStr.length() == mPassView.getPasswordLenth()) {
                // call onInputFinish method to notify input finished
                listener.onInputFinish(mCurPasswordStr.toString());
            }
        } else {
            mPassView.setPassword(mCurPasswordStr.toString());
            mPassView.setPasswordBgNormal();
        }
    }
    /**
     * Sets pwd transformation.
     *
     * @param chTransformation the ch transformation
     */
    public void setPwdTransformation(char chTransformation) {
        mPassView.setPwdTransformation(chTransformation);
    }

    /**
     * Clear password.
     */
    public void clearPassword() {
        // A new buffer is used rather than clearing in place; the view refresh shows an empty
        // grid.
        mCurPasswordStr = new StringBuffer();
        notifyPasswordChanged();
    }
}
