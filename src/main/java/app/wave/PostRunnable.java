/*
 * Runnable that performs one deferred step on a target picked by mode: scroll the activity, relay
 * an audio focus change, drop a pending entry, or log an event for a list item. index carries the
 * matching scroll offset, focus value, pending value or item position.
 */
package app.wave;

import android.widget.ScrollView;

import com.torbetro.wave.MainActivity;

import session.EventWrapper;
import session.QueueHolder;
import support.AudioFocusHolder;
import engine.ItemList;
import analytics.EventLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PostRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;

    public PostRunnable(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    public PostRunnable(ItemList itemList, int index, boolean flag) {
        this.mode = 3;
        this.target = itemList;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ScrollView scrollView = ((MainActivity) this.target).scrollView;
                if (scrollView != null) {
                    // Scrolls vertically to y = index at x = 0; a missing scroll view ends in
                    // UninitializedPropertyAccessException.
                    scrollView.scrollTo(0, this.index);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
            case 1:
                ((AudioFocusHolder) this.target).listener.onAudioFocusChange(this.index);
                return;
            // Boxing index makes this remove(Object), which takes out the element equal to index
            // rather than the one at that position.
            case 2:
                ((QueueHolder) this.target).pending.remove(Integer.valueOf(this.index));
                return;
            default:
                ItemList itemList = (ItemList) this.target;
                // An index outside items throws ArrayIndexOutOfBoundsException before any event is
                // sent.
                int entryId = itemList.items[this.index].entry.id;
                EventLogger eventLogger = itemList.eventLogger;
                eventLogger.sendEvent(eventLogger.currentEventTime(), 1033, new EventWrapper(18));
                return;
        }
    }
}
