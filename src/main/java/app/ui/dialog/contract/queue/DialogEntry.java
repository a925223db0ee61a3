/*
 * Data holder for a queued dialog: a handle, a priority and a flag bitmask.
 */
package app.ui.dialog.contract.queue;

import app.ui.dialog.contract.DialogHandle;

public class DialogEntry {

    public DialogHandle handle = null;
    public int priority = 0;
    public int flags = 0;

    public DialogEntry() {
    }

    /**
     * Copies all three fields; Builder sets only handle, so priority and flags stay 0 unless
     * assigned.
     */
    public DialogEntry(DialogEntry.Builder builder) {
        handle = builder.handle;
        priority = builder.priority;
        flags = builder.flags;
    }

    public static class Builder {

        public DialogHandle handle;
        public int priority;
        public int flags;

        public Builder(DialogHandle handle) {
            this.handle = handle;
        }
    }
}
