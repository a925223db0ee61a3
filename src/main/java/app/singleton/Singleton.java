package app.singleton;

/**
 * Singleton implemented canonically.
 */
public enum Singleton {
    /**
     * Enum constants are created once per class loader, so this is the only instance.
     */
    INSTANCE;

    Singleton() {}
}
