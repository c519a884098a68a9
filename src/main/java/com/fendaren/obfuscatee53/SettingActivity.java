/*
 * Shows preferences inflated from R.xml.settings; they persist in the default shared preferences
 * file.
 */
package com.fendaren.obfuscatee53;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
