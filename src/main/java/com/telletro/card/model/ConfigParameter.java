/*
 * Holds four thresholds and four tolerances, suffixed A to D, as ints that start at 0. The array
 * constructor fills each group only when its array has exactly four elements, and it checks the
 * two arrays independently. The no-argument constructor leaves every value at 0, and each setter
 * changes a single value.
 */
package com.telletro.card.model;

public class ConfigParameter {
    public int thresholdA;
    public int thresholdB;
    public int thresholdC;
    public int thresholdD;
    public int toleranceA;
    public int toleranceB;
    public int toleranceC;
    public int toleranceD;

    public ConfigParameter() {
    }

    /**
     * For example, threshold {10, 20, 30, 40} with tolerance {1, 2, 3} sets thresholdA to
     * thresholdD to 10, 20, 30 and 40 but leaves every tolerance at 0. A five-element array is
     * ignored entirely rather than cut to four. A null array throws NullPointerException at its
     * length check.
     */
    public ConfigParameter(int[] threshold, int[] tolerance) {
        if (threshold.length == 4) {
            this.thresholdA = threshold[0];
            this.thresholdB = threshold[1];
            this.thresholdC = threshold[2];
            this.thresholdD = threshold[3];
        }
        if (tolerance.length == 4) {
            this.toleranceA = tolerance[0];
            this.toleranceB = tolerance[1];
            this.toleranceC = tolerance[2];
            this.toleranceD = tolerance[3];
        }
    }

    public int getThresholdA() {
        return thresholdA;
    }

    public int getThresholdB() {
        return thresholdB;
    }

    public int getThresholdC() {
        return thresholdC;
    }

    public int getThresholdD() {
        return thresholdD;
    }

    public int getToleranceA() {
        return toleranceA;
    }

    public int getToleranceB() {
        return toleranceB;
    }

    public int getToleranceC() {
        return toleranceC;
    }

    public int getToleranceD() {
        return toleranceD;
    }

    public void setThresholdA(int thresholdA) {
        this.thresholdA = thresholdA;
    }

    public void setThresholdB(int thresholdB) {
        this.thresholdB = thresholdB;
    }

    public void setThresholdC(int thresholdC) {
        this.thresholdC = thresholdC;
    }

    public void setThresholdD(int thresholdD) {
        this.thresholdD = thresholdD;
    }

    public void setToleranceA(int toleranceA) {
        this.toleranceA = toleranceA;
    }

    public void setToleranceB(int toleranceB) {
        this.toleranceB = toleranceB;
    }

    public void setToleranceC(int toleranceC) {
        this.toleranceC = toleranceC;
    }

    public void setToleranceD(int toleranceD) {
        this.toleranceD = toleranceD;
    }
}
