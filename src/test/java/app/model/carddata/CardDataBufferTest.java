package app.model.carddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The raw responses of a card read are kept in arrival order, an empty (null) one among them. */
public class CardDataBufferTest {

    @Test
    public void aNullResponseKeepsTheOnesBefore() {
        CardDataBuffer buffer = new CardDataBuffer();
        buffer.addResponse(new byte[] {1});
        buffer.addResponse(new byte[] {2});
        buffer.addResponse(null);

        assertEquals(3, buffer.responses.size());
        assertArrayEquals(new byte[] {1}, buffer.responses.get(0));
        assertArrayEquals(new byte[] {2}, buffer.responses.get(1));
        assertNull(buffer.responses.get(2));
    }
}
