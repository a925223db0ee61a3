package torch;

/** The torch button drawn on the capture overlay: its size and whether the torch is on. */
public class TorchIcon {
    public final float width;
    public final float height;
    public boolean on;

    public TorchIcon(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
