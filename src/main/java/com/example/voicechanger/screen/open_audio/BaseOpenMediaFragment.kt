package com.example.voicechanger.screen.open_audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.call_back.FragmentSearch
import com.example.voicechanger.call_back.OnItemMediaClickListener
import com.example.voicechanger.model.Media

/**
 * Shared page of OpenAudioActivity: a list of media that the toolbar search filters by title.
 * Subclasses supply the layout manager, the activity's list and the adapter. The host must be
 * OpenAudioActivity because the activity is cast to it.
 */
abstract class BaseOpenMediaFragment : Fragment(), OnItemMediaClickListener, FragmentSearch {
    lateinit var mContext: OpenAudioActivity

    /**
     * This page's copy of the activity's list. The adapter shows it, or a search result.
     */
    var mListAllMedia = ArrayList<Media>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not an OpenAudioActivity.
        mContext = requireActivity() as OpenAudioActivity
        val listAudio = view.findViewById<RecyclerView>(R.id.list_audio)
        listAudio.layoutManager = layoutManager()
        // baseAdapter must run before any filterList, since subclasses keep the adapter there.
        listAudio.adapter = baseAdapter()
        // The activity pushes its lists only once after the first load, possibly before this page
        // exists, so the page takes what is already loaded.
        setListData()
    }

    /**
     * Copies the activity's current list and shows all of it, replacing any search result.
     */
    fun setListData() {
        mListAllMedia.clear()
        mListAllMedia.addAll(listAllMedia())
        filterList(mListAllMedia)
        requireView().findViewById<View>(R.id.layoutSearchNotFound).visibility = View.GONE
    }

    /**
     * Shows the items whose title contains text, ignoring case. An empty text shows the whole
     * list; the not-found view shows only when a typed text matches nothing.
     */
    override fun onSearch(text: String) {
        val result = ArrayList<Media>()
        for (media in mListAllMedia) {
            if (media.title.contains(text, ignoreCase = true)) {
                result.add(media)
            }
        }
        filterList(result)
        requireView().findViewById<View>(R.id.layoutSearchNotFound).visibility =
            if (text.isNotEmpty() && result.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // ViewPager2 resumes only the current page, so the activity's single search slot follows
        // the page shown. The box's current text is applied again, so a page coming back shows
        // no query left over from before.
        mContext.setFragmentSearch(this)
        onSearch(mContext.findViewById<EditText>(R.id.edSearch).text.toString())
    }

    abstract fun layoutManager(): RecyclerView.LayoutManager

    abstract fun listAllMedia(): ArrayList<Media>

    abstract fun filterList(filterList: ArrayList<Media>)

    abstract fun baseAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
}
