package app.pdf.quality

/**
 * Represents the quality of pdf page image.
 */
enum class Quality(val value: Int) {
    /**
     * Entries are declared in ascending order of value.
     */
    QUALITY_160(160),
    QUALITY_320(320),
    QUALITY_480(480),
    QUALITY_720(720),
    QUALITY_1080(1080),
    QUALITY_1440(1440)
}
