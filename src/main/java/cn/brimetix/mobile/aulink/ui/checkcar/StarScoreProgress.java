/*
 * Drives five progress bars found inside a given container as one combined score bar. Construction
 * sums the bars' own maxima into a total and then splits that total evenly, so each bar holds an
 * equal share. setProgress clamps a value to that total and spreads it across the bars.
 */
package cn.brimetix.mobile.aulink.ui.checkcar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.brimetix.mobile.aulink.R;

public class StarScoreProgress {

    private final int[] pbsResId = {R.id.pb_star_01, R.id.pb_star_02, R.id.pb_star_03, R.id.pb_star_04, R.id.pb_star_05};
    private ViewGroup mContent;
    private ProgressBar[] pbs;
    private int max;
    private int avg;
    private int progress;

    public StarScoreProgress(View mContent) {
        this.mContent = (ViewGroup) mContent;
        initView();
    }

    private void initView() {
        pbs = new ProgressBar[pbsResId.length];
        int max = 0;
        for (int i = 0; i < pbsResId.length; i++) {
            pbs[i] = (ProgressBar) mContent.findViewById(pbsResId[i]);
            max += pbs[i].getMax();
        }
        setMax(max);
    }

    public int getMax() {
        return max;
    }


    public void setMax(int max) {
        this.max = max;
        this.avg = max / pbs.length;
        for (ProgressBar pb : pbs) {
            pb.setMax(avg);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        // Example with avg 20 and progress 50: partBar is 2, so bars 0 and 1 get 0, bar 2 gets 20
        // - (50 - 40) = 10, and bars 3 and 4 get their max of 20.
        for (int i = 0; i < pbs.length; i++) {
            int val;
            int partBar = progress / avg;
            if (i < partBar) val = 0;
            else if (i == partBar) {
                val = (this.avg - (progress - this.avg * i));
            } else val = pbs[i].getMax();
            pbs[i].setProgress(val);
        }
    }
}
