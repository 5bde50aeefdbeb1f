// Stand-in for com.yzq.zxinglibrary.bean.ZxingConfig of the zxing wrapper library (not served):
// the scan screen options a caller passes to CaptureActivity.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean showbottomLayout = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    /**
     * Never read here; the library uses it to show or hide its scan screen's bottom bar.
     */
    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }
}
