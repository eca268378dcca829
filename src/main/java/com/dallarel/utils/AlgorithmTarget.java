/*
 * Plain data holder returned by the native NativeLib.algorithm call; it has no logic, only public
 * fields.
 */
package com.dallarel.utils;

public class AlgorithmTarget {
    public double index_relax;
    public double index_wa;
    public double index_stress;
    public double tbr;
    public int sqdValid;
    public int[] sqd;
    public double[] psd;
    public double[] energys;
    public int isValid;
    public double index_asy;
    public double corrcoef;
}
