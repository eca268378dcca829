package com.gallatro.alglibrary;

public class AlgorithmTarget {
    /**
     * index:0~1 放松度，放松度越高越好
     * index:2~3 专注度，专注度越高越好
     * index:4~5 焦虑度，焦虑度越低越好
     */
    public double[] energys;
    public double[] psd;
    //频谱质量 1 有效
    public int isValid;
    //专注度 0~1
    public double index_wa;
    //放松度 0~1
    public double index_relax;
    //焦虑度 0~1
    public double index_stress;
    //频谱序号 1~5
    public int[] sqd;
    //频谱总计 1 有效
    public int sqdValid;

    public double tbr;

    public double index_asy;
}
