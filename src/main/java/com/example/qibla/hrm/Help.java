/*
 * Shows the help text in a scrollable TextView, using the bundled BRoya font unless the language
 * preference is English.
 */
package com.example.qibla.hrm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		TextView tv=(TextView)findViewById(R.id.textView1);
		Typeface type = Typeface.createFromAsset(getAssets(),"BRoya.ttf");
		
		String idioma=setting.getString("selectedlanguage", "English");
		if("English".equals(idioma))
		tv.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
		else
		tv.setTypeface(type ,Typeface.NORMAL);
		// Lets the TextView scroll its own text when it is longer than the view.
		tv.setMovementMethod(new ScrollingMovementMethod());
	}


}
