/*
 * Drives the real settings screen by clicking its rows, then checks how Qibla's dial reacts.
 * choose writes a preference and fix feeds a GPS location, and frame shows what the dial draws.
 * Each test starts its Qibla with QiblaTest.start, so the sensor setup matches the other tests.
 */
package com.example.qibla.hrm;

import static com.example.qibla.hrm.QiblaTest.bearing;
import static com.example.qibla.hrm.QiblaTest.frame;
import static com.example.qibla.hrm.QiblaTest.heading;
import static com.example.qibla.hrm.QiblaTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefrenceTest {
	// Rows of the settings list: the Location category, gpsstate, selectedcity, the Display
	// category, selectedlanguage.
	static final int GPS = 1, CITY = 2, LANGUAGE = 4;

	/** Touches a row of the settings screen and, for a list, the entry at item. */
	static void choose(int row, int item) {
		Prefrence prefrence = Robolectric.buildActivity(Prefrence.class).setup().get();
		// The row index is passed as both position and id, so the click reaches the same
		// preference the ListView would.
		prefrence.getListView().performItemClick(null, row, row);
		// Idling the main looper lets a list preference open its choice dialog before an item is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// Pass -1 for the GPS checkbox, which toggles on the row click and opens no dialog.
		if (item >= 0)
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fix(Qibla qibla, double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix is stamped with the current time, as a live reading would be.
		location.setTime(System.currentTimeMillis());
		// The shadow delivers the location to every registered listener, and idling runs any
		// callbacks Qibla posts.
		shadowOf((LocationManager) qibla.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenCityIsShownWithItsQibla() throws Exception {
		Qibla qibla = start();
		// Entry 7 of the city list is Tehran, as the assertions below show.
		choose(CITY, 7);
		frame(qibla);
		heading(0);
		QiblaTest.Frame frame = frame(qibla);
		assertEquals("Tehran", frame.texts.get(0));
		// Coordinates are cut to one decimal, not rounded: 35.689 shows as 35.6.
		assertEquals("35.6\u00B0 N 51.3\u00B0 E", frame.texts.get(1));
		// Matches the bearing QiblaTest gets for Loc {35689, 51389}.
		assertEquals(219.8, bearing(qibla), 0.1);
	}

	@Test
	public void gpsFixIsUsedOnlyWhileTheSettingIsOn() throws Exception {
		Qibla qibla = start();
		fix(qibla, 35.689, 51.389);
		// With the GPS setting still off, the fix is ignored and the first city stays shown.
		assertEquals("Abadan", frame(qibla).texts.get(0));

		choose(GPS, -1);
		fix(qibla, 35.689, 51.389);
		QiblaTest.Frame frame = frame(qibla);
		// With GPS on, the top line reads "GPS". The fix 35.689, 51.389 shows as 35.6° N 51.3° E,
		// the same point as Tehran, so the bearing matches it.
		assertEquals(List.of("GPS", "35.6\u00B0 N 51.3\u00B0 E"), frame.texts);
		assertEquals(219.8, bearing(qibla), 0.1);
		// Negative values show as S and W with their sign dropped: -33.868 becomes 33.8° S.
		fix(qibla, -33.868, -70.65);
		// Reads bottomText straight from the view, with no frame drawn.
		assertEquals("33.8\u00B0 S 70.6\u00B0 W", qibla.draw.bottomText);

		// Disabling the provider while the setting is on falls back to the chosen city.
		shadowOf((LocationManager) qibla.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Abadan", frame(qibla).texts.get(0));

		// Turning the setting off after a fix brings back the chosen city.
		shadowOf((LocationManager) qibla.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		fix(qibla, 35.689, 51.389);
		// The second toggle turns the setting off again, since the click before this one left it
		// on.
		choose(GPS, -1);
		assertEquals("Abadan", frame(qibla).texts.get(0));
	}

	@Test
	public void languageSetsLocaleAndCityTypeface() {
		// The language is chosen before Qibla starts, because Qibla applies it at creation. Entry
		// 1 maps to the "fa" locale.
		choose(LANGUAGE, 1);
		Qibla qibla = start();
		assertEquals("fa", Locale.getDefault().getLanguage());
		assertEquals("fa", qibla.getResources().getConfiguration().locale.getLanguage());
		// The city name is drawn in the view's own typeface for Persian.
		assertSame(qibla.draw.typeface, frame(qibla).faces.get(0));

		// Entry 0 restores English, and the city then uses the bold default typeface.
		choose(LANGUAGE, 0);
		qibla = start();
		assertEquals("en", qibla.getResources().getConfiguration().locale.getLanguage());
		assertSame(Typeface.DEFAULT_BOLD, frame(qibla).faces.get(0));
	}
}
