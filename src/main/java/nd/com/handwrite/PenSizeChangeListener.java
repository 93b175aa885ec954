/*
 * SeekBar listener that uses the bar's progress as the pen size on every change, whether the
 * change comes from the user or from code. It stores the value in mSize and passes it to
 * mOperationView.
 */
package nd.com.handwrite;

import android.widget.SeekBar;

import com.nd.sdp.imapp.fix.Hack;

class PenSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final ChatActivityWriting activity;

    PenSizeChangeListener(ChatActivityWriting activity) {
        this.activity = activity;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mSize = progress;
        activity.mOperationView.setPenSize(progress);
    }

    /**
     * Touch start and stop do nothing; only progress changes have an effect.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
