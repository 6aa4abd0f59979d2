package pl.droidsonroids.gif;

/**
 * Styleable attribute arrays of this library and the indices into them
 */
public final class R$styleable {
    /**
     * Index of gifSource in {@link #GifTextureView}
     */
    public static final int GifTextureView_gifSource = 0;
    /**
     * Index of isOpaque in {@link #GifTextureView}
     */
    public static final int GifTextureView_isOpaque = 1;
    /**
     * Index of freezesAnimation in {@link #GifView}
     */
    public static final int GifView_freezesAnimation = 0;
    /**
     * Entry order must match the index constants: gifSource at 0, isOpaque at 1.
     */
    public static final int[] GifTextureView = {
            R$attr.gifSource, R$attr.isOpaque
    };
    /**
     * Single entry, so freezesAnimation is at index 0.
     */
    public static final int[] GifView = {
            R$attr.freezesAnimation
    };

    private R$styleable() {
    }
}
