package com.selbero.azimov.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selbero.azimov.model.DataObject;

/**
 * Plays an item's audio in its details screen, or its video in a player app; sections ask for it
 * by posting {@link Play} on the bus
 */
public interface MediaPlayerController extends LifeCycleObserver {

    /**
     * A request to play a link of an object
     */
    class Play {
        @NonNull
        public final String url;
        @Nullable
        public final String title;
        /**
         * True to hand the link to a video player app instead of the audio player.
         */
        public final boolean video;
        /**
         * The object the link belongs to, when there is one.
         */
        @Nullable
        public final DataObject object;

        public Play(@NonNull String url, @Nullable String title, boolean video, @Nullable DataObject object) {
            this.url = url;
            this.title = title;
            this.video = video;
            this.object = object;
        }
    }

    /**
     * Starts the request's link, as audio or as video by its flag.
     */
    void play(@NonNull Play play);

    void stop();

    boolean isPlaying();
}
