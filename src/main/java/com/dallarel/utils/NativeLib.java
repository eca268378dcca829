/*
 * Declares static entry points into a native library; results come back as plain public-field
 * holder objects, and the library is loaded during class initialization.
 */
package com.dallarel.utils;

public class NativeLib {
    public native static AlgorithmTarget algorithm(double[] data, int type);

    public native static double[] smoothArray(double[] data, int window, int smoothRatio);

    public native static int addDevice(String device);

    public native static int deleteDevice(String device);

    public native static double[] quantizationAlgorithm(double[] data, double min, double max);

    public native static FocusStruct focusScoreCalculate(double[] rawData, double alpha, double beta);

    public native static void init();

    /**
     * 计算脑电波相关指标
     * @param rawData 原始数据
     * @param offset  偏移
     * @param coefficient 系数
     */
    public native static TbrOutput tbrWave(float[] rawData, float offset, float coefficient);

    static {
        // A missing library throws UnsatisfiedLinkError here and fails class initialization, so no
        // native method can then be called.
        System.loadLibrary("native-lib");
    }
}
