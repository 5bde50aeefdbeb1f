/*
 * Shows a non-cancelable dialog that downloads and installs an update. newInstance stores the url
 * in the arguments, and onViewCreated reads it back, strips a leading slash and starts the
 * download, or dismisses the dialog if no url is there. The downloader's callbacks drive the
 * views: progress fills the bar, success closes the dialog, and failure shows a message and a
 * retry button that restarts the same download.
 */
package com.zx.cy.update

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.zx.menu.R

class UpdateDialogFragment : DialogFragment(){

    private var url: String? = null
    private var hintView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var retryButton: Button? = null
    /**
     * The view fields stay null until onCreateView, so callbacks that arrive earlier change
     * nothing.
     */
    private val downloader = ApkUpdater(object: ApkUpdater.DownloadListener{
        override fun onSuccess() {
            dismiss()
        }

        override fun onFailure() {
            hintView?.text = getString(R.string.hint_download_failed)
            retryButton?.visibility = View.VISIBLE
        }

        override fun onProgress(progress: Int) {
            progressBar?.progress = progress
        }

    })

    companion object {
        fun newInstance(url: String): UpdateDialogFragment {
            return UpdateDialogFragment().apply {
                // Back presses and taps outside do not close the dialog, so it closes through
                // dismiss.
                isCancelable = false
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_update, container, false)
        hintView = view.findViewById(R.id.hint)
        progressBar = view.findViewById(R.id.update_progress)
        retryButton = (view.findViewById<View>(R.id.btn_retry) as Button).apply {
            // Retries with the url already normalized and hides the button until another failure
            // shows it again.
            setOnClickListener{
                downloader.download(url, this@UpdateDialogFragment.context!!)
                hintView?.text = getString(R.string.hint_downloading)
                retryButton?.visibility = View.GONE
            }
        }
        return view
    }


    override fun onStart() {
        super.onStart()
        val metric = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.apply {
            getMetrics(metric)
        }

        // The window size comes from dimension resources, not from the layout.
        dialog.window?.setLayout(
                resources.getDimensionPixelSize(R.dimen.update_dialog_width),
                resources.getDimensionPixelSize(R.dimen.update_dialog_height))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing url argument dismisses the dialog without downloading.
        arguments?.getString("url")?.let {
            url = normalizeUrl(it)
            if (url == null) {
                dismiss()
            } else {
                downloader.download(url, context!!)
            }
        }?: dismiss()
    }

    // Drops a leading '/' from the url
    private fun normalizeUrl(url: String?): String? {
        // For example, "/files/app.apk" becomes "files/app.apk"; only one slash is dropped, and
        // null or empty input comes back unchanged.
        var str: String? = url
        if (str?.isNotEmpty() == true && str.first() == '/') {
            str = str.substring(1, str.length)
        }
        return str
    }
}
