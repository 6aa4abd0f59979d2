/*
 * Copies a material item into a new plain WareBean through a fastjson round trip.
 */
package com.solvora.tbk.core.bean;

import com.alibaba.fastjson.JSON;

public class TbMaterielBean extends WareBean {

    public static WareBean parse(TbMaterielBean materielBean) {
        return JSON.parseObject(JSON.toJSONString(materielBean), WareBean.class);
    }
}
