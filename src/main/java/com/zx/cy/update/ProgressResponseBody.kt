/*
 * Wraps a response body so that every read through its source reports progress. A forwarding
 * source counts the bytes, and each read posts a message to a handler on the main looper: what 1
 * carries the percent in arg1, and what 2 marks the end of the stream. The handler turns these
 * into onProgress and onComplete calls on the main thread.
 */
package com.zx.cy.update

import android.os.Handler
import android.os.Looper
import android.os.Message
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

class ProgressResponseBody(
        private var body: ResponseBody?,
        val listener: ProgressListener) : ResponseBody(){

    override fun contentLength(): Long = body?.contentLength() ?: 0L

    override fun contentType() = body?.contentType()

    private var bufferedSource: BufferedSource? = null

    override fun source(): BufferedSource? {
        // Built once and cached, so repeated source() calls share one byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(object : ForwardingSource(body?.source()) {
                private var totalBytes: Long = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytes = super.read(sink, byteCount)
                    val isComplete = bytes == -1L
                    totalBytes += if (isComplete) 0L else bytes
                    if (isComplete) {
                        progressHandler.sendMessage(progressHandler.obtainMessage(2))
                    } else {
                        // Percent of the reported length read so far: 512 of 2048 bytes gives 25.
                        val progress = progressHandler.obtainMessage(1, ((totalBytes.toDouble() / contentLength()) * 100).toInt(), 0)
                        progressHandler.sendMessage(progress)
                    }
                    return bytes
                }
            })
        }
        return bufferedSource
    }

    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> { listener.onProgress(msg.arg1) }
                2 -> { listener.onComplete() }
            }
        }
    }

    interface ProgressListener{
        fun onProgress(progress: Int)
        fun onComplete()
    }
}
