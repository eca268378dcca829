/*
 * Public-field result holder returned by the native NativeLib.focusScoreCalculate call.
 */
package com.dallarel.utils;

public class FocusStruct {
   public double[] focuses;
   public int rank;
   public double mean;
   public double max;
}
