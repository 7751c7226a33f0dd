/*
 * Acts on file paths through one Context: it writes a file URI into the default ringtone,
 * notification or alarm setting, shares one or several files as content URIs through a chooser,
 * and deletes files. A successful delete calls the optional DeleteFileListener and empties
 * Constants.mListAllAudio and mListAllVideo.
 */
package com.example.voicechanger.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.FileProvider
import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.call_back.DeleteFileListener
import com.example.voicechanger.model.Media
import java.io.File

class SettingFile(val mContext: Context) {

    /**
     * The path must be non-null, since File throws on null; writing Settings.System needs the app
     * to hold write-settings access.
     */
    fun setRingtone(pathSource: String?) {
        val mFileRingtone = File(pathSource)
        Settings.System.putString(
            mContext.contentResolver,
            Settings.System.RINGTONE, Uri.fromFile(mFileRingtone).toString())
    }

    fun setNotification(pathSource: String?) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, "My Notification")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
        values.put(MediaStore.MediaColumns.DATA, pathSource)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        val uri = Uri.fromFile(File(pathSource))
        // Sets the default notification sound to the file URI; setAsAlarm does the same with
        // TYPE_ALARM.
        RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION, uri)
    }

    fun setAsAlarm(pathSource: String?) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, "My Alarm")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
        values.put(MediaStore.MediaColumns.DATA, pathSource)
        values.put(MediaStore.Audio.Media.IS_ALARM, true)
        val uri = Uri.fromFile(File(pathSource))
        RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM, uri)
    }

    fun share(pathSource: String) {
        val file = File(pathSource)
        // getUriForFile gives a content URI under the "com.example.provider" authority and throws
        // if the file is outside the paths that provider serves.
        val uri = FileProvider.getUriForFile(mContext, "com.example.provider", file)
        val i = Intent()
        i.action = Intent.ACTION_SEND
        i.putExtra(Intent.EXTRA_STREAM, uri)
        i.type = "*/*"
        mContext.startActivity(Intent.createChooser(i, "Share file media"))
    }

    /**
     * An empty list does nothing and more than three paths only show a toast, so four paths share
     * nothing; one to three go out in one ACTION_SEND_MULTIPLE chooser.
     */
    fun multipleShare(pathSource: ArrayList<String>) {
        if (pathSource.size == 0) {
            return
        }
        if (pathSource.size > 3) {
            Toast.makeText(mContext,
                R.string.txt_you_can_only_share_up_to_3_videos, Toast.LENGTH_SHORT).show()
            return
        }
        val uris = arrayListOf<Uri>()
        for (i in 0 until pathSource.size) {
            val file = File(pathSource[i])
            val uri = FileProvider.getUriForFile(mContext, "com.example.provider", file)
            uris.add(uri)
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putExtra(Intent.EXTRA_STREAM, uris)
        intent.type = "*/*"
        mContext.startActivity(Intent.createChooser(intent, "Share files media"))
    }

    /**
     * A missing file calls neither callback; on success the listener hears first, then both shared
     * lists are emptied.
     */
    fun deleteByPath(pathSource: String, deleteFileListener: DeleteFileListener? = null) {
        val file = File(pathSource)
        if (file.exists()) {
            if (file.delete()) {
                deleteFileListener?.onDeleteSuccess()
                Constants.mListAllAudio = arrayListOf()
                Constants.mListAllVideo = arrayListOf()
            } else {
                deleteFileListener?.onDeleteFail()
            }
        }
    }

    fun deleteMedia(media: Media, deleteFileListener: DeleteFileListener? = null) {
        val file = File(media.path)
        if (file.exists()) {
            if (file.delete()) {
                deleteFileListener?.onDeleteSuccess(media)
                Constants.mListAllAudio = arrayListOf()
                Constants.mListAllVideo = arrayListOf()
            } else {
                deleteFileListener?.onDeleteFail()
            }
        }
    }

    /**
     * Each item goes through deleteByPath, so success arrives per file through the no-argument
     * onDeleteSuccess, not with the Media; the lists are emptied again at the end whatever the
     * outcomes.
     */
    fun multipleDeleteMedia(pathSource: ArrayList<Media>, deleteFileListener: DeleteFileListener? = null) {
        if (pathSource.isEmpty()) {
            return
        }
        for (i in 0 until pathSource.size) {
            deleteByPath(pathSource[i].path, deleteFileListener)
        }
        Constants.mListAllAudio = arrayListOf()
        Constants.mListAllVideo = arrayListOf()
    }
}
