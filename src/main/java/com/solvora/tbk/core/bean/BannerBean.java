package com.solvora.tbk.core.bean;

/** A home banner: bicon is its picture; btype says what a click opens from links or shops. */
public class BannerBean {

    public String bname, links, shops, bicon;
    public int btype;

    public String getBname() {
        return bname;
    }

    public int getBtype() {
        return btype;
    }

    public String getLinks() {
        return links;
    }

    public String getShops() {
        return shops;
    }

    public String getBicon() {
        return bicon;
    }
}
