/*
 * Fixes HaoquanAdapter's item type to TbMaterielBean for the material list, adding nothing else.
 */
package com.solvora.tbk.other;

import com.solvora.tbk.core.bean.TbMaterielBean;

import java.util.List;

public class MaterialAdapter extends HaoquanAdapter<TbMaterielBean> {

    public MaterialAdapter(int layoutResId, List<TbMaterielBean> data) {
        super(layoutResId, data);
    }
}
