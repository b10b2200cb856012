/*
 * Carries two float values, percentages and final_limit_percenatge, with the RecyclerViewHolder
 * they belong to and a SingletonMethod reference, each exposed through a getter and setter. The
 * class implements Serializable, but every field is transient, so Java serialization writes none
 * of them. A deserialized copy therefore has both floats at 0 and both references null.
 */
package com.seldedor.poptv.data.model.model;

import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;

import java.io.Serializable;

public class SetPercentage implements Serializable {

    private transient float percentages;
    private transient RecyclerViewHolder mHolder;
    private transient float final_limit_percenatge;
    private transient SingletonMethod mSingleMethod;

    public SingletonMethod getmSingleMethod() {
        return mSingleMethod;
    }

    public void setmSingleMethod(SingletonMethod mSingleMethod) {
        this.mSingleMethod = mSingleMethod;
    }

    /**
     * The SingletonMethod is not taken here and stays null until setmSingleMethod is called.
     */
    public SetPercentage(RecyclerViewHolder mHolder, float percentages, float final_limit_percenatge) {
        this.mHolder = mHolder;
        this.percentages = percentages;
        this.final_limit_percenatge = final_limit_percenatge;
    }

    public RecyclerViewHolder getmHolder() {
        return mHolder;
    }

    public void setmHolder(RecyclerViewHolder mHolder) {
        this.mHolder = mHolder;
    }

    public float getPercentages() {
        return percentages;
    }

    public void setPercentages(float percentages) {
        this.percentages = percentages;
    }

    public float getFinal_limit_percenatge() {
        return final_limit_percenatge;
    }

    public void setFinal_limit_percenatge(float final_limit_percenatge) {
        this.final_limit_percenatge = final_limit_percenatge;
    }
}
