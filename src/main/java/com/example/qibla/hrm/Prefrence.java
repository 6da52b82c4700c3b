/*
 * Builds the settings screen by inflating the prefrence XML resource; PreferenceActivity then
 * writes each change to the default SharedPreferences.
 */
package com.example.qibla.hrm;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The settings screen: gpsstate, selectedcity and selectedlanguage, stored in the default
// SharedPreferences that Qibla, DrawClass and Help read.
public class Prefrence extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefrence);
	}
}
