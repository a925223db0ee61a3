/*
 * Implements a 9/7 lifting wavelet on float arrays that writes interleaved samples to b_out at
 * b_out_step spacing. The forward transform first rescales the two input arrays in place, then
 * runs four lifting passes with delta, gamma, beta and alpha. The inverse reads its inputs without
 * changing them and applies the same divisions inline. Interior samples go through
 * RxUtils.liftStep, and edge samples use the explicit form base minus 2·coef·neighbour.
 */
package app.imaging.wavelet;

import app.util.RxUtils;

/**
 * An implementation of the forward (DWT) and inverse (IDWT) Discrete Wavelet
 * Transform for the 9/7 wavelet filter using the lifting method.
 * 
 */
public class LiftingWavelet97 extends WaveletFilter {

  @Override
  public void forwardTransform(Object b, int b_offset, int lfsize, int lfstep,
      Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
      int b_out_offset, int b_out_step) {
    // The same constants appear in inverseTransform. K scales the high-pass side, while the
    // low-pass side is divided by the literal 0.8128931f.
    float alpha = -1.586134342f;
    float beta = -0.05298011854f;
    float gamma = 0.8829110762f;
    float delta = 0.4435068522f;
    float K = 1.2301741f;
    int i, k, j;
    int size = lfsize;
    // All three arguments must be float[]; any other type throws ClassCastException here.
    float[] b_arr = (float[]) b;
    float[] hb_arr = (float[]) hb;
    float[] b_out_arr = (float[]) b_out;

    // size is the total sample count of both bands, e.g. lfsize 3 plus hfsize 4 gives 7.
    size += hfsize;

    /*
     * Perform K-scaling
     */

    if (size != 1) {
      // Overwrites the caller's b and hb. For size 7 the loop scales three entries of each array,
      // then one extra hb entry, so hb must hold the larger half when size is odd.
      k = b_offset;
      i = hb_offset;
      for (int n = 0; n < (size >> 1); n++) {
        b_arr[k] /= 0.8128931f;
        hb_arr[i] /= K;
        k += lfstep;
        i += hfstep;
      }
      if (size % 2 == 1)
        hb_arr[i] /= K;
    } else {
      // A single sample is halved and copied straight to output position 0.
      hb_arr[hb_offset] /= 2;
    }

    // Perform step 1
    k = b_offset;
    i = hb_offset;
    // Step 1 fills the odd output positions 1, 3, … from one b value and its two hb neighbours.
    j = b_out_offset + b_out_step;

    for (int n = 1; n < size - 1; n += 2) {
      b_out_arr[j] = RxUtils.liftStep(hb_arr[i], hb_arr[i + hfstep], delta,
          b_arr[k]);
      i += hfstep;
      j += b_out_step * 2;
      k += lfstep;
    }

    // For even size the last odd position has only one hb neighbour, so that term is doubled. For
    // size 6 the loop writes positions 1 and 3, and this line writes position 5.
    if (size % 2 == 0 && size > 1)
      b_out_arr[j] = b_arr[k] - (2 * delta * hb_arr[i]);

    // Position 0 is handled outside the step 2 loop because it has only a right neighbour.
    if (size > 1)
      b_out_arr[b_out_offset] = hb_arr[hb_offset] - (2 * gamma * b_out_arr[b_out_offset
          + b_out_step]);
    else
      b_out_arr[b_out_offset] = hb_arr[hb_offset];

    // Perform step 2
    k = b_out_offset + 2 * b_out_step;
    i = hb_offset + hfstep;

    for (int n = 2; n < size - 1; n += 2) {
      b_out_arr[k] = RxUtils.liftStep(b_out_arr[k - b_out_step], b_out_arr[k + b_out_step], gamma,
          hb_arr[i]);
      k += b_out_step * 2;
      i += hfstep;
    }
    // For odd size the last even position has only a left neighbour.
    if (size % 2 == 1 && size > 1)
      b_out_arr[k] = hb_arr[i] - (2 * gamma * b_out_arr[k - b_out_step]);

    // Perform step 3
    k = b_out_offset + b_out_step;

    for (int n = 1; n < size - 1; n += 2) {
      b_out_arr[k] = RxUtils.liftStep(b_out_arr[k - b_out_step], b_out_arr[k + b_out_step], beta,
          b_out_arr[k]);
      k += b_out_step * 2;
    }

    if (size % 2 == 0 && size > 1)
      b_out_arr[k] -= (2 * beta * b_out_arr[k - b_out_step]);

    // This must run after step 3, because position 0 needs output position 1 after its beta
    // update.
    if (size > 1)
      b_out_arr[b_out_offset] -= (2 * alpha * b_out_arr[b_out_offset
          + b_out_step]);

    // Perform step 4
    k = b_out_offset + 2 * b_out_step;

    for (int n = 2; n < size - 1; n += 2) {
      b_out_arr[k] = RxUtils.liftStep(b_out_arr[k - b_out_step], b_out_arr[k + b_out_step], alpha,
          b_out_arr[k]);
      k += b_out_step * 2;
    }

    if (size % 2 == 1 && size > 1)
      b_out_arr[k] -= (2 * alpha * b_out_arr[k - b_out_step]);
  }

  /**
   * Leaves b and hb unchanged and divides by 0.8128931f and K as each value is read.
   */
  @Override
  public void inverseTransform(Object b, int b_offset, int lfsize, int lfstep,
      Object hb, int hb_offset, int hfsize, int hfstep, Object b_out,
      int b_out_offset, int b_out_step) {
    float alpha = -1.586134342f;
    float beta = -0.05298011854f;
    float gamma = 0.8829110762f;
    float delta = 0.4435068522f;
    float K = 1.2301741f;
    int i, k;
    int size = lfsize;
    float[] b_arr = (float[]) b;
    float[] hb_arr = (float[]) hb;
    float[] b_out_arr = (float[]) b_out;

    size += hfsize;

    if (size > 1)
      b_out_arr[b_out_offset] = b_arr[b_offset] / 0.8128931f
          - ((2 * delta * hb_arr[hb_offset]) / K);
    else
      b_out_arr[b_out_offset] = b_arr[b_offset];

    k = b_offset + lfstep;
    i = hb_offset + hfstep;

    for (int n = 2; n < size - 1; n += 2) {
      b_out_arr[b_out_offset + n * b_out_step] = (b_arr[k] / 0.8128931f)
          - (delta * (hb_arr[i - hfstep] + hb_arr[i]) / K);
      k += lfstep;
      i += hfstep;
    }

    // The guard needs size > 2, because for size 1 or 2 there is no second low-pass sample to
    // place.
    if (size % 2 == 1 && size > 2)
      b_out_arr[b_out_offset + (size - 1) * b_out_step] = (b_arr[k] / 0.8128931f)
          - (2 * delta * hb_arr[i - hfstep] / K);

    k = hb_offset;
    i = b_out_offset + b_out_step;

    for (int n = 1; n < size - 1; n += 2) {
      b_out_arr[i] = RxUtils.liftStep(b_out_arr[i - b_out_step], b_out_arr[i
          + b_out_step], gamma, (hb_arr[k] / K));
      k += hfstep;
      i += 2 * b_out_step;
    }

    // For even size the final odd position mirrors its only neighbour; unlike the forward side,
    // there is no size > 1 guard.
    if (size % 2 == 0)
      b_out_arr[i] = (hb_arr[k] / K) - 2 * gamma * b_out_arr[i - b_out_step];

    // The beta pass updates position 0 first, then even positions from 2 onward, so each reads odd
    // values already finished in the gamma pass.
    if (size > 1)
      b_out_arr[b_out_offset] -= 2 * beta * b_out_arr[b_out_offset
          + b_out_step];

    i = b_out_offset + 2 * b_out_step;

    for (int n = 2; n < size - 1; n += 2) {
      b_out_arr[i] = RxUtils.liftStep(b_out_arr[i - b_out_step], b_out_arr[i
          + b_out_step], beta, b_out_arr[i]);
      i += 2 * b_out_step;
    }

    if (size % 2 == 1 && size > 2)
      b_out_arr[i] -= 2 * beta * b_out_arr[i - b_out_step];

    i = b_out_offset + b_out_step;

    for (int n = 1; n < size - 1; n += 2) {
      b_out_arr[i] = RxUtils.liftStep(b_out_arr[i - b_out_step], b_out_arr[i
          + b_out_step], alpha, b_out_arr[i]);
      i += 2 * b_out_step;
    }

    if (size % 2 == 0)
      b_out_arr[i] -= 2 * alpha * b_out_arr[i - b_out_step];
  }

  @Override
  public int getOverlap() {
    return 4;
  }

  @Override
  public boolean isReversible() {
    // Reports false; every sample passes through float multiplications and divisions.
    return false;
  }

  @Override
  public String toString() {
    return "w9x7 (lifting)";
  }
}
