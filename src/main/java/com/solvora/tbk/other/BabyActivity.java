package com.solvora.tbk.other;

import android.app.Activity;

/** The baby goods screen: its title bar shows its name. */
public class BabyActivity extends Activity {
}
