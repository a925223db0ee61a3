package app.fingerprint;

import k.g.d.k_2;
import k.g.d.l_2;

public final class JsonConfig {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final k_2 gson = new l_2().a();
}
