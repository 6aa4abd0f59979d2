package pl.droidsonroids.gif;

/**
 * The attribute resource IDs of this library
 */
public final class R$attr {

    /**
     * These IDs fill the R$styleable arrays, which are read by position.
     */
    public static final int freezesAnimation = 2130903350;
    public static final int gifSource = 2130903352;
    public static final int isOpaque = 2130903391;

    private R$attr() {
    }
}
