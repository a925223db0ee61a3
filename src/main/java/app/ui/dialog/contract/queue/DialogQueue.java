/*
 * Orders dialog entries, shows the leading one and reacts to dismissals. enqueue registers a
 * DismissListener on each new entry's dialog, records state 0 and calls update. update drops
 * dismissed entries, sorts the rest with PriorityComparator, prunes entries that do not outrank
 * the flagged current entry and shows the head through showFirst. A dismissal records state 2 and
 * posts update to the main looper 200 ms later. items, listeners and states are kept in step, so
 * the removal paths also clear the map entries and the handle's listener.
 */
package app.ui.dialog.contract.queue;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import app.ui.dialog.DialogHelper;
import app.ui.dialog.contract.DialogHandle;
import app.ui.dialog.contract.Queue;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public class DialogQueue implements Queue<DialogEntry> {

    /**
     * Entries in display order after each update; the head is the one to show.
     */
    public LinkedList<DialogEntry> items = new LinkedList<>();
    public boolean paused = false;
    /**
     * Bound to the main looper, so updates posted from dismissals run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept so each entry's listener can be taken off the handle's list when the entry leaves.
     */
    public ArrayMap<DialogEntry, DialogInterface.OnDismissListener> listeners = new ArrayMap<>();
    // 0 = queued, 1 = shown, 2 = dismissed; entries in state 2 or 3 are dropped on update.
    public ArrayMap<DialogEntry, Integer> states = new ArrayMap<>();

    public final Comparator<DialogEntry> comparator = new PriorityComparator();

    public DialogQueue() {}

    @Override
    public void enqueue(DialogEntry... elements) {
        // DialogEntry does not override equals, so contains matches only the same instance and
        // skips it while it is still queued.
        for (DialogEntry element : elements) {
            if (!this.items.contains(element)) {
                DismissListener listener = new DismissListener(element);
                ((DialogHelper) element.handle).dismissListeners.listeners.add(listener);
                ((DialogHelper) element.handle).dialog.setOnDismissListener(
                        ((DialogHelper) element.handle).dismissListeners);
                this.listeners.put(element, listener);
                this.states.put(element, 0);
                this.items.add(element);
            }
        }

        // One update runs after the whole batch, so all new entries share the same sort.
        update();
    }

    public final void update() {
        // While paused nothing is purged, sorted or shown, but enqueue still adds entries.
        if (paused) return;

        for (Iterator<DialogEntry> iterator = this.items.iterator(); iterator.hasNext(); ) {
            DialogEntry element = iterator.next();
            int state = getState(element);

            boolean condition = state == 2
                    || state == 3;


            if (condition) {
                iterator.remove();
                // forget its listener and state.
                DialogInterface.OnDismissListener listener = this.listeners.remove(element);
                ((DialogHelper) element.handle).dismissListeners.listeners.removeAll(Collections.singleton(listener));
                this.states.remove(element);
            }
        }

        // The head is read before sorting, so the state check below applies to the entry that led
        // the previous ordering.
        DialogEntry topDialog = this.items.peek();
        if (topDialog == null) return;

        Collections.sort(this.items, comparator);

        int currentState = getState(topDialog);

        // Head not shown yet (queued, or unknown state -1): prune entries that don't outrank the
        // flagged current entry, then show whatever now leads.
        if (currentState != 1) {
            DialogEntry current = findCurrent();
            if (current != null) {
                removeBelow(0, current);
            }
            showFirst();
        } else {
            DialogEntry current = findCurrent();
            if (current != null) {
                if (topDialog == current) {
                    // drop the entries after the head that do not outrank the current one.
                    removeBelow(1, current);
                } else {
                    // dismiss the head dialog in favour of the current one.
                    this.items.remove();
                    final DialogHandle handle = topDialog.handle;
                    DialogInterface.OnDismissListener listener = this.listeners.remove(topDialog);
                    ((DialogHelper) handle).dismissListeners.listeners.removeAll(Collections.singleton(listener));

                    ((DialogHelper) topDialog.handle).dialog.dismiss();
                    this.states.remove(topDialog);
                    // drop the entries that do not outrank the current one.
                    removeBelow(0, current);
                    showFirst();
                }
            }
        }
    }

    /**
     * Sets state 1 before show, so the comparator already ranks the head as displayed; a head with
     * priority exactly -1 stays hidden.
     */
    public final void showFirst() {
        DialogEntry element = this.items.peek();
        if (element == null) return;
        if (element.priority == -1) return;

        states.put(element, 1);
        ((DialogHelper) element.handle).show();
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    public class DismissListener implements DialogInterface.OnDismissListener {

        public DialogEntry entry;

        public DismissListener(DialogEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

            // State 2 still ranks as displayed in the comparator until the delayed update drops
            // the entry.
            DialogQueue.this.states.put(this.entry, 2);
            DialogQueue.this.handler.postDelayed(DialogQueue.this::update, 200L);
        }
    }

    /**
     * Entries with no recorded state, never enqueued or already removed, report -1.
     */
    public int getState(DialogEntry entry) {
        Integer state = this.states.get(entry);
        return state == null ? -1 : state;
    }

    /**
     * Returns the last entry in list order with priority 0 or more and flag bit 1 set, or null.
     */
    public final DialogEntry findCurrent() {
        DialogEntry current = null;
        for (DialogEntry other : this.items) {
            if (other.priority <= -1) continue;

            boolean displayed = (other.flags & 1) == 1;
            if (displayed) {
                current = other;
            }
        }
        return current;
    }

    /**
     * Removes entries from index offset onward that are not current and have priority at most
     * current's. Example: current at 5, list [current, B 5, C 7, D 3], offset 0 leaves [current, C
     * 7].
     */
    public final void removeBelow(int offset, DialogEntry current) {
        int index = -1;
        for (Iterator<DialogEntry> iterator = this.items.iterator(); iterator.hasNext(); ) {
            DialogEntry element = iterator.next();
            index++;

            if (index < offset) continue;
            if (element == current || element.priority > current.priority) continue;

            iterator.remove();

            // cleanup
            DialogInterface.OnDismissListener listener = this.listeners.remove(element);
            ((DialogHelper) element.handle).dismissListeners.listeners.removeAll(Collections.singleton(listener));
            this.states.remove(element);
        }
    }

    /**
     * Entries in state 1 or 2 sort first, then higher priority (p8 vs p3 gives 3 - 8 = -5, so p8
     * first), then flag bit 1 set; nulls go last.
     */
    public class PriorityComparator implements Comparator {

        @Override
        public int compare(Object _l, Object _r) {
            DialogEntry lhs = (DialogEntry) _l;
            DialogEntry rhs = (DialogEntry) _r;

            if (lhs != null || rhs != null) {
                if (lhs != null && rhs != null) {
                    int lhsState = getState(lhs);
                    boolean lhsDisplayed = lhsState == 1
                            || lhsState == 2;

                    int rhsState = getState(rhs);
                    boolean rhsDisplayed = rhsState == 1
                            || rhsState == 2;

                    if (lhsDisplayed != rhsDisplayed) {
                        return lhsDisplayed ? -1 : 1;
                    } else if (lhs.priority != rhs.priority) {
                        return rhs.priority - lhs.priority;
                    } else {
                        boolean lDisplayed = (lhs.flags & 1) == 1;
                        boolean rDisplayed = (rhs.flags & 1) == 1;

                        if (lDisplayed == rDisplayed) {
                            return 0;
                        } else if (lDisplayed) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                } else if (lhs != null) {
                    return -1;
                } else {
                    return 1;
                }
            }
            return 0;
        }
    }
}
