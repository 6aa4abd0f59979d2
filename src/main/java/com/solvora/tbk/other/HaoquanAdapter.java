/*
 * Fills grid cells for WareBean items, or any subclass, from the given layout. It sets the title
 * and price texts and loads the picture through GlideUtils. The header, empty view and clicks are
 * handled by BaseQuickAdapter.
 */
package com.solvora.tbk.other;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvora.tbk.core.bean.WareBean;
import com.solvora.tbk.core.glide.GlideUtils;

import java.util.List;

/** A grid cell: picture, title and price; MaterialAdapter shows its items the same way. */
public class HaoquanAdapter<T extends WareBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    public HaoquanAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // setText returns the holder, so the calls chain. The cell layout must contain item_title,
        // item_price and item_pic, and item_pic must be an ImageView.
        holder.setText(R.id.item_title, item.title).setText(R.id.item_price, item.price);
        GlideUtils.loadImage(holder.itemView.getContext(), item.pic, holder.getView(R.id.item_pic));
    }
}
