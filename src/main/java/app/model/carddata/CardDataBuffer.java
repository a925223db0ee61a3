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
        // a list set to null is started afresh before the response is added
        if (this.responses == null) {
            this.responses = new ArrayList<>();
        }

        this.responses.add(response);
    }
}
