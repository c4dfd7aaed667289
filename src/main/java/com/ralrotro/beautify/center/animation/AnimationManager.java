/*
 * Pausing only queues work. While unpaused, load() goes straight to BTCThemeHelper.setImage; while
 * paused, it records view and path so resume() can apply them in request order.
 */
package com.ralrotro.beautify.center.animation;

import android.widget.ImageView;

import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the thumbnail loader of the local lists, which waits while a list flings. */
public class AnimationManager {
    private static final AnimationManager INSTANCE = new AnimationManager();
    public final Loader loader = new Loader();

    public static AnimationManager getInstance() {
        return INSTANCE;
    }

    public static class Loader {
        private boolean paused;
        /**
         * Keyed by view, so a recycled view keeps only its latest path; LinkedHashMap keeps the
         * order the requests came in.
         */
        private final Map<ImageView, String> waiting = new LinkedHashMap<>();

        /** Shows the image file at path in view, at once or on resume(); a later request for the view wins. */
        public void load(String path, ImageView view) {
            if (paused) {
                waiting.put(view, path);
            } else {
                // Drops any parked path for this view, so a later resume() cannot overwrite this
                // newer image.
                waiting.remove(view);
                BTCThemeHelper.setImage(path, view, null);
            }
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
            for (Map.Entry<ImageView, String> entry : waiting.entrySet()) {
                BTCThemeHelper.setImage(entry.getValue(), entry.getKey(), null);
            }
            // Cleared after the loop rather than during it, so the map is not changed while it is
            // being iterated.
            waiting.clear();
        }
    }
}
