package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * The plate (number and type) whose monthly card records are asked for; it travels in event 376
 * from the record screens to their list fragments.
 */
public class RecordQuestResponse implements Serializable {
    private String hphm;
    private String hpzl;

    public RecordQuestResponse(String hphm, String hpzl) {
        this.hphm = hphm;
        this.hpzl = hpzl;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }
}
