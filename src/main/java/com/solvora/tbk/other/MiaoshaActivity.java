package com.solvora.tbk.other;

import android.app.Activity;

/** The flash-sale screen: its title bar shows its name. */
public class MiaoshaActivity extends Activity {
}
