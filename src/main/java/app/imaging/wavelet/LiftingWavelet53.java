package app.imaging.wavelet;

/**
 * An implementation of the forward (DWT) and inverse (IDWT) Discrete Wavelet
 * Transform for the 5/3 wavelet filter using the lifting method.
 * 
 */
public class LiftingWavelet53 extends WaveletFilter {

  /**
   * Integer version: odd slots of b_out come from b and even slots from hb, with size = lfsize +
   * hfsize. The inputs are only read.
   */
  @Override
  public void forwardTransform(Object b, int b_offset, int lfsize, int lfstep,
      Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
      int b_out_offset, int b_out_step) {
    int size = lfsize;
    int k, i, j;
    int[] b_arr = (int[]) b;
    int[] hb_arr = (int[]) hb;
    int[] b_out_arr = (int[]) b_out;

    size += hfsize;

    k = b_offset;
    i = hb_offset;
    j = b_out_offset + b_out_step;

    // Perform Step 1 and 2
    for (int n = 1; n < size - 1; n += 2) {
      int val = hb_arr[i];
      i += hfstep;
      // (a + b + 2) >> 2 is a rounded quarter of the sum: 3 and 6 give 11 >> 2 = 2, while -3 and
      // -6 give -7 >> 2 = -2, because the shift rounds down.
      b_out_arr[j] = b_arr[k] - ((val + hb_arr[i] + 2) >> 2);
      k += lfstep;
      j += 2 * b_out_step;
    }

    if (size % 2 == 0 && size > 1) // if the subbands are even
      b_out_arr[j] = b_arr[k] - ((2 * hb_arr[i] + 2) >> 2);

    i = b_out_offset;
    // With a single sample there are no neighbours and the value is just halved by a shift, so 7
    // becomes 3.
    if (size > 1)
      b_out_arr[i] = hb_arr[hb_offset] + b_out_arr[i + b_out_step];
    else
      b_out_arr[i] = hb_arr[hb_offset] >> 1;

    k = hb_offset + hfstep;
    i = b_out_offset + 2 * b_out_step;

    // Perform Step 3 and 4
    for (int n = 2; n < size - 1; n += 2) {
      // Reads odd slots written in steps 1 and 2, so those must run first.
      b_out_arr[i] = hb_arr[k]
          + ((b_out_arr[i - b_out_step] + b_out_arr[i + b_out_step]) >> 1);
      k += hfstep;
      i += 2 * b_out_step;
    }
    // The last even slot has only a left neighbour; adding it whole matches averaging it with
    // itself.
    if (size % 2 == 1 && size > 1) // subbands are odd
      b_out_arr[i] = hb_arr[k] + b_out_arr[i - b_out_step];

  }

  /**
   * Even slots come from b and odd slots from hb; only b_out is written.
   */
  @Override
  public void inverseTransform(Object b, int b_offset, int lfsize, int lfstep,
      Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
      int b_out_offset, int b_out_step) {
    int size = lfsize;
    int[] b_arr = (int[]) b;
    int[] hb_arr = (int[]) hb;
    int[] b_out_arr = (int[]) b_out;

    int k, i;
    size += hfsize;

    // (h + 1) >> 1 equals (2 * h + 2) >> 2, which is the loop's formula with the single neighbour
    // hb[0] doubled.
    if (size > 1)
      // odd reconstruction
      b_out_arr[b_out_offset] = b_arr[b_offset]
          - ((hb_arr[hb_offset] + 1) >> 1);
    else
      // if there is only one coeff, then copy the input to the output.
      b_out_arr[b_out_offset] = b_arr[b_offset];

    k = b_offset + lfstep;
    i = hb_offset + hfstep;

    // Perform Step 1 and 2
    for (int n = 2; n < size - 1; n += 2) {
      b_out_arr[b_out_offset + n * b_out_step] = (b_arr[k] - ((hb_arr[i
          - hfstep] + hb_arr[i] + 2) >> 2));
      k += lfstep;
      i += hfstep;
    }

    if (size % 2 == 1 && size > 2)
      // if the length of subbands are odd
      b_out_arr[b_out_offset + (size - 1) * b_out_step] = (b_arr[k] - ((2 * hb_arr[i
          - hfstep] + 2) >> 2));

    k = hb_offset;
    i = b_out_offset + b_out_step;

    // Perform step 3 and 4
    for (int n = 1; n < size - 1; n += 2) {
      b_out_arr[i] = (hb_arr[k] + ((b_out_arr[i - b_out_step] + b_out_arr[i
          + b_out_step]) >> 1));
      k += hfstep;
      i += 2 * b_out_step;
    }

    if (size % 2 == 0 && size > 1)
      b_out_arr[i] = hb_arr[k] + b_out_arr[i - b_out_step];

  }

  @Override
  public int getOverlap() {
    return 3;
  }

  @Override
  public boolean isReversible() {
    return true;
  }

  @Override
  public String toString() {
    return "w5x3 (lifting)";
  }
}
