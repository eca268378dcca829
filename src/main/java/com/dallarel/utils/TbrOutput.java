/*
 * Public-field result holder returned by the native NativeLib.tbrWave call, with no logic.
 */
package com.dallarel.utils;

public class TbrOutput {
    public float[] newtbrs_point;
    public int[] didis_point;
    public int[] birds_point;
    public int[] sections;
    public float max_tbr;
    public float min_tbr;
    public int null_num;
}
