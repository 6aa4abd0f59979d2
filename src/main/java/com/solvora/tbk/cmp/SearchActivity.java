package com.solvora.tbk.cmp;

import android.app.Activity;

/** The search screen: its title bar shows its name. */
public class SearchActivity extends Activity {
}
