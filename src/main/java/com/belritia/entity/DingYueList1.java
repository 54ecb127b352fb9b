/*
 * Serializable container of three nested lists, ares, dres and zres, each a list of lists of
 * record objects whose public fields are read and written directly without accessors.
 */
package com.belritia.entity;

import java.io.Serializable;
import java.util.List;

public class DingYueList1 implements Serializable {
    private static final long serialVersionUID = -7620435178023928252L;
    public List<List<Ares>> ares;

    public List<List<Dres>> dres;

    public List<List<Zres>> zres;

    /**
     * Zres, Dres and Ares are non-static inner classes, so each instance holds a reference to an
     * enclosing DingYueList1 and serializing one also serializes that outer object.
     */
    public class Zres implements Serializable {
        private static final long serialVersionUID = -7620435178023928252L;

        public String zcompany;
        public String zareaid;
        public String moduleid;
        public String zexperence;
        /**
         * zitemid is an int, whereas ditemid in Dres is a String and itemid in Ares is an int.
         */
        public int zitemid;
        public String ztitle;
        public String zminprice;
        public String key;
        public String zeducation;
        public String zmaxprice;

    }

    public class Dres implements Serializable {
        private static final long serialVersionUID = -7620435178023928252L;

        public String catid;
        public String moduleid;
        public String dimgurl;
        public String key;
        public String dtitle;
        public String ditemid;
        public String username;

    }

    public class Ares implements Serializable {
        private static final long serialVersionUID = -7620435178023928252L;

        public String areaid;
        public String keywords;
        public String price;
        public String moduleid;
        public int catid;
        public String thumb;
        public String key;
        public String title;
        public String type;
        public int itemid;
        public String ali;
        public String typeid;
    }
}
