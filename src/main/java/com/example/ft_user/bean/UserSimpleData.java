/*
 * Holds five integer counters as a serializable value object, with one plain getter and setter for
 * each and no validation.
 */
package com.example.ft_user.bean;

import java.io.Serializable;

public class UserSimpleData implements Serializable {
    /**
     * Every counter is a primitive int, so it reads 0 until set, and each setter accepts negative
     * values unchanged.
     */
    private int publish;
    private int matching;
    private int inform;
    private int keep;
    private int record;

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getMatching() {
        return matching;
    }

    public void setMatching(int matching) {
        this.matching = matching;
    }

    public int getInform() {
        return inform;
    }

    public void setInform(int inform) {
        this.inform = inform;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }
}
