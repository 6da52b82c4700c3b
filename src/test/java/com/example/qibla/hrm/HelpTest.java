/*
 * Checks that Help shows the help string in a scrolling TextView, and that its typeface follows
 * the stored language setting.
 */
package com.example.qibla.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * Builds a new Help activity on each call, so it reads the language setting as it is at that
	 * moment.
	 */
	static TextView open() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		return (TextView) help.findViewById(R.id.textView1);
	}

	@Test
	public void helpTextScrollsInTheChosenLanguagesTypeface() {
		TextView text = open();
		assertEquals(text.getContext().getString(R.string.help), text.getText().toString());
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
		// With no language stored, the text keeps the platform default typeface.
		assertEquals(android.graphics.Typeface.DEFAULT, text.getTypeface());

		// commit writes the value synchronously, so the next open sees Persian.
		PreferenceManager.getDefaultSharedPreferences(text.getContext()).edit()
				.putString("selectedlanguage", "Persian").commit();
		// Only checks that Persian changes the typeface, not which typeface it uses.
		assertNotEquals(android.graphics.Typeface.DEFAULT, open().getTypeface());
	}
}
