package com.nd.android.sdp.im.common.emotion.library.view;

import android.util.Pair;

/**
 * An input box the emotion keyboard types into: its delete key and the caret it moves.
 */
public interface IInputView {

    /** Deletes one unit before the caret, as the delete key of a keyboard does. */
    void onBackSpace();

    /** Selects from first to second; an out-of-range pair puts the caret at the end. */
    void setSelection(Pair<Integer, Integer> pSelectionPair);
}
