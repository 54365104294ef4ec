/*
 * Static helpers that run the Robolectric main looper and reach list rows for the job tests. idle
 * runs only queued work, step also advances the looper clock and gives real background threads
 * time, and waitFor repeats step until a condition holds.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The user's side of the screens, shared by the job tests: the main looper, list rows and waits. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for 50 ms of its clock, then lets the app's threads run for 20 ms. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // Real time, since the looper clock does not move other threads.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Steps until the condition holds, for 20 s at most. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock deadline; the condition is checked before each step, so one that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            step();
        }
    }

    /** Measures and lays out the view's whole window again, as the next frame would. */
    static void layout(View view) {
        View root = view.getRootView();
        // Uses the window's current size, so the root must already have been laid out once.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** The row at the position, scrolled into view. */
    static View holder(RecyclerView list, int position) {
        // Scrolling only requests a layout; the holder exists after the layout that follows.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
