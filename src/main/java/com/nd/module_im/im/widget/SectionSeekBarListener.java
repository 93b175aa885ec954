package com.nd.module_im.im.widget;

import android.widget.SeekBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The slider snaps to the nearest stop when released and reports the item of that stop.
 */
class SectionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SectionSeekBar sectionSeekBar;

    SectionSeekBarListener(SectionSeekBar sectionSeekBar) {
        this.sectionSeekBar = sectionSeekBar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int nearest = 0;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < sectionSeekBar.positions.size(); i++) {
            int distance = Math.abs(sectionSeekBar.positions.get(i) - progress);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        if (sectionSeekBar.positions.isEmpty()) {
            return;
        }
        sectionSeekBar.selectedProgress = sectionSeekBar.positions.get(nearest);
        seekBar.setProgress(sectionSeekBar.selectedProgress);
        if (sectionSeekBar.selectedListener != null && nearest < sectionSeekBar.items.size()) {
            sectionSeekBar.selectedListener.onSelectedChanged(sectionSeekBar.items.get(nearest));
        }
    }
}
