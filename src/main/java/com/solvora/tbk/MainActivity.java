/*
 * Starts the app on the home tab by putting a HaoquanFragment into the window's content area.
 */
package com.solvora.tbk;

import android.app.Activity;
import android.os.Bundle;

import com.solvora.tbk.other.HaoquanFragment;

/** The launcher: hosts the home tab. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a restore, the fragment manager brings back the earlier
        // fragment itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HaoquanFragment()).commit();
        }
    }
}
