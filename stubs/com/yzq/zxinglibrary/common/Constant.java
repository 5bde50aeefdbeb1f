// Stand-in for com.yzq.zxinglibrary.common.Constant of the zxing wrapper library (not served):
// the intent keys and the decode message codes used between CaptureActivity and the decode thread.
package com.yzq.zxinglibrary.common;

public class Constant {
    /** Extra holding the ZxingConfig passed to CaptureActivity. */
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
    /** Result extra holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";

    public static final int DECODE = 1;
    public static final int DECODE_FAILED = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int QUIT = 5;
}
