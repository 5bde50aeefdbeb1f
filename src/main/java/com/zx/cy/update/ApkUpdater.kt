/*
 * Downloads an APK from a URL, saves it to one fixed file on external storage and opens the system
 * installer for it, reporting back through DownloadListener. download enqueues the request
 * asynchronously, and the response callback runs saveApk and then installApk. A network error, an
 * unsuccessful response or a failed save ends in onFailure. Progress from the api's response-body
 * listener is forwarded to onProgress. getApkPath gives the same path to both the save and the
 * install steps.
 */
package com.zx.cy.update

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.support.v4.content.FileProvider
import com.zx.cy.factory.UpdateApiProvider
import com.pos.network.DownloadApi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ApkUpdater (val listener: DownloadListener) {

    interface DownloadListener {

        fun onSuccess()
        fun onFailure()
        fun onProgress(progress: Int)
    }

    private val api: DownloadApi = UpdateApiProvider.createUpdateApi(object: ProgressResponseBody.ProgressListener{
        override fun onProgress(progress: Int) {
            listener.onProgress(progress)
        }

        override fun onComplete() {}
    })

    /**
     * A null url does nothing and calls no listener method.
     */
    fun download(url: String?, context: Context){
        url?.let {
            api.download(it).enqueue(object: Callback<ResponseBody>{
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    t?.printStackTrace()
                    listener.onFailure()
                }

                override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    // The installer is launched only after the file is fully written, and
                    // onSuccess fires after the installer activity has been started, not after
                    // installation.
                    if (response?.isSuccessful == true && saveApk(response.body())) {
                        installApk(context)
                        listener.onSuccess()
                    } else {
                        listener.onFailure()
                    }
                }
            })
        }
    }

    /**
     * Returns null when external storage isn't mounted.
     */
    private fun getApkPath(): String? {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            return Environment.getExternalStorageDirectory().toString() + "/yct.apk"
        }
        return null
    }

    // false when nothing was saved: an older apk left at the path must not be installed
    private fun saveApk(response: ResponseBody?): Boolean {
        if (response == null) return false
        if (!hasEnoughSpace(response.contentLength())) {
            return false
        }
        // hasEnoughSpace has already returned false when storage is unmounted, so the path is
        // non-null here.
        val apk = File(getApkPath())
        if (!apk.exists()) {
            apk.parentFile.mkdirs()
        }
        val buffer = ByteArray(4 * 1024)
        var ln = 0
        val input = response.byteStream()
        try {
            val output = FileOutputStream(apk)
            try {
                // The lambda stores the read count in ln and returns it, so the loop stops at -1
                // (end of stream). Only ln bytes are written because the last read may fill just
                // part of the buffer.
                while ({ln = input.read(buffer);ln}() != -1) {
                    output.write(buffer, 0, ln)
                }
                output.flush()
            } finally {
                output.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            input.close()
        }
        return true
    }

    private fun installApk(context: Context) {
        val apk = File(getApkPath())
        if (apk.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets
            // the installer open the content URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk), "application/vnd.android.package-archive")
            context.startActivity(intent)
        }
    }

    private fun hasEnoughSpace(size: Long): Boolean {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val root = Environment.getExternalStorageDirectory()
            val available = StatFs(root.path).availableBytes
            // The comparison is strict, so a 50 MB body with exactly 50 MB free fails. An unknown
            // length (-1) always passes.
            size < available
        } else {
            false
        }
    }
}
