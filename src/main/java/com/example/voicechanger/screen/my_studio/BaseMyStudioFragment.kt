/*
 * Shared base for the studio's media tabs: it shows one vertical list of Media and handles
 * loading, selection, sharing and deletion, while subclasses supply the adapter and the
 * per-category source lists through the abstract methods. onCreateView must run first, since it
 * sets mContext, the helpers and both lists; onViewCreated then asks the subclass for its adapter.
 * Data flows from updateMediaData to loadData, which fills mListMedia from the chosen category and
 * notifies the adapter. Select mode is tracked by isShowSelect, which the activity's layout
 * callbacks switch, and selectList holds the items that share and delete act on.
 */
package com.example.voicechanger.screen.my_studio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.call_back.DeleteFileListener
import com.example.voicechanger.call_back.OnClickSelectLayoutListener
import com.example.voicechanger.call_back.OnDeleteClickListener
import com.example.voicechanger.call_back.OnItemClickMyStudioListener
import com.example.voicechanger.call_back.OnItemMyStudioSelectListener
import com.example.voicechanger.call_back.OpenMenuListener
import com.example.voicechanger.model.Media
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.executeAsyncTask

import kotlinx.coroutines.cancel

abstract class BaseMyStudioFragment : Fragment(), OpenMenuListener, OnItemClickMyStudioListener,
    OnClickSelectLayoutListener, OnItemMyStudioSelectListener, DeleteFileListener {

    /**
     * The shown list; AudioFragment builds its StudioAdapter from it, and loadData, onDelete and
     * deleteItem change it in place before notifying the adapter.
     */
    lateinit var mListMedia: ArrayList<Media>
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var settingFile: SettingFile
    private lateinit var permissionManager: PermissionManager
    /**
     * True while the selection layout is shown; share, delete and the select handlers do nothing
     * while it is false.
     */
    var isShowSelect = false
    lateinit var mContext: MyStudioActivity
    /**
     * Stays -1 until loadData reads a known category; sent with the position when an audio item is
     * opened.
     */
    var mNumberOfCategory = -1
    /**
     * Replaced by onSelectItemMedia, filled by selectAll, cleared by unSelectAll and onHideLayout.
     */
    lateinit var selectList: ArrayList<Media>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_tracks_audio, container, false)
        // The cast ties this fragment to MyStudioActivity; any other host throws
        // ClassCastException here.
        mContext = requireContext() as MyStudioActivity
        mContext.onClickSelectLayout(this)
        settingFile = SettingFile(mContext)
        permissionManager = PermissionManager(requireContext())
        mListMedia = ArrayList()
        selectList = ArrayList()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come before any load, because loadData notifies the adapter field that
        // initView sets.
        initView()
        handleEvent()

    }

    private fun handleEvent() {
        requireView().findViewById<TextView>(R.id.tvGoToRecord).setOnClickListener {
            mContext.goToRecordActivity()
        }
        requireView().findViewById<TextView>(R.id.tvGoToOpenAudio).setOnClickListener {
            mContext.goToOpenAudioActivity()
        }

    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).adapter = baseAdapter()
        // Read back from the RecyclerView so later notifications reach the same instance
        // baseAdapter created.
        adapter =
            requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    /**
     * The two menu entry points differ only in the Boolean passed to openDialogMenu.
     */
    override fun openMenuTracks(media: Media) {
        mContext.openDialogMenu(media, false, this)
    }

    override fun openMenuVideo(media: Media) {
        mContext.openDialogMenu(media, true, this)
    }

    /**
     * data is a category constant for loadData. Any running scroll is stopped first, so the
     * RecyclerView is not moving through rows while the list under it is replaced.
     */
    fun updateMediaData(data: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).stopScroll()
        }
        loadData(data)
    }

    private fun loadData(category: Int) {
        // The loading overlay is shown first. The category is read into a new list off the UI
        // thread, and the shown list is replaced by it on the UI thread, together with the adapter
        // notification. A category other than 1, 2 or 3 leaves the list empty and
        // mNumberOfCategory unchanged. When the list is empty afterwards, the go-to-record layout
        // is shown.
        executeAsyncTask(lifecycleScope,
            onPreExecute = {
                mContext.findViewById<View>(R.id.layoutShrimpLoading).visibility = View.VISIBLE
            },
            doInBackground = {
                val loaded = ArrayList<Media>()
                when (category) {
                    // Example: CATEGORY_RECORDINGS copies listRecordMedia() into the new list and
                    // records that category for onClickItemAudio.
                    Constants.CATEGORY_ALL -> {
                        loaded.addAll(listAllMedia())
                        mNumberOfCategory = Constants.CATEGORY_ALL
                    }

                    Constants.CATEGORY_EFFECT_CHANGED -> {
                        loaded.addAll(listEffectMedia())
                        mNumberOfCategory = Constants.CATEGORY_EFFECT_CHANGED
                    }

                    Constants.CATEGORY_RECORDINGS -> {
                        loaded.addAll(listRecordMedia())
                        mNumberOfCategory = Constants.CATEGORY_RECORDINGS
                    }
                }
                loaded
            },
            onPostExecute = {
                mListMedia.clear()
                mListMedia.addAll(it)
                mContext.findViewById<View>(R.id.layoutShrimpLoading).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.layout_goto_record).visibility =
                    if (mListMedia.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }
        )
    }

    override fun onShowLayout() {
        isShowSelect = true
        setFeatureLayout()
    }

    override fun onHideLayout() {
        isShowSelect = false
        unSetFeatureLayout()
        // Leaving select mode also drops the selection, so a later share or delete starts empty.
        selectList.clear()
    }

    /**
     * Shares the paths of the selected items in one call, in selection order; an empty selection
     * still reaches multipleShare with an empty list.
     */
    override fun onShare() {
        if (isShowSelect) {
            val listFiles = ArrayList<String>()
            if (selectList != null) {
                for (media in selectList) {
                    listFiles.add(media.path)
                }
                settingFile.multipleShare(listFiles)
            }
        }
    }

    override fun onDelete() {
        // Needs select mode and at least one selected item; files are deleted only after the user
        // confirms the dialog.
        if (!isShowSelect) return
        if (selectList.isEmpty()) return

        val customDialog = CustomDialog()

        // Runs only from the dialog's delete button: it deletes the files, removes the same items
        // from the shown list, lets the subclass refresh its stored lists, then restores the
        // activity's default layout.
        val completion = {
            settingFile.multipleDeleteMedia(selectList)
            val isCheckDelete = mListMedia.removeAll(selectList.toSet())
            removeListMedia()
            if (isCheckDelete) {
                // removeAll returns true only if at least one shown item matched, so the adapter
                // is refreshed only when the list changed.
                adapter.notifyDataSetChanged()
            }
            mContext.setDefaultLayout()

            requireView().findViewById<FrameLayout>(R.id.layout_goto_record).visibility =
                if (mListMedia.isEmpty()) View.VISIBLE else View.GONE
            Toast.makeText(mContext, R.string.txt_delete_success, Toast.LENGTH_SHORT).show()
        }

        // The prompt depends on the concrete subclass: VideoFragment gets the videos message, and
        // every other subclass gets the audios one.
        val content =
            mContext.getString(if (this is VideoFragment) R.string.txt_are_you_sure_to_delete_the_selected_videos else R.string.txt_are_you_sure_to_delete_the_selected_audios)
        customDialog.dialogConfirm(
            mContext,
            content,
            mContext.getString(R.string.txt_delete),
            object : OnDeleteClickListener {
                override fun onDelete() {
                    completion.invoke()
                }

                override fun onCancel() {
                    // Do nothing
                }
            }).show()
    }

    /**
     * The adapter reports its whole current selection, so the list is replaced, not merged. Equal
     * sizes put the activity into its select-all state: for example, 3 of 3 selected calls
     * selectAll, and 2 of 3 calls unSelectAll.
     */
    override fun onSelectItemMedia(lsMedia: ArrayList<Media>) {
        if (isShowSelect) {
            selectList = ArrayList()
            selectList.addAll(lsMedia)
            if (lsMedia.size == mListMedia.size) {
                (requireActivity() as MyStudioActivity).selectAll()
            } else {
                (requireActivity() as MyStudioActivity).unSelectAll()
            }
        }
    }

    /**
     * Both select handlers change the adapter's marks and selectList together, so share and delete
     * act on what the rows show.
     */
    override fun selectAll() {
        if (isShowSelect) {
            handleSelect(true)
            // The selection becomes every shown item once, after the adapter marks them.
            selectList.clear()
            selectList.addAll(mListMedia)
        }
    }

    override fun unSelectAll() {
        if (isShowSelect) {
            handleSelect(false)
            selectList.clear()
        }

    }

    /**
     * Playback gets the row position and the loaded category rather than a path, so the position
     * refers to the list that category produced.
     */
    override fun onClickItemAudio(position: Int) {
        val intent = Intent(mContext, PlayBacksActivity::class.java)
        intent.putExtra("AUDIO", position)
        intent.putExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", mNumberOfCategory)
        startActivity(intent)
    }

    /**
     * Videos are opened by the file path at that position in the shown list.
     */
    override fun onClickItemVideo(position: Int) {
        val intent = Intent(mContext, PlayVideoActivity::class.java)
        intent.putExtra("VIDEO", mListMedia[position].path)
        startActivity(intent)
    }

    /**
     * Single-item delete from the menu: the item is found by equality in the shown list and
     * removed with an animation.
     */
    override fun onDeleteSuccess(media: Media) {
        deleteItem(pos = mListMedia.indexOf(media))
    }

    override fun onDeleteFail() {
        Toast.makeText(mContext, "delete fail", Toast.LENGTH_SHORT).show()
    }

    private fun deleteItem(pos: Int) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_slide_up)
        // Set to the same 300 ms as the delayed removal below, so the row leaves as its animation
        // ends.
        animation.duration = 300

        // findViewHolderForAdapterPosition returns null for a row that is off screen; then no
        // animation plays, but the removal still runs.
        try {
            val holder =
                requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio)
                    .findViewHolderForAdapterPosition(pos)
            holder?.itemView?.startAnimation(animation)
        } catch (e: Exception) {
        }

        // Remove the item once the slide animation has finished
        Handler().postDelayed({
            mListMedia.removeAt(pos)
            // notifyItemRemoved, rather than a full refresh, lets the RecyclerView animate the
            // remaining rows into the gap.
            adapter.notifyItemRemoved(pos)
            // Uses view?. rather than requireView(), since 300 ms later the fragment's view may be
            // gone.
            view?.findViewById<FrameLayout>(R.id.layout_goto_record)?.visibility =
                if (mListMedia.isEmpty()) View.VISIBLE else View.GONE
            Toast.makeText(mContext, mContext.getString(R.string.txt_delete_success), Toast.LENGTH_SHORT)
                .show()
        }, 300)
    }

    /**
     * The category source lists are read on the background thread by loadData and copied into a
     * new list there.
     */
    abstract fun listAllMedia(): ArrayList<Media>

    abstract fun listEffectMedia(): ArrayList<Media>

    /**
     * Called after a multi-delete so the subclass can refresh its stored lists.
     */
    abstract fun removeListMedia()

    abstract fun listRecordMedia(): ArrayList<Media>

    /**
     * true marks every row in the adapter; false clears all marks.
     */
    abstract fun handleSelect(isSelectAll: Boolean)

    /**
     * Called once from initView; the result becomes the RecyclerView's adapter.
     */
    abstract fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Called from onHideLayout and setFeatureLayout from onShowLayout; they switch the adapter's
     * selection UI off and on.
     */
    abstract fun unSetFeatureLayout()

    abstract fun setFeatureLayout()

    /**
     * Repeats the registration from onCreateView, using requireActivity instead of the stored
     * mContext.
     */
    fun initClickEvent() {
        (requireActivity() as MyStudioActivity).onClickSelectLayout(this)
    }

    override fun onPause() {
        // Leaving the screen while in select mode returns the activity to its default layout.
        if (isShowSelect) {
            (requireActivity() as MyStudioActivity).setDefaultLayout()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling lifecycleScope stops any loadData task that has not finished.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    companion object {
        var TYPE_AUDIO = 0
        var TYPE_VIDEO = 1
    }
}
