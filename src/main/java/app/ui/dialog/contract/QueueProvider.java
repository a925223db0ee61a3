/*
 * Gives callers access to a Queue of one element type.
 */
package app.ui.dialog.contract;

public interface QueueProvider<Element> {

    Queue<Element> getQueue();

}
