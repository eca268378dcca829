package com.gallatro.alglibrary;

/**
 * Native methods implemented by the 'native-alg' native library,
 * which is packaged with this application.
 */
public class NativeLib {
    static {
        System.loadLibrary("native-alg");
    }

    public static native void init();

    //添加业务
    public static native int addDevice(String deviceName);

    //关闭业务
    public static native int deleteDevice(String deviceName);

    //频谱计算
    public static native int[] radarMap(double[] RawData);

    //能量，focus，eye算法
    public static native AlgorithmTarget algorithm(double[] RawData, int frame_index);

    public static native FocusStruct focusScoreCalculate(double[] Raw_Data, int Raw_Data_len);

    public static native double[] quantizationAlgorithm(double[] data, double max, double min);

    public static native double[] smoothArray(double[] data, int windowSize, int passes);

    public static native TbrOutput tbrWave(float[] original_wave, float tbr_method, float sample_rate);
}
