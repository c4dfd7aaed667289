/*
 * Each download is an OkHttp call that stays in calls, under that list's lock, from enqueue until
 * it finishes or fails. A successful body is written to <external
 * storage>/iDOClock/download/<name>.apk, and then the install screen is started from the UI
 * thread.
 */
package com.dt.h5toolbox.download

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads the apps the toolbox page offers into the shared download folder, then asks the system to install
 * each (request 888, answered in the activity's onActivityResult). destroy() cancels what is still running.
 */
object DownloadManager {
    private val client = OkHttpClient()
    private val calls = ArrayList<Call>()

    fun download(activity: Activity, url: String, name: String) {
        val call = client.newCall(Request.Builder().url(url).build())
        // Registered before enqueue, so destroy can cancel the call even before it starts.
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(calls) { calls.remove(call) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Removed first, so destroy never cancels a call whose body is already being
                // saved.
                synchronized(calls) { calls.remove(call) }
                val dir = File(Environment.getExternalStorageDirectory(), "iDOClock/download")
                // A second download with the same name overwrites the earlier file.
                val file = File(dir.apply { mkdirs() }, "$name.apk")
                // A non-2xx reply returns from inside use: the body is closed, no file is written
                // and no install starts.
                response.use { r ->
                    if (!r.isSuccessful) return
                    file.outputStream().use { r.body()!!.byteStream().copyTo(it) }
                }
                activity.runOnUiThread {
                    // getUriForFile throws unless the manifest declares a FileProvider with this
                    // authority whose paths cover the file.
                    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                    // EXTRA_RETURN_RESULT asks the installer to report its outcome back as the
                    // result of request 888.
                    val intent = Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    activity.startActivityForResult(intent, 888)
                }
            }
        })
    }

    /**
     * Cancelled calls end in onFailure, whose remove finds nothing once the list is cleared.
     */
    fun destroy() {
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }
}
