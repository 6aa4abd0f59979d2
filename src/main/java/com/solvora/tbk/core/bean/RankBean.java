/*
 * Copies a rank item into a new plain WareBean through a fastjson round trip.
 */
package com.solvora.tbk.core.bean;

import com.alibaba.fastjson.JSON;

public class RankBean extends WareBean {

    public static WareBean parse(RankBean rankBean) {
        return JSON.parseObject(JSON.toJSONString(rankBean), WareBean.class);
    }
}
