package com.example.voicechanger.call_back;

import com.example.voicechanger.model.Media;

/**
 * Java, so the path-only success callback can have a default body that implementers may skip.
 */
public interface DeleteFileListener {
    default void onDeleteSuccess() {
    }

    void onDeleteSuccess(Media media);

    void onDeleteFail();
}
