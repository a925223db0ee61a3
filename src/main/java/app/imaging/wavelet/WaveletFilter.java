package app.imaging.wavelet;

/**
 * A one-dimensional lifting wavelet filter: splits a signal into low- and high-pass bands and
 * back (LiftingWavelet53 for integers, LiftingWavelet97 for floats).
 */
public abstract class WaveletFilter {
    public abstract void forwardTransform(Object b, int b_offset, int lfsize, int lfstep,
                                          Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
                                          int b_out_offset, int b_out_step);

    public abstract void inverseTransform(Object b, int b_offset, int lfsize, int lfstep,
                                          Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
                                          int b_out_offset, int b_out_step);

    /** How many samples beyond a block the filter reads. */
    public abstract int getOverlap();

    /** Whether inverseTransform restores the input exactly. */
    public abstract boolean isReversible();
}
