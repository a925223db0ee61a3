package professionQueryPopupWindow;

/**
 * Reads the capture SDK's device-profile assets (tlk_*_device_profile.json, tlk_*_model_list.json),
 * which are stored in an encoded form. The encoding is not known here and is not decoded: decode
 * yields nothing (null), and DeviceProfileHelper then runs without device tuning, as it does when
 * the assets are missing.
 */
public final class DeviceIdHasher {
    private DeviceIdHasher() {
    }

    public static String decode(String encoded) {
        return null;
    }
}
