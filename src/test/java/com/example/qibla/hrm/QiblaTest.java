/*
 * Tests Qibla and its DrawClass view by faking the orientation sensor and recording each frame's
 * text instead of drawing pixels. start adds the sensor before the activity builds, and heading
 * sends azimuth events to its listeners. bearing calls DrawClass's GetDegree directly.
 */
package com.example.qibla.hrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.MotionEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

	/** One frame's drawText calls, with the typeface each was drawn in. */
	static class Frame extends Canvas {
		List<String> texts = new ArrayList<>();
		List<Typeface> faces = new ArrayList<>();
		/**
		 * The 480×800 bitmap gives the canvas a size to lay the dial out against.
		 */
		Frame() { super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)); }
		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			faces.add(paint.getTypeface());
		}
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Starts Qibla as Android does, on a device with an orientation sensor. */
	static Qibla start() {
		// The sensor must exist before the activity builds, or Qibla finds no compass to register
		// with.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return Robolectric.buildActivity(Qibla.class).setup().get();
	}

	static void heading(float degrees) {
		// values[0] carries the azimuth in degrees; the other axes stay at zero.
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] {degrees, 0, 0}).setTimestamp(1).build());
	}

	static Frame frame(Qibla qibla) {
		Frame frame = new Frame();
		qibla.draw.draw(frame);
		return frame;
	}

	static float bearing(Qibla qibla) throws Exception {
		// GetDegree is reached by reflection, with setAccessible lifting the Java access check.
		Method getDegree = DrawClass.class.getDeclaredMethod("GetDegree");
		getDegree.setAccessible(true);
		return (Float) getDegree.invoke(qibla.draw);
	}

	@Test
	public void startsWithTheDialOnTheFirstCity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.qibla.hrm");
		assertEquals(Qibla.class.getName(), launch.getComponent().getClassName());
		Qibla qibla = start();
		heading(0);
		Frame frame = frame(qibla);
		assertTrue(qibla.draw.isOn);
		assertEquals("Abadan", frame.texts.get(0));
		assertEquals("30.3\u00B0 N 48.3\u00B0 E", frame.texts.get(1));

		// A second Qibla is recreated, as on rotation: only the first and its replacement still listen.
		Robolectric.buildActivity(Qibla.class).setup().recreate();
		assertEquals(2, shadowOf(sensors()).getListeners().size());
		LocationManager gps = (LocationManager) qibla.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(2, shadowOf(gps).getLocationUpdateListeners().size());
	}

	@Test
	public void compassNeedleEasesTheShortWayRound() {
		Qibla qibla = start();
		heading(90);
		frame(qibla);
		// Each frame moves the needle a fifth of the way: 0 + (90 − 0) × 0.2 = 18.
		assertEquals(18, qibla.draw.me, 1e-9);
		qibla.draw.me = 0;
		heading(350);
		frame(qibla);
		// The short way from 0 to 350 is −10, so the step is −2, which wraps to 358.
		assertEquals(358, qibla.draw.me, 1e-9);
		heading(10);
		frame(qibla);
		// From 358 to 10 the gap is +12, so the step is 2.4: 360.4 wraps to 0.4.
		assertEquals(0.4, qibla.draw.me, 1e-9);
	}

	@Test
	public void qiblaBearingFromMagneticNorth() throws Exception {
		Qibla qibla = start();
		// The default city, Abadan, at 30.3° N 48.3° E.
		assertEquals(224.2, bearing(qibla), 0.1);
		// Loc holds latitude and longitude in thousandths of a degree: 35689 is 35.689°.
		qibla.draw.Loc = new int[] {35689, 51389};
		assertEquals(219.8, bearing(qibla), 0.1);
		// West of Makkah (Cairo), east of the pole's meridian (London), and due north on Makkah's meridian.
		qibla.draw.Loc = new int[] {30044, 31236};
		assertEquals(139.9, bearing(qibla), 0.1);
		// A longitude of −127 thousandths is 0.127° W.
		qibla.draw.Loc = new int[] {51507, -127};
		assertEquals(128.0, bearing(qibla), 0.1);
		qibla.draw.Loc = new int[] {41000, 39826};
		assertEquals(183.1, bearing(qibla), 0.1);
	}

	@Test
	public void withoutCompassTheMessageIsDrawn() {
		// Makes every listener registration fail, so Qibla treats the device as having no compass.
		shadowOf(sensors()).setForceListenersToFail(true);
		Qibla qibla = start();
		Frame frame = frame(qibla);
		assertFalse(qibla.draw.isOn);
		// Without a compass, only the nocompass message is drawn and no dial.
		assertEquals(List.of(qibla.getString(R.string.nocompass)), frame.texts);
	}

	@Test
	public void menuAndCornersOpenSettingsAndHelp() {
		Qibla qibla = start();
		shadowOf(qibla).clickMenuItem(R.id.menu_settings);
		assertEquals(Prefrence.class.getName(), shadowOf(qibla).getNextStartedActivity().getComponent().getClassName());
		shadowOf(qibla).clickMenuItem(R.id.menu_help);
		assertEquals(Help.class.getName(), shadowOf(qibla).getNextStartedActivity().getComponent().getClassName());

		// A touch near the top-left corner opens settings. The activity only starts on the next
		// sensor event, hence heading(0).
		qibla.draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		heading(0);
		assertEquals(Prefrence.class.getName(), shadowOf(qibla).getNextStartedActivity().getComponent().getClassName());
		qibla.draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, qibla.draw.width - 10, 10, 0));
		heading(0);
		assertEquals(Help.class.getName(), shadowOf(qibla).getNextStartedActivity().getComponent().getClassName());
		// A further event with no new touch starts nothing, so each corner touch is acted on once.
		heading(0);
		assertEquals(null, shadowOf(qibla).getNextStartedActivity());
	}
}
