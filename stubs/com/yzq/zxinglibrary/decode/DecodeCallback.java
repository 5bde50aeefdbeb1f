// Stand-in for com.yzq.zxinglibrary.decode.DecodeCallback of the zxing wrapper library (not served):
// the result listener of DecodeFileThread.
package com.yzq.zxinglibrary.decode;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecodeSuccess(Result result);

    void onDecodeFailed();
}
