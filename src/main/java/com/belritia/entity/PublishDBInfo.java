/*
 * Bean holding three int ids and two String names, each behind a plain getter and setter. Fields
 * start at 0 or null, and nothing links an id to a name or validates either.
 */
package com.belritia.entity;

/**
 * 查询发布首页信息
 */
public class PublishDBInfo {
    private int siteid;
    private int typeid;
    private int smallid;
    private String typename;
    private String smalltype;
    public int getSiteid() {
        return siteid;
    }
    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }
    public int getTypeid() {
        return typeid;
    }
    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
    public int getSmallid() {
        return smallid;
    }
    public void setSmallid(int smallid) {
        this.smallid = smallid;
    }
    public String getTypename() {
        return typename;
    }
    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getSmalltype() {
        return smalltype;
    }

    public void setSmalltype(String smalltype) {
        this.smalltype = smalltype;
    }
}
