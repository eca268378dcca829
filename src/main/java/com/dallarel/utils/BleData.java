/*
 * Mutable holder for two lists of doubles, seven JSON arrays, one double and one int, each with a
 * plain getter and setter. Getters return the stored objects themselves, so a caller that adds to
 * a returned list or array changes this holder. Setters replace the reference outright and accept
 * null, which the getter then returns.
 */
package com.dallarel.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BleData {

    /**
     * Each list and array starts out empty, so its getter returns a usable non-null value until a
     * setter stores null.
     */
    private List<Double> originLeftList = new ArrayList<>();
    private List<Double> originRightList = new ArrayList<>();
    private JSONArray tbrArr = new JSONArray();
    private JSONArray energyArray = new JSONArray();
    private JSONArray signalArray = new JSONArray();
    private JSONArray waArray = new JSONArray();
    private JSONArray asyArray = new JSONArray();
    private JSONArray stressArray = new JSONArray();
    private JSONArray relaxArray = new JSONArray();
    /**
     * Defaults to 0.0 until setDev is called.
     */
    private double dev;
    /**
     * Starts at -1 instead of Java's default 0, and only setIndex changes it.
     */
    private int index = -1;


    public List<Double> getOriginLeftList() {
        return originLeftList;
    }

    /**
     * Keeps the caller's list itself, so later changes made through the caller's reference show up
     * in getOriginLeftList.
     */
    public void setOriginLeftList(List<Double> originLeftList) {
        this.originLeftList = originLeftList;
    }

    public List<Double> getOriginRightList() {
        return originRightList;
    }

    public void setOriginRightList(List<Double> originRightList) {
        this.originRightList = originRightList;
    }

    public JSONArray getTbrArr() {
        return tbrArr;
    }

    public void setTbrArr(JSONArray tbrArr) {
        this.tbrArr = tbrArr;
    }

    public JSONArray getEnergyArray() {
        return energyArray;
    }

    public void setEnergyArray(JSONArray energyArray) {
        this.energyArray = energyArray;
    }

    public JSONArray getSignalArray() {
        return signalArray;
    }

    public void setSignalArray(JSONArray signalArray) {
        this.signalArray = signalArray;
    }

    public JSONArray getWaArray() {
        return waArray;
    }

    public void setWaArray(JSONArray waArray) {
        this.waArray = waArray;
    }

    public JSONArray getAsyArray() {
        return asyArray;
    }

    public void setAsyArray(JSONArray asyArray) {
        this.asyArray = asyArray;
    }

    public JSONArray getStressArray() {
        return stressArray;
    }

    public void setStressArray(JSONArray stressArray) {
        this.stressArray = stressArray;
    }

    public JSONArray getRelaxArray() {
        return relaxArray;
    }

    public void setRelaxArray(JSONArray relaxArray) {
        this.relaxArray = relaxArray;
    }

    public double getDev() {
        return dev;
    }

    public void setDev(double dev) {
        this.dev = dev;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
