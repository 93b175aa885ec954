/*
 * Turns a list of enrollment form items into RecyclerView rows and writes what the user enters
 * back into those same item objects. getItemViewType maps each item's input-type string to one of
 * the int constants. getViewHolder inflates the matching holder for that constant, and
 * populateViewHolder hands the item to the holder. The holder's base populate sets the divider and
 * required marker, then the type-specific populate fills the row. The isJustShow flag is read on
 * every bind and switches rows between editable and display-only. Picture rows park one-shot
 * listeners in outer fields before starting the picker or viewer; the results come back through
 * onImageAdd or onImageDeleted, which fire those listeners and clear them.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 表单项
 */
public class EnrollFromIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollFromIntermediary.ViewHolder> {

    /**
     * 字符串
     */
    public static final int INPUT_TEXT = 1;

    /**
     * 地址
     */
    public static final int INPUT_TEXT_ADDRESS = 11;

    /**
     * 多选
     */
    public static final int INPUT_TEXT_CHECKBOX = 7;

    /**
     * 下拉选择
     */
    public static final int INPUT_TEXT_SELECT = 8;

    /**
     * 长文本框
     */
    public static final int INPUT_TEXT_AREA = 2;

    /**
     * 数字
     */
    public static final int INPUT_TEXT_NUMBER = 3;

    /**
     * 日期
     */
    public static final int INPUT_TEXT_DATE = 4;

    /**
     * 邮箱
     */
    public static final int INPUT_TEXT_E_MAIL = 5;
    /**
     * 可带验证码的输入框
     */
    public static final int INPUT_TEXT_PHONE_CODE = 12;

    /**
     * 单选
     */
    public static final int INPUT_TEXT_RADIO = 6;

    /**
     * 图片
     */
    public static final int INPUT_TEXT_PICTURE = 9;

    /**
     * 附件
     */
    public static final int INPUT_TEXT_ATTACHMENT = 10;


    /**
     * Taken from the fragment once, in the constructor, so the fragment must already be attached
     * when this object is built. The date row also casts it to FragmentActivity, and the picture
     * row uses it for Glide and resources.
     */
    private Context mContext;
    private Fragment mFragment;
    private LayoutInflater mLayoutInflater;
    /**
     * After setItems this holds the caller's list by reference. Holders call setValue and
     * setPhoneCode on its items in place, so getItems returns the same objects carrying the user's
     * edits.
     */
    private List<EnrollFormItem> mEnrollFormItems;
    private List<SettingFile> settingFiles;
    /**
     * Display-only mode. Holders read it while binding, so a change shows only in rows bound
     * afterwards. getItemViewType also reads it to decide whether a number item gets the
     * verification-code row, and the radio and checkbox rows read it again at click time.
     */
    private boolean isJustShow;
    /**
     * Pending callbacks a picture tile stores just before it opens the image viewer or the photo
     * picker. Each one is consumed once by onImageDeleted or onImageAdd. A later tile click
     * replaces one that has not been consumed yet, so only the most recently tapped row receives
     * the next result.
     */
    private OnImageDeletedListener mOnImageDeletedListener;
    private OnImageAddListener mOnImageAddListener;

    /**
     * The context and inflater are fixed here. The starting empty list keeps getItemCount at zero
     * until setItems replaces it.
     */
    public EnrollFromIntermediary(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mEnrollFormItems = new ArrayList<EnrollFormItem>();
    }


    @Override
    public EnrollFromIntermediary.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        EnrollFromIntermediary.ViewHolder viewHolder;
        // Most constants get their own holder and layout. Address reuses the plain text holder and
        // layout, and select reuses the radio holder and layout. Any other value, including the 0
        // that getItemViewType returns for unknown types, gets an empty row.
        switch (viewType) {
            case INPUT_TEXT:

                viewHolder = new TextViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, parent, false));
                break;

            case INPUT_TEXT_ADDRESS:

                viewHolder = new TextViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, parent, false));
                break;

            case INPUT_TEXT_AREA:

                viewHolder = new TextAreaViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area, parent, false));
                break;

            case INPUT_TEXT_NUMBER:

                viewHolder = new TextNumViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num, parent, false));
                break;
            case INPUT_TEXT_DATE:
                viewHolder = new TextDateViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date, parent, false));
                break;
            case INPUT_TEXT_E_MAIL:
                viewHolder = new TextEMailViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail, parent, false));
                break;
            case INPUT_TEXT_RADIO:
                viewHolder = new RadioViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                break;
            case INPUT_TEXT_CHECKBOX:
                viewHolder = new CheckBoxViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box, parent, false));
                break;
            case INPUT_TEXT_SELECT:
                viewHolder = new RadioViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                break;
            case INPUT_TEXT_PICTURE:
                viewHolder = new PictureViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture, parent, false));
                break;
            case INPUT_TEXT_PHONE_CODE:
                viewHolder = new TextViewByCodeHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_by_code, parent, false));
                break;
            case INPUT_TEXT_ATTACHMENT:
                viewHolder = new AttachmentViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment, parent, false));
                break;
            default:
                viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.e_enroll_item_empty, parent, false));
                break;

        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(EnrollFromIntermediary.ViewHolder viewHolder, int position) {
        EnrollFormItem enrollFormItem = getItem(position);
        // The two-argument populate in the base class handles the divider and required marker,
        // then delegates to the subclass.
        viewHolder.populate(enrollFormItem, position);
    }

    @Override
    public int getItemViewType(int position) {
        EnrollFormItem enrollFormItem = getItem(position);
        String inputType = enrollFormItem.getInputType();
        int viewType = 0;
        // A switch on a String throws NullPointerException when the value is null, so every item
        // needs an input type. A type that matches no case leaves viewType at 0, which maps to the
        // empty row.
        switch (inputType) {

            case "text":
                viewType = INPUT_TEXT;
                break;

            case "textarea":
                viewType = INPUT_TEXT_AREA;
                break;

            // A number item becomes a phone-with-code row only when the list is editable and extra
            // holds sms_valid as true. For example, extra {sms_valid: true} with isJustShow false
            // gives 12, while the same item in display mode stays 3, and so does an item with no
            // extra.
            case "number":
                viewType = INPUT_TEXT_NUMBER;
                if (!isJustShow) {
                    if (enrollFormItem.getExtra() != null) {
                        if (enrollFormItem.getExtra().get("sms_valid") != null) {
                            // The cast unboxes the stored object, so sms_valid must be kept as a
                            // Boolean.
                            boolean sms_valid = (boolean) enrollFormItem.getExtra().get("sms_valid");
                            if (sms_valid) {
                                viewType = INPUT_TEXT_PHONE_CODE;
                                // The item is flagged as needing a code as a side effect of this
                                // view-type lookup. The flag is therefore set once the row has
                                // been typed in edit mode, even before the row is bound.
                                enrollFormItem.setNeedCode(true);
                            }
                        }
                    }
                }
                break;
            case "date":
                viewType = INPUT_TEXT_DATE;
                break;
            case "e-mail":
                viewType = INPUT_TEXT_E_MAIL;
                break;
            case "radio":
                viewType = INPUT_TEXT_RADIO;
                break;
            case "checkbox":
                viewType = INPUT_TEXT_CHECKBOX;
                break;
            case "select":
                viewType = INPUT_TEXT_SELECT;
                break;
            case "picture":
                viewType = INPUT_TEXT_PICTURE;
                break;
            case "attachment":
                viewType = INPUT_TEXT_ATTACHMENT;
                break;
            case "address":
                viewType = INPUT_TEXT_ADDRESS;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems is reported as zero rows.
        return mEnrollFormItems == null ? 0 : mEnrollFormItems.size();
    }


    @Override
    public EnrollFormItem getItem(int position) {
        // There is no bounds check or null check here; position must be below getItemCount.
        return mEnrollFormItems.get(position);
    }

    public boolean isJustShow() {
        return isJustShow;
    }

    public void setJustShow(boolean justShow) {
        isJustShow = justShow;
    }

    public List<EnrollFormItem> getItems() {
        return mEnrollFormItems;
    }

    public void setItems(List<EnrollFormItem> enrollFormItems) {
        // The list is stored as given, not copied. ViewHolder.populate reads its size to find the
        // last row, so the list's size must match what the adapter was told.
        mEnrollFormItems = enrollFormItems;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }


    /**
     * 当图片被删除时回调
     *
     * @param srcUrlList 删除的图片链接
     */
    public void onImageDeleted(List<String> srcUrlList) {
        // One-shot: the listener is cleared after it fires. A second result without a fresh tile
        // click is dropped, and a call with nothing pending does nothing.
        if (mOnImageDeletedListener != null) {
            mOnImageDeletedListener.onImageDeleted(srcUrlList);
            mOnImageDeletedListener = null;
        }
    }

    /**
     * 当图片添加时回调
     *
     * @param srcUrlList 添加的图片链接
     */
    public void onImageAdd(List<String> srcUrlList) {
        // Same one-shot rule as onImageDeleted, applied to paths returned by the photo picker.
        if (mOnImageAddListener != null) {
            mOnImageAddListener.onImageAdd(srcUrlList);
            mOnImageAddListener = null;
        }
    }

    /**
     * Base class for every row. Each layout inflated in getViewHolder must contain the bottom
     * divider and the required marker, because populate uses both without a null check.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        private View mbottomLine;
        private ImageView mIvMust;

        public ViewHolder(View itemView) {
            super(itemView);
            mbottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
            mIvMust = (ImageView) itemView.findViewById(R.id.iv_enroll_must);

        }

        public void populate(EnrollFormItem enrollFormItem, int position) {
            // The last row hides its divider with INVISIBLE, which keeps the space it takes,
            // rather than GONE. For example, with 5 items only position 4 hides it; with a single
            // item, position 0 is the last row.
            if (position == mEnrollFormItems.size() - 1) {
                mbottomLine.setVisibility(View.INVISIBLE);
            } else {
                mbottomLine.setVisibility(View.VISIBLE);
            }
            if (enrollFormItem.isRequired()) {
                mIvMust.setVisibility(View.VISIBLE);
            } else {
                mIvMust.setVisibility(View.GONE);
            }
            // Runs after the shared parts are set, so subclasses only fill their own views.
            populate(enrollFormItem);
        }

        public abstract void populate(EnrollFormItem enrollFormItem);
    }


    /**
     * Row for input types that getItemViewType does not recognise. Only the divider and marker
     * from the base class are set.
     */
    public class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(EnrollFormItem enrollFormItem) {

        }
    }

    /**
     * Single-line string row, also used for address items. In display mode a plain TextView takes
     * the place of the EditText, so the value is shown but cannot be edited.
     */
    public class TextViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextView mShowValue;
        private TextWatcher mTextWatcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            // Removing the old watcher before the setText calls below also means the text set
            // during binding is not written back into either item.
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            TextView showTextView;
            if (isJustShow) {
                showTextView = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                showTextView = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }
            // The cast requires the value to be a String or null.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                showTextView.setText(value);
            } else {
                showTextView.setText("");
            }
            // Hints appear only while editing, so a display-mode row with no value shows nothing
            // at all.
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                showTextView.setHint(tips);
            } else {
                showTextView.setHint("");
            }
            // The previous watcher is removed at the start of every bind before a new one is added,
            // so a recycled EditText writes only into the item bound now.
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // Text that EnrollStringUtil.isEmpty rejects is stored as null; any other text
                    // is stored exactly as typed, without trimming.
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }

    /**
     * Phone row with a separate code field. The phone number is stored on the item as a Long
     * through setValue, and the code is stored as a string through setPhoneCode.
     */
    public class TextViewByCodeHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextWatcher mTextWatcher;
        private TextWatcher mCodeWatcher;
        private TextView mShowValue;
        private EditText mCodeValue;
        private Button btnCode;

        public TextViewByCodeHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
            mCodeValue = (EditText) itemView.findViewById(R.id.e_enroll_code_value);
            btnCode = (Button) itemView.findViewById(R.id.bt_enroll_code);
            btnCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The emptiness check trims, but the parse uses the raw text, so the field
                    // must hold digits only for Long.parseLong to accept it.
                    if (mValue.getText().toString().trim().length() > 0) {
                        EnrollServiceManager.INSTANCE.getEnrollGateway().getVerificationCode(
                                new PhoneCode(Long.parseLong(mValue.getText().toString())))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // The countdown starts only after the gateway emits a
                                        // result. On error the message is shown as a toast and the
                                        // button stays enabled.
                                        CountDown();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtil.showSignToast(throwable.getMessage());
                                    }
                                });

                    } else {
                        ToastUtil.showSignToast(R.string.e_enroll_not_filled_phone);
                    }
                }
            });
        }

        /**
         * interval(0, 1s).take(61) emits 0 through 60 one second apart, and the map turns these
         * into 60 down to 0. The label therefore counts from 60 to 0 over 60 seconds; for example,
         * tick 15 shows 45. The button is re-enabled and relabelled in onCompleted.
         */
        private void CountDown() {
            btnCode.setEnabled(false);
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return 60 - aLong.intValue();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            btnCode.setClickable(true);
                            btnCode.setEnabled(true);
                            btnCode.setText(R.string.e_enroll_get_phone_code);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Integer aLong) {
                            // The remaining seconds are passed to the format resource as a string
                            // argument.
                            btnCode.setText(mContext.getString(R.string.e_enroll_get_code_retry, "" + aLong));
                        }
                    });
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            if (mCodeWatcher != null) {
                mCodeValue.removeTextChangedListener(mCodeWatcher);
            }
            TextView showTextView;
            if (isJustShow) {
                showTextView = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                showTextView = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }
            // Only a Long value is displayed. Any other type, such as a Double written by the
            // plain number row, shows as empty.
            String value = null;
            if (enrollFormItem.getValue() != null) {
                if (enrollFormItem.getValue() instanceof Long) {
                    long result = (Long) enrollFormItem.getValue();
                    value = String.valueOf(result);
                }
            }
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                showTextView.setText(value);
            } else {
                showTextView.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                showTextView.setHint(tips);
            } else {
                showTextView.setHint("");
            }
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    // Non-blank text is parsed as a Long, so "12345" is stored as 12345L. Blank
                    // text clears the value to null.
                    if (value.trim().length() > 0) {
                        enrollFormItem.setValue(Long.parseLong(value));
                    } else {
                        enrollFormItem.setValue(null);
                    }
                }
            });

            mCodeValue.addTextChangedListener(mCodeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The code is kept apart from the phone value. Text that
                    // EnrollStringUtil.isEmpty rejects clears it to null.
                    String value = s.toString();
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setPhoneCode(null);
                    } else {
                        enrollFormItem.setPhoneCode(value);
                    }
                }
            });

        }
    }

    /**
     * Multi-line string row. Unlike the text row, it keeps a single EditText and disables it in
     * display mode instead of swapping in a TextView.
     */
    public class TextAreaViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextWatcher mTextWatcher;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            if (isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            // The cast requires the value to be a String or null.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }

    public class TextNumViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextWatcher mTextWatcher;

        public TextNumViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            if (isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            // The watcher is detached before setText, so binding cannot overwrite the stored
            // number with its formatted text.
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            Object value = enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                // The pattern "#" prints no fraction digits and rounds half-even: 12.0 shows "12",
                // 2.5 shows "2", 3.5 shows "4". The item keeps 2.5 until the user edits the field.
                // DecimalFormat.format accepts only a Number here, so the value must be one.
                DecimalFormat df = new DecimalFormat("#");
                mValue.setText(df.format(value));
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    Double valueDouble = null;
                    try {
                        // Empty or unparsable text, such as "" or "-", leaves valueDouble null, so
                        // the item is cleared instead of keeping the last number. "12" is stored
                        // as 12.0.
                        valueDouble = Double.valueOf(value);
                    } catch (Exception e) {

                    }
                    enrollFormItem.setValue(valueDouble);
                }
            });
        }
    }

    public class TextDateViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mValue;

        public TextDateViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            if (isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                // The item stores an ISO string. It is converted to a Date only for display, and
                // the stored string itself is not changed.
                Date date = TimeUtil.isoToDate(value);
                mValue.setText(TimeUtil.timeToSimpleStr(date));
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }

            // The listener is attached in display mode too. There the view is disabled, so Android
            // does not deliver the click.
            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPick(enrollFormItem);
                }
            });
        }

        private void openPick(final EnrollFormItem enrollFormItem) {

            // Requires the fragment's context to be a FragmentActivity; otherwise this cast
            // throws.
            FragmentActivity activity = (FragmentActivity) mContext;
            EnrollDialogUtil.safeShowDialogFragment(activity.getSupportFragmentManager(), new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {

                @Override
                public EnrollDateDialogFragment build() {
                    // The value is read when the dialog is built, so the dialog opens on whatever
                    // date the item holds at that moment.
                    final String value = (String) enrollFormItem.getValue();
                    EnrollDateDialogFragment enrollDateDialogFragment = new EnrollDateDialogFragment();
                    enrollDateDialogFragment.setmValue(value);
                    enrollDateDialogFragment.setOnDateChangeListener(new EnrollDateDialogFragment.OnDateChangeListener() {
                        @Override
                        public void OnDateChange(String timeStr) {
                            // The row text is not updated here. The changed item is posted as a
                            // sticky event under "event_form_item_change".
                            enrollFormItem.setValue(timeStr);
                            EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                        }
                    });
                    return enrollDateDialogFragment;
                }
            }, EnrollDateDialogFragment.TAG);
        }
    }

    /**
     * E-mail row, bound exactly like the text-area row. The text is stored as typed, and this
     * holder applies no format check.
     */
    public class TextEMailViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextWatcher mTextWatcher;

        public TextEMailViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            if (isJustShow) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (EnrollStringUtil.isEmpty(value)) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                }
            });
        }
    }

    /**
     * Used for both radio and select items. The row only displays the chosen string; the choice
     * itself is made in the screen that StartActivityUtil opens, which receives the item and the
     * display flag.
     */
    public class RadioViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mTvValue;

        public RadioViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mTvValue.setText(value);
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }
            // The whole row is clickable in both modes. isJustShow is read when the click happens,
            // not when the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityUtil.gotoEnrollRadioChange(mContext, enrollFormItem, isJustShow);
                }
            });
        }
    }

    public class CheckBoxViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mTvValue;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            List<String> values = (List<String>) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            // Values are joined with "/". For example, ["A", "B", "C"] shows "A/B/C", a single
            // value shows as it is, and an empty list shows "", the same as null.
            if (values != null) {
                int size = values.size();
                StringBuffer showValue = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    showValue.append(values.get(i));
                    if (i != size - 1) {
                        showValue.append("/");
                    }
                }
                mTvValue.setText(showValue.toString());
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityUtil.gotoEnrollCheckBoxChange(mContext, enrollFormItem, isJustShow);
                }
            });
        }
    }

    /**
     * Grid of picture tiles, three to a row. While editing, and while the item is below its limit,
     * an add tile follows the pictures.
     */
    public class PictureViewHolder extends ViewHolder {

        private final int MAX_WIDTH = 3;
        private final int SPACE;
        private TextView mName;
        private LinearLayout mPictureList;
        private TextView mPictureTips;

        public PictureViewHolder(View itemView) {
            super(itemView);
            // Gap in pixels between tiles. It is applied as the left margin of each tile after the
            // first in a row, and as the top margin of each row after the first.
            SPACE = (int) mContext.getResources().getDimension(R.dimen.e_enroll_image_space);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
            mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            final List<String> value = (List<String>) enrollFormItem.getValue();
            Map<String, Object> extra = enrollFormItem.getExtra();
            // extra and its number_limit entry must both be present, with number_limit stored as
            // an Integer, for this unboxing cast to succeed.
            final int numberLimit = (int) extra.get("number_limit");
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow) {
                mPictureTips.setVisibility(View.VISIBLE);
                mPictureTips.setText(tips);
            } else {
                mPictureTips.setVisibility(View.GONE);
            }
            // Both listeners are built on every bind and close over this row's item. They are
            // parked in the outer fields only when a tile is tapped, so a returning result updates
            // the item that launched it.
            final OnImageDeletedListener onImageDeletedListener = new OnImageDeletedListener() {
                @Override
                public void onImageDeleted(List<String> srcUrlList) {
                    List<Object> value = (List<Object>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    // Every copy of each given URL is removed. A list left empty is stored as
                    // null, so the item reads as having no pictures.
                    value.removeAll(srcUrlList);
                    if (value.isEmpty()) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };
            final OnImageAddListener onImageAddListener = new OnImageAddListener() {
                @Override
                public void onImageAdd(List<String> srcUrlList) {
                    // Picked paths are appended after the existing ones, with no duplicate check.
                    // A null value starts a new list.
                    List<Object> value = (List<Object>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    value.addAll(srcUrlList);
                    enrollFormItem.setValue(value);
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };
            // Worked example: 4 pictures, a limit of 9, while editing. showAdd is true, allAmount
            // is 5, and row is 5/3 + 1 = 2, giving three pictures, then one picture and the add
            // tile. Nine pictures at a limit of 9 give three full rows and no add tile. Display
            // mode with no pictures gives zero rows.
            int valueSize = value == null ? 0 : value.size();
            boolean showAdd = valueSize < numberLimit && !isJustShow;
            int allAmount = showAdd ? valueSize + 1 : valueSize;
            int row = allAmount / MAX_WIDTH + (allAmount % MAX_WIDTH == 0 ? 0 : 1);
            // Tiles are rebuilt on every bind, so a recycled row never keeps tiles from the item
            // it showed before.
            mPictureList.removeAllViews();
            // z counts tiles across all rows, while j restarts at 0 in each row. The inner loop
            // also stops at allAmount, so the last row may be short.
            int z = 0;
            // Filled while the loop runs but read only when a picture is tapped. By then it holds
            // every picture URL in order, so a tile's z is also its index in this list.
            final List<ImageConfig.Image> images = new ArrayList<>();
            for (int i = 0; i < row; i++) {
                LinearLayout rowLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
                for (int j = 0; j < MAX_WIDTH && z < allAmount; z++, j++) {
                    View view = mLayoutInflater.inflate(R.layout.e_enroll_item_picture, rowLayout, false);
                    ImageView image = (ImageView) view.findViewById(R.id.e_enroll_image);
                    Button delete = (Button) view.findViewById(R.id.e_enroll_delete);
                    delete.setVisibility(View.GONE);
                    final int position = z;
                    // Pictures take the first valueSize positions; the only tile beyond them is
                    // the add tile.
                    if (position < valueSize && value != null) {
                        final String url = value.get(position);
                        images.add(new ImageConfig.Image(url));
                        Glide.with(mContext).load(url).centerCrop().crossFade().into(image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Parks the delete listener before launching, so a later
                                // onImageDeleted call updates this item.
                                mOnImageDeletedListener = onImageDeletedListener;
                                startPhotoViewer(images, position, !isJustShow);
                            }
                        });
                        if (!isJustShow) {
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the URL from the list object the item holds, then
                                    // stores that list back, or null if it is now empty. The tiles
                                    // are not rebuilt here; the event carries the change.
                                    value.remove(url);
                                    if (value.isEmpty()) {
                                        enrollFormItem.setValue(null);
                                    } else {
                                        enrollFormItem.setValue(value);
                                    }
                                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                                }
                            });
                            delete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 添加按钮
                        image.setImageResource(R.drawable.e_enroll_btn_add_selector);
                        // i1 captures valueSize for the click listener. With a limit of 9 and 4
                        // pictures, the picker allows up to 5 more, and the clamp keeps the count
                        // from going below 0.
                        final int i1 = valueSize;
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnImageAddListener = onImageAddListener;
                                int maxCount = numberLimit - i1 < 0 ? 0 : numberLimit - i1;
                                startTakePhoto(maxCount);
                            }
                        });
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (j != 0) {
                        layoutParams.leftMargin = SPACE;
                    }
                    view.setLayoutParams(layoutParams);
                    rowLayout.addView(view);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
                if (i != 0) {
                    layoutParams.topMargin = SPACE;
                }
                rowLayout.setLayoutParams(layoutParams);
                mPictureList.addView(rowLayout);
            }

        }

        /**
         * 启动拍照界面进行照片拍摄
         *
         * @param maxCount 最大选择个数
         */
        private void startTakePhoto(int maxCount) {
            // Camera shown, video off, selection capped at maxCount.
            PickerConfig pickerConfig = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(maxCount)
                    .setDoneTextRes(R.string.e_enroll_makesure)
                    .build();
            // The picker is started from mFragment with request code 105. The picked paths reach
            // this row only through onImageAdd.
            PhotoPickerActivity.startWithConfig(mFragment, 105, pickerConfig);
        }

        /**
         * 启动相册查看
         *
         * @param images         图片集合
         * @param startPosition  起始显示位置
         * @param isDeletable    是否支持删除
         */
        private void startPhotoViewer(List<ImageConfig.Image> images, int startPosition, boolean isDeletable) {
            // The viewer receives startPosition + 1, one more than the tile's zero-based z.
            // Deletion is enabled only while editing.
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(startPosition + 1)
                    .setDeletable(isDeletable)
                    .build();
            ImageViewerActivity.launch(mFragment, imageConfig);
        }
    }

    /**
     * Shows the field name only. This row neither displays nor edits the item's value.
     */
    public class AttachmentViewHolder extends ViewHolder {

        private TextView mName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem) {
            mName.setText(enrollFormItem.getName());
        }
    }

    /**
     * Package-private callbacks that picture rows park in the outer fields. srcUrlList holds the
     * URLs removed in the viewer or picked in the picker.
     */
    interface OnImageDeletedListener {
        void onImageDeleted(List<String> srcUrlList);
    }

    interface OnImageAddListener {
        void onImageAdd(List<String> srcUrlList);
    }
}
