package com.solvora.tbk.cmp;

import android.app.Activity;
import android.os.Bundle;

/** A banner's list screen: its title bar shows the "title" it is handed. */
public class BannerListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
