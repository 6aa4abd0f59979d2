package com.solvora.tbk.cmp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvora.tbk.core.bean.WareBean;

/** An item's detail: title and price of the WareBean handed in "data" as JSON. */
public class DetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WareBean wareBean = JSON.parseObject(getIntent().getStringExtra("data"), WareBean.class);
        setTitle(wareBean.title);
        TextView price = new TextView(this);
        price.setText(wareBean.price);
        setContentView(price);
    }
}
