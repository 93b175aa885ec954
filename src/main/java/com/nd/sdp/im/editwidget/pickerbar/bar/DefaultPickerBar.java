/*
 * Vertical LinearLayout that inflates a layout with a button container and holds picker views
 * inside it. It keeps a list of the pickers that mirrors the container's picker children. Its
 * height comes from the XML layout_height attribute or defaults to WRAP_CONTENT. Of the IPickerBar
 * callbacks, only onActivityResult does any work: it forwards the result to each picker that
 * implements IActivityRelate.
 */
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class DefaultPickerBar extends LinearLayout implements IPickerBar{
    /**
     * addPicker and removePicker keep this list in step with the container. Results are dispatched
     * from this list, not from the view children.
     */
    private List<BasePicker> pickers = new ArrayList<>();
    private LinearLayout container = null;

    /**
     * Default height, replaced by any layout_height found in the XML attributes.
     */
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public DefaultPickerBar(Context context) {
        super(context);
        initView(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attributeSet){
        // Passing attachToRoot true adds the inflated layout as a child of this bar, so the
        // findViewById call at the end of initView can find ll_btn_container.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setOrientation(LinearLayout.VERTICAL);

        if(attributeSet != null){
            // Attributes are matched by raw name. If the list holds more than one layout_height,
            // the last one wins, and 0 is the fallback passed to getAttributeIntValue.
            for(int i = 0; i < attributeSet.getAttributeCount(); i++){
                String attrName = attributeSet.getAttributeName(i);
                if("layout_height".equals(attrName)){
                    this.layoutHeight= attributeSet.getAttributeIntValue(i, 0);
                }
            }
        }

        // During construction the view normally has no layout params yet, so a MATCH_PARENT-wide
        // set is built. The cast assumes any existing params are LinearLayout.LayoutParams.
        LinearLayout.LayoutParams szParams = (LayoutParams) getLayoutParams();
        if(szParams == null){
            szParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        }
        // The height is written again here so that existing params also get layoutHeight, not only
        // newly built ones.
        szParams.height = layoutHeight;
        setLayoutParams(szParams);

        container = (LinearLayout) findViewById(R.id.ll_btn_container);
    }

    /**
     * A subclass may return another layout, but that layout must contain ll_btn_container.
     * Otherwise container stays null and addPicker fails on its first use.
     */
    public int getLayoutId(){
        return R.layout.default_picker_bar;
    }

    @Override
    public void addPicker(BasePicker picker){
        // The list is updated before the view is added, so a picker takes part in onActivityResult
        // dispatch as soon as it is added.
        pickers.add(picker);
        Log.e("Tase", container.getMeasuredHeight() + " height:" + container.getHeight());
        container.addView(picker);
        container.invalidate();
    }

    @Override
    public void removePicker(BasePicker picker) {
        pickers.remove(picker);
        container.removeView(picker);
        container.invalidate();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pickers there is nothing to forward.
        if(pickers.isEmpty()){
            return;
        }

        // Every IActivityRelate picker receives every result in the order it was added. Each
        // picker checks the request code itself to pick out its own results.
        for(BasePicker basePicker : pickers){
            if(basePicker instanceof IActivityRelate){
                ((IActivityRelate)basePicker).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
