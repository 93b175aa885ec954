/*
 * An input view for editing "secret" text. Typing passes through AtSpanInputFilter, a live
 * word-count label follows each edit, and an OnButtonStatusListener is told whether a confirm
 * button should be enabled. The text read back always has its newlines removed and a fixed "的"
 * appended, and the emptiness and length checks work on that form. setContent stores an original
 * text with its trailing characters trimmed. restoreContent puts that text back into the box, and
 * while it exists the button stays enabled even when the box is cleared.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.AtSpanInputFilter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeFormatter;

import utils.ContentUtils;
import utils.StringUtils;

public class EditSecretView extends FrameLayout {
    private EditText contentEditText;
    private TextView wordLengthView;
    private String originalContent;
    /**
     * Must be set before the first text change, because updateButtonStatus calls it without a null
     * check.
     */
    private OnButtonStatusListener buttonStatusListener;

    public void setOnButtonStatusListener( OnButtonStatusListener onButtonStatusListener ) {
        this.buttonStatusListener = onButtonStatusListener;
    }

    public interface OnButtonStatusListener {
        void enableButton();
        void disableButton();
    }

    public EditSecretView( Context context ) {
        super( context );
        initViews();
    }

    private void initViews() {
        inflate( getContext(), R.layout.weibo_dialog_edit_secret, this );

        contentEditText = ( EditText ) findViewById( R.id.et_secret_input );
        wordLengthView = ( TextView ) findViewById( R.id.tv_word_length );
        contentEditText.addTextChangedListener( textWatcher );
        contentEditText.setFilters( new InputFilter[] { new AtSpanInputFilter( getContext(), contentEditText.getTextSize() ) } );
        // Starts the label at a count of 0 before any typing has happened.
        wordLengthView.setText( getResources().getString( R.string.weibo_format_edit_secret_wordlength, 0 ) );
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {

        }

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override
        public void afterTextChanged( Editable s ) {
            updateButtonStatus();

            // Counts the suffixed form from getSecretContent, so the appended character is
            // included. Element 0 is truncated to an int for display.
            float[] strLength = TimeFormatter.countWords( getSecretContent(), false );
            wordLengthView.setText( getResources().getString( R.string.weibo_format_edit_secret_wordlength, ( int ) strLength[0] ) );
        }
    };

    public String getSecretContent() {
        // Keeps only what getOnlyAtContent returns, drops every newline, then appends the fixed
        // suffix.
        String finalContent = ContentUtils.getOnlyAtContent( contentEditText.getText().toString() ).replace( "\n", "" );
        return finalContent + "的";
    }

    public boolean isContentEmpty() {
        // True when nothing is left in front of the appended suffix, so a box with only newlines
        // counts as empty.
        return getSecretContent().equals( "的" );
    }

    /**
     * 超出字数限制
     */
    public boolean isOverLimit() {
        float[] strLength = TimeFormatter.countWords( getSecretContent(), false );
        // Compares the float count against 50.5, so a count of 50.5 is still allowed and 51 is
        // over the limit.
        return strLength[0] > 50.5;
    }

    /**
     * 用原内容初始化
     */
    public void setContent( String content ) {
        // Drops as many trailing characters as countWords gives for the suffix, and the content
        // must be at least that long. The edit box is not touched until restoreContent.
        originalContent = content.substring( 0, content.length() - getImageHolderLength() );
    }

    /**
     * 还原为原来的文字
     */
    public void restoreContent() {
        contentEditText.setText( originalContent );
    }

    /**
     * 根据是否为空 更新按钮的状态
     */
    public void updateButtonStatus() {
        // A cleared box still enables the button when original text exists, because restoring it
        // counts as a valid edit.
        if ( isContentEmpty() ) {
            if ( StringUtils.isEmpty( originalContent ) ) {
                buttonStatusListener.disableButton();
            } else {
                buttonStatusListener.enableButton();
            }
        } else {
            buttonStatusListener.enableButton();
        }
    }

    /**
     * 图标的字数
     */
    public int getImageHolderLength() {
        // Element 0 of countWords for the single suffix character, truncated to an int.
        return ( int ) TimeFormatter.countWords( "的", false )[0];
    }
}
