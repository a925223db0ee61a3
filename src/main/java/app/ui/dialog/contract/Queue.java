/*
 * Minimal queue contract: pause processing, or add any number of elements.
 */
package app.ui.dialog.contract;

public interface Queue<Element> {

    void pause();

    void enqueue(Element... elements);

}
