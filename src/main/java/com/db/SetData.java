/*
 * Holds one effect row: eid, name, fps and count, with no field for the table's own id.
 * getDataById fills it through the four-argument constructor, and getAllRecordsAlternate fills it
 * through the empty constructor and setters, in which case any field not set keeps 0 or null.
 */
package com.db;

public class SetData {
    private int effectid, count, fps;
    private String effectname;

    public SetData() {
    }

    public SetData(int eid, String ename, int fps, int count) {
        this.effectid = eid;
        this.effectname = ename;
        this.fps = fps;
        this.count = count;
    }

    public int getEffectId() {
        return effectid;
    }

    public void setEffectId(int id) {
        this.effectid = id;
    }

    public String getEffectName() {
        return effectname;
    }

    public void setEffectName(String name) {
        this.effectname = name;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int fcount) {
        this.count = fcount;
    }

}
