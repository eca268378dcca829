package com.gallatro.alglibrary;

public class FocusStruct {
    public double max;
    public double[] focuses;
    public double mean;
    // 1-极度散漫注意力不集中
    // 2-情不自禁遐想连篇
    // 3-大部分时间心猿意马
    // 4-有些时候会精力集中
    // 5-大部分时间全力以赴
    // 6-几乎每天达到心无旁骛
    public int rank; //达标
}
