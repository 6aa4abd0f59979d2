package com.solvora.tbk.core.bean;

/** An item as the detail page shows it. */
public class WareBean {

    public String id, title, pic, price;
}
