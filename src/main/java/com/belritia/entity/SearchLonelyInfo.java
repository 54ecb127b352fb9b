/*
 * Mutable bean of search inputs: a search text and type name, plus site, area and module ids and
 * the ints ali and mId. Each is read and written through a plain getter and setter with no
 * validation.
 */
package com.belritia.entity;

/**
 * 搜索孤立信息
 */
public class SearchLonelyInfo {
    private String searchText;
    private String typeName;
    private int siteid;
    private int ali;
    private int mId;
    /**
     * areaId and moduleId start at -1 while siteid, ali and mId start at 0, so an unset area or
     * module reads as -1.
     */
    private int areaId = -1;
    private int moduleId = -1;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getSearchText() {
        return searchText;
    }
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }
    public int getAli() {
        return ali;
    }
    public void setAli(int ali) {
        this.ali = ali;
    }
    public int getmId() {
        return mId;
    }
    public void setmId(int mId) {
        this.mId = mId;
    }
}
