/*
 * Shows an image on a canvas inside a BorderLayout, with horizontal and vertical scroll bars whose
 * ranges track the zoomed image size. setImage hands the image to ImageCanvas.loadImage, which
 * resets the load state and starts loading. Each imageUpdate callback records the width or height
 * as it arrives. Once both are known, updateScrollBars sizes the bars to the scaled image. Across
 * zoom changes it keeps the image point at the view's center fixed, using baseZoom and
 * lastViewSize from the previous call. Image and scroll state change while this view's monitor is
 * held, and getZoom takes the same monitor.
 */
package app.imageview;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;

/**
 * This class accepts an Image and displays it in a panel with scroll bars.
 */
public class ZoomableImageView extends Container {
    // Real zoom
    public float zoom = 1.0f;
    public ZoomScrollBar horizontalBar;
    public ZoomScrollBar verticalBar;
    public ImageCanvas imageCanvas;
    /**
     * Zoom at the previous scroll-bar update; 0 after a new image, in which case the current zoom
     * serves as the old one.
     */
    public float baseZoom;
    /**
     * Size the image actually filled at the previous update; null after a new image until the next
     * update sets it.
     */
    public Dimension lastViewSize;

    public class ZoomScrollBar extends Scrollbar {
        public ZoomScrollBar(final int orientation, final int value, final int visible, final int minimum, final int maximum) {
            super(orientation, value, visible, minimum, maximum);
        }

        public void applyBlockIncrement(final int newBlockIncrement) {
            super.setBlockIncrement(newBlockIncrement);
        }
    }

    public class ImageCanvas extends Canvas {
        public Image image;
        /**
         * Bitmask of ImageObserver.WIDTH (1) and HEIGHT (2) received for the current image; 3
         * means both dimensions are known.
         */
        public int loadState;
        public Dimension scaledSize = new Dimension();
        public Dimension imageSize = new Dimension();

        @SuppressWarnings("synthetic-access")
		public void loadImage(final Image newImage) {
            synchronized (ZoomableImageView.this) {
                if (newImage == null) {
                    throw new IllegalArgumentException();
                }

                // Setting the same image again keeps its load state and scroll position.
                if (this.image == newImage) {
                    return;
                }

                this.loadState = 0;
                this.image = newImage;

                ZoomableImageView.this.lastViewSize = null;
                ZoomableImageView.this.baseZoom = 0.0f;
                ZoomableImageView.this.updateScrollBars();
            }

            // Loading starts after the lock is released. If the size is already known, getWidth
            // and getHeight return it at once (otherwise -1), and it is passed to imageUpdate
            // directly instead of waiting for a callback.
            ZoomableImageView.this.prepareImage(newImage, this);
            final int knownWidth = newImage.getWidth(this);
            final int knownHeight = newImage.getHeight(this);

            if (knownWidth >= 0 && knownHeight >= 0) {
                this.imageUpdate(newImage, ImageObserver.WIDTH | ImageObserver.HEIGHT, 0, 0, knownWidth, knownHeight);
            }
        }

        @Override
        public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width,
                final int height) {
            synchronized (ZoomableImageView.this) {
                // Updates for an image that has since been replaced are ignored.
                if (img == this.image && (infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0) {
                    if ((infoflags & ImageObserver.WIDTH) != 0) {
                        this.imageSize.width = width;
                    }

                    if ((infoflags & ImageObserver.HEIGHT) != 0) {
                        this.imageSize.height = height;
                    }

                    this.loadState |= infoflags & (ImageObserver.WIDTH | ImageObserver.HEIGHT);
                    ZoomableImageView.this.updateScrollBars();
                }
            }

            return super.imageUpdate(img, infoflags, x, y, width, height);
        }

        public boolean prepareScaledSize() {
            if (this.loadState != 3) {
                return false;
            }

            // Zoom 1 copies the size exactly. Otherwise the product is truncated, so zoom 1.5 on a
            // 641 x 480 image gives 961 x 720.
            if (ZoomableImageView.this.zoom == 1) {
                this.scaledSize.width = this.imageSize.width;
                this.scaledSize.height = this.imageSize.height;
            } else {
                this.scaledSize.width = (int) (ZoomableImageView.this.zoom * this.imageSize.width);
                this.scaledSize.height = (int) (ZoomableImageView.this.zoom * this.imageSize.height);
            }

            return true;
        }

    }

    public ZoomableImageView(final int scrollBarsMode) {
        super.setLayout(new BorderLayout(0, 0));
        this.horizontalBar = new ZoomScrollBar(Scrollbar.HORIZONTAL, 0, 1, 0, 1);
        this.verticalBar = new ZoomScrollBar(Scrollbar.VERTICAL, 0, 1, 0, 1);
        this.imageCanvas = new ImageCanvas();

        super.add(this.horizontalBar, BorderLayout.SOUTH);
        super.add(this.verticalBar, BorderLayout.EAST);
        super.add(this.imageCanvas, BorderLayout.CENTER);

        // Modes 0 and 2 hide both bars and mode 1 shows them; the bars stay in the layout either
        // way, and any other mode throws.
        switch (scrollBarsMode) {
            case 0:
            case 2:
                this.horizontalBar.setVisible(false);
                this.verticalBar.setVisible(false);
                break;
            case 1:
                this.horizontalBar.setVisible(true);
                this.verticalBar.setVisible(true);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void setImage(final Image newImage) {
        this.imageCanvas.loadImage(newImage);
    }

    public synchronized float getZoom() {
        return this.zoom;
    }

    @SuppressWarnings("synthetic-access")
	public final void updateScrollBars() {
        // Nothing is sized until both image dimensions are known.
        if (!this.imageCanvas.prepareScaledSize()) {
            return;
        }

        final Dimension viewSize = this.imageCanvas.getSize();
        final Dimension offScreenSize = this.imageCanvas.scaledSize;
        float oldBaseZoom = this.baseZoom;

        if (oldBaseZoom == 0.0f) {
            oldBaseZoom = this.zoom;
        }

        if (this.lastViewSize == null) {
            this.lastViewSize = new Dimension(viewSize.width, viewSize.height);
        }

        // The visible extent is the smaller of the view and the scaled image.
        int displayedWidth = viewSize.width;

        if (displayedWidth >= offScreenSize.width) {
            displayedWidth = offScreenSize.width;
        }

        int displayedHeight = viewSize.height;

        if (displayedHeight >= offScreenSize.height) {
            displayedHeight = offScreenSize.height;
        }

        float currentValue = this.horizontalBar.getValue();
        // Keeps the image point at the old view center in the center. Example: old value 100, old
        // width 400, base zoom 1, zoom 2 and a 400-wide view give (100 + 200) / 1 * 2 - 200 = 400.
        // The view then shows scaled 400 to 800, which is image 200 to 400, still centered on 300.
        int newValue = (int) ((currentValue + this.lastViewSize.width / 2.0f) / oldBaseZoom * this.zoom - displayedWidth
                / 2.0f);

        // Clamped to [0, scaled width - view width]. The upper bound is checked first, so an image
        // narrower than the view ends at 0.
        if (newValue > offScreenSize.width - viewSize.width) {
            newValue = offScreenSize.width - viewSize.width;
        }

        if (newValue < 0) {
            newValue = 0;
        }

        if (viewSize.width <= 0) {
            viewSize.width = 1;
        }

        // offScreenSize is the canvas's scaledSize itself, so this raises the stored scaled width
        // to 1 as well.
        if (offScreenSize.width <= 0) {
            offScreenSize.width = 1;
        }

        this.horizontalBar.setValues(newValue, viewSize.width, 0, offScreenSize.width);
        // Paging moves 80% of the view, at least 1 pixel.
        viewSize.width = (int) (viewSize.width * 0.8f);

        if (viewSize.width <= 0) {
            viewSize.width = 1;
        }

        this.horizontalBar.applyBlockIncrement(viewSize.width);
        currentValue = this.verticalBar.getValue();
        newValue = (int) ((currentValue + this.lastViewSize.height / 2.0f) / oldBaseZoom * this.zoom - displayedHeight / 2.0f);

        if (newValue > offScreenSize.height - viewSize.height) {
            newValue = offScreenSize.height - viewSize.height;
        }

        if (newValue < 0) {
            newValue = 0;
        }

        if (viewSize.height <= 0) {
            viewSize.height = 1;
        }

        if (offScreenSize.height <= 0) {
            offScreenSize.height = 1;
        }

        this.verticalBar.setValues(newValue, viewSize.height, 0, offScreenSize.height);
        viewSize.height = (int) (viewSize.height * 0.8f);

        if (viewSize.height <= 0) {
            viewSize.height = 1;
        }

        this.verticalBar.applyBlockIncrement(viewSize.height);
        // Records this zoom and the displayed size as the baseline for the next recentering.
        this.baseZoom = this.zoom;
        this.lastViewSize.width = displayedWidth;
        this.lastViewSize.height = displayedHeight;
    }

    /**
     * Position in scaled pixels; divide by the zoom to get image coordinates.
     */
    public Point getScrollPosition() {
        return new Point(this.horizontalBar.getValue(), this.verticalBar.getValue());
    }

    @SuppressWarnings("synthetic-access")
	public synchronized void attachKeyListener(final KeyListener listener) {
        super.addKeyListener(listener);
        this.imageCanvas.addKeyListener(listener);
        this.horizontalBar.addKeyListener(listener);
        this.verticalBar.addKeyListener(listener);
    }

    @SuppressWarnings("synthetic-access")
	public synchronized void attachMouseListener(final MouseListener listener) {
        super.addMouseListener(listener);
        this.imageCanvas.addMouseListener(listener);
    }

    @SuppressWarnings("synthetic-access")
	public synchronized void attachMouseMotionListener(final MouseMotionListener listener) {
        super.addMouseMotionListener(listener);
        this.imageCanvas.addMouseMotionListener(listener);
    }

    @SuppressWarnings("synthetic-access")
	public synchronized void applyCursor(final Cursor cursor) {
        super.setCursor(cursor);
        this.imageCanvas.setCursor(cursor);
    }
}
