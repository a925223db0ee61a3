package app.model.carddata;

import java.util.ArrayList;

/**
 * Collects raw responses in arrival order. Subclasses add the decoded result for each document
 * type.
 */
public class CardDataBuffer {
    public ArrayList<String> names;
    public ArrayList<byte[]> responses = new ArrayList<>();

    public void addResponse(byte[] response) {
        // a null response starts a fresh list before it is added
        if (response == null) {
            this.responses = new ArrayList<>();
        }

        // After a null, the list holds only that single null entry.
        this.responses.add(response);
    }
}
