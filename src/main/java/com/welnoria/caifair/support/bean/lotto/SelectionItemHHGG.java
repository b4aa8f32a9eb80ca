/*
 * Holds one match's pick state as groups of on/off flags: mArray gives the option count of each
 * group, mTypes holds the flags, and mCount tracks how many are on. Changes made through
 * setSelection and switchSelection adjust mCount and call both listeners with code 1001, merge
 * notifies only mListener, and clear notifies neither. Read methods turn the flags into per-group
 * counts, the n-th chosen cell, or a check against play data, while copy and merge move state
 * between instances with the same group layout.
 */
package com.welnoria.caifair.support.bean.lotto;

import com.welnoria.caifair.support.ActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectionItemHHGG implements Serializable {
    /**
     * Option count per group; the constructor sizes each flag list from it, and every loop over
     * the grid takes its bounds from here.
     */
    private int[] mArray;//1*3  1选3  1选4  2
    /**
     * Kept by single-step increments and decrements, not recounted from mTypes, so it equals the
     * number of true flags only while each call actually flips a flag.
     */
    private int mCount=0;
    //第一个是胜平负 第二个是让球胜平负
    private List<List<Boolean>> mTypes;
    private String mId;
    private String mNo;

    private ActionListener mListener;
    private ActionListener mSubListener;//用于传递给子级的更新

    @Override
    public String toString() {
        return "SelectionItemHHGG{" +
                "mArray=" + Arrays.toString(mArray).toString() +
                ", mCount=" + mCount +
                ", mTypes=" + mTypes +
                ", mId='" + mId + '\'' +
                ", mNo='" + mNo + '\'' +
                ", mListener=" + mListener +
                ", mSubListener=" + mSubListener +
                '}';
    }

    public void setArray(int[] array) {
        mArray = array;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    /**
     * Builds one all-false list per group, e.g. {3,3} gives two lists of three false flags; mArray
     * must be non-null.
     */
    public SelectionItemHHGG(int[] mArray) {
        this.mArray = mArray;
        mTypes = new ArrayList<>(mArray.length);
        for(int i=0;i<mArray.length;i++){
            mTypes.add(new ArrayList<Boolean>(mArray[i]));
            for(int j=0;j<mArray[i];j++){
                mTypes.get(i).add(false);
            }
        }
    }

    public void setmTypes(List<List<Boolean>> mTypes) {
        this.mTypes = mTypes;
    }

    public SelectionItemHHGG copy(){
        // The new instance starts all false, so the loop's setSelection calls shift its count,
        // which the assignment below then overwrites; mId carries over, mNo does not, and the copy
        // has no listeners.
        SelectionItemHHGG result=new SelectionItemHHGG(mArray);
        //数据
        for(int i=0;i<mArray.length;i++){
            for(int j=0;j<mArray[i];j++){
                result.setSelection(i,j,getSelection(i,j));
            }
        }
        result.mCount=mCount;
        result.mId=mId;
        result.mListener=null;

        return result;
    }

    /**
     * Walks this object's mArray bounds, so selection needs at least as many groups and options;
     * only mListener is told, not mSubListener.
     */
    public void merge(SelectionItemHHGG selection){
        for(int i=0;i<mArray.length;i++){
            for(int j=0;j<mArray[i];j++){
                mTypes.get(i).set(j, selection.getSelection(i,j));
            }
        }
        this.mCount=selection.mCount;
        this.mId=selection.mId;

        if(mListener!=null){
            mListener.onAction(this, 1001);
        }
    }

    /**
     * Resets flags and count without notifying either listener.
     */
    public void clear(){
        for(int i=0;i<mArray.length;i++){
            for(int j=0;j<mArray[i];j++){
                mTypes.get(i).set(j,false);
            }
        }
        mCount=0;
    }

    public List<List<Boolean>> getData() {
        return mTypes;
    }

    public void setListener(ActionListener listener){
        mListener=listener;
    }
    public void setSubListener(ActionListener listener){
        mSubListener=listener;
    }

    public void clearSubListener(){
        mSubListener=null;
    }

    public void setId(String id){
        this.mId=id;
    }
    public String getId(){
        return mId;
    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public int getCount() {
        return mCount;
    }

    public int getOthersCount(){
        int sameCount=0;
        // Counts only the first two groups, so at least two must exist; e.g. two picks in group 0,
        // one in group 1 and mCount 5 gives 5 - 3 = 2.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < mTypes.get(i).size(); j++) {
                if (mTypes.get(i).get(j)) {
                    sameCount++;
                }
            }
        }
        return mCount-sameCount;
    }

    /**
     * Returns the number of picks in each group that has any, in group order; flags [T,T,F],
     * [F,F,F], [T] give {2,1}.
     */
    public int[] getSelectionComb() {
        int[] temp = new int[mTypes.size()];
        int count = 0;

        for (int i = 0; i < mTypes.size(); i++) {
            temp[i] = 0;
            for (int j = 0; j < mTypes.get(i).size(); j++) {
                if (mTypes.get(i).get(j)) {
                    temp[i] += 1;
                }
            }
            if (temp[i] > 0) {
                count++;
            }
        }

        int[] comb = new int[count];
        int index = 0;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] > 0) {
                comb[index] = temp[i];
                index++;
            }
        }
        return comb;
    }

    /**
     * The count moves by one per call whatever the flag held before, then both listeners hear code
     * 1001.
     */
    public void setSelection(int type,int index,boolean selected) {
        mTypes.get(type).set(index,selected);
        if (selected) {
            mCount++;
        } else {
            mCount--;
        }
        if (mListener != null) {
            mListener.onAction(this, 1001);
        }
        if (mSubListener != null) {
            mSubListener.onAction(this, 1001);
        }
    }

    public boolean getSelection(int type, int index) {
        return mTypes.get(type).get(index);
    }

    /**
     * Returns {group, option} of the n-th true flag counting from 0 in group order; for [F,T,F],
     * [T] and n = 1 it gives {1,0}, and an n past the last pick leaves {0,0}.
     */
    public int[] getSelectionDetail(int n) {
        int count = 0;
        int[] comb = new int[2];
        for (int i = 0; i < mTypes.size(); i++) {
            for (int j = 0; j < mTypes.get(i).size(); j++) {
                if (mTypes.get(i).get(j)) {
                    if (count == n) {
                        comb[0] = i;
                        comb[1] = j;
                        return comb;
                    } else {
                        count++;
                    }
                }
            }
        }
        return comb;
    }

    public void switchSelection(int type,int index) {
        // List.set returns the previous value, so true means the flag was just turned off and the
        // count drops.
        boolean result=mTypes.get(type).set(index,!mTypes.get(type).get(index));
        if (result) {
            mCount--;
        } else {
            mCount++;
        }
        if (mListener != null) {
            mListener.onAction(this, 1001);
        }
        if (mSubListener != null) {
            mSubListener.onAction(this, 1001);
        }
    }
    /**
     *选中的玩法是否都支持单关
     * @param data 各玩法信息
     * @return 都支持时为true
     */
    public boolean isSelectionDanguanSupported(List<MatchListResult.PlayEntity> data) {
        // Null or empty play data yields false, while no picks at all yields true.
        if (data == null || data.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < mTypes.size(); i++) {
                for (int j = 0; j < mTypes.get(i).size(); j++) {
                    if (mTypes.get(i).get(j)) {
                        // data is indexed by group, so it needs an entry for every group holding a
                        // pick.
                        if (!data.get(i).play.gameType.equals("dg")) {
                            return false;
                        } else {
                            // One pick settles its group, so the rest of that group's flags are
                            // skipped.
                            break;
                        }
                    }
                }
            }
            return true;
        }
    }
}
