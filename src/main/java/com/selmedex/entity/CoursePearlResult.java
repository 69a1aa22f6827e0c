/*
 * Serializable result grouping a list of CoursePearlSet entries with one FxBaseSet stored as
 * wh_baseset.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

public class CoursePearlResult implements Serializable {
    private static final long serialVersionUID = 7141811700034112165L;

    /**
     * Both accessors pass references through, so the list may be null or shared with the caller
     * that set it.
     */
    private List<CoursePearlSet> coursePearlList;

    private FxBaseSet wh_baseset;

    public List<CoursePearlSet> getCoursePearlList() {
        return coursePearlList;
    }

    public FxBaseSet getWh_baseset() {
        return wh_baseset;
    }

    public void setCoursePearlList(List<CoursePearlSet> coursePearlList) {
        this.coursePearlList = coursePearlList;
    }

    public void setWh_baseset(FxBaseSet wh_baseset) {
        this.wh_baseset = wh_baseset;
    }
}
