package com.gallatro.alglibrary;

public class TbrOutput {

    public float[] newtbrs_point;    //去除低信号质量point后的tbrs, 单位为min
    public int[] didis_point;         //去除低信号质量point后的dids , 单位为min
    public int[] birds_point;        //去除低信号质量point后的birds, 单位为min
    public int[] sections;            //分段
    public int null_num;            //非空的bird数
    public float max_tbr;
    public float min_tbr;
}
