/*
 * Lists recorded media in a RecyclerView, with each row showing the title, duration, file size and
 * a thumbnail, and switches between a plain browsing mode and a multi-select mode. In browsing
 * mode a row tap reports the row position and the menu icon opens a per-track menu. In select mode
 * taps toggle membership in selectList and the whole list is sent to the select listener after
 * each change. The mode flag and selectList together decide which of the three row icons are
 * visible, so every mode or selection change rebinds all rows.
 */
package com.example.voicechanger.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.voicechanger.R;
import com.example.voicechanger.call_back.OnItemClickMyStudioListener;
import com.example.voicechanger.call_back.OnItemMyStudioSelectListener;
import com.example.voicechanger.call_back.OpenMenuListener;
import com.example.voicechanger.model.Media;
import com.example.voicechanger.util.AppcompatActivityKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioVH> {

    /**
     * Selected rows in select mode; the same list instance is handed to the select listener on
     * each toggle, and contains/remove rely on Media equality.
     */
    private final ArrayList<Media> selectList = new ArrayList<>();

    private final OnItemClickMyStudioListener onItemClickMyStudioListener;
    private final List<Media> studioList;
    private final OpenMenuListener openMenu;
    private final OnItemMyStudioSelectListener onItemMyStudioSelectListener;
    /**
     * True while select mode is on; it is package-visible but is only changed here through
     * setFeatureLayout and unSetFeatureLayout.
     */
    Boolean isShowFeatureLayout = false;

    public StudioAdapter(List<Media> list, OnItemClickMyStudioListener onItemClickListener, OpenMenuListener openMenu, OnItemMyStudioSelectListener onItemMyStudioSelectListener) {
        this.onItemClickMyStudioListener = onItemClickListener;
        this.studioList = list;
        this.openMenu = openMenu;
        this.onItemMyStudioSelectListener = onItemMyStudioSelectListener;
    }

    @NonNull
    @Override
    public StudioVH onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_studio, parent, false);
        return new StudioVH(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull StudioVH holder, int position) {
        Media media = studioList.get(position);
        // A null entry is skipped, so the recycled holder keeps whatever the previous binding left
        // in it.
        if (media == null ) return;


        View ivUnSelect = holder.ivUnSelect;
        View ivSelected = holder.ivSelected;
        View ivMenu = holder.ivMenu;

        // Hiding the menu happens only here, when entering select mode on a row whose check icons
        // are both hidden; the branch below then picks which check icon shows.
        if (ivUnSelect.getVisibility() == View.GONE && ivSelected.getVisibility() == View.GONE){
            if (isShowFeatureLayout){
                ivUnSelect.setVisibility(View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
            }

        }

        if (isShowFeatureLayout){
            if (selectList.contains(media)){
                ivSelected.setVisibility(View.VISIBLE);
                ivUnSelect.setVisibility(View.GONE);

            }else {
                ivUnSelect.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.GONE);

            }
        }else {
            // Leaving select mode hides both check icons and brings the menu icon back.
            ivUnSelect.setVisibility(View.GONE);
            ivSelected.setVisibility(View.GONE);
            ivMenu.setVisibility(View.VISIBLE);
        }

        String audioName = media.getTitle();

        holder.tvName.setText(audioName);
        // Integer division truncates, so a 1536-byte file shows "1 kB" and anything under 1024
        // bytes, including a missing file, shows "0 kB".
        String size = (new File(media.getPath()).length() / 1024) + " kB";
        String s = AppcompatActivityKt.strFormatDuration(media.getDuration()) + " | " + size;
        holder.tvDuration.setText(s);


        holder.itemView.setOnClickListener(v -> {
            if (isShowFeatureLayout){
                // The visible icon at tap time decides the toggle: an unselected row is added, and
                // a selected row is removed.
                if (ivUnSelect.getVisibility() == View.VISIBLE){
                    selectList.add(media);

                }else {
                    selectList.remove(media);
                }
                onItemMyStudioSelectListener.onSelectItemMedia(selectList);
                // Rebinds every row so the check icons match the updated selectList.
                notifyDataSetChanged();
            }else {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onItemClickMyStudioListener.onClickItemAudio(position);
            }

        });

        holder.ivMenu.setOnClickListener(v -> {
            openMenu.openMenuTracks(media);

        });
        // Loads a thumbnail from the media path and falls back to the audio icon while loading or
        // when no image can be decoded.
        Glide
                .with(holder.itemView.getContext())
                .load(media.getPath())
                .placeholder(R.drawable.ic_mw_audio)
                .error(R.drawable.ic_mw_audio)
                .centerCrop()
                .into(holder.ivTracks);


    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll() {
        if (!selectList.isEmpty()) {
            selectList.clear();
        }
        // Clearing first keeps the list free of duplicates; the select listener is not called
        // here.
        selectList.addAll(studioList);

        notifyDataSetChanged();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void unselectAll() {
        selectList.clear();
        notifyDataSetChanged();

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFeatureLayout(){
        isShowFeatureLayout = true;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void unSetFeatureLayout(){
        // Leaving select mode also drops the selection, so re-entering starts empty.
        isShowFeatureLayout = false;
        selectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (studioList != null){
            return studioList.size();
        }
        return 0;
    }

    /**
     * Caches the row's views once at creation so binding does no lookups.
     */
    public class StudioVH extends RecyclerView.ViewHolder {
        private final TextView tvDuration;
        private final TextView tvName;
        private final ImageView ivMenu;
        private final ImageView ivTracks;

        private final ImageView ivUnSelect;
        private final ImageView ivSelected;

        public StudioVH(@NonNull View itemView) {
            super(itemView);

            tvDuration = itemView.findViewById(R.id.durationsAndSize);
            tvName = itemView.findViewById(R.id.item_tracks_name);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            ivTracks = itemView.findViewById(R.id.item_tracks_iv);
            ivUnSelect = itemView.findViewById(R.id.ivUnSelect);
            ivSelected = itemView.findViewById(R.id.ivSelected);
        }


    }
}
