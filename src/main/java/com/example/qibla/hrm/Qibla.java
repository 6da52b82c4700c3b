/*
 * Main activity that shows a DrawClass view and feeds it data. Orientation-sensor azimuths go to
 * draw.deg, and GPS fixes go to draw.Loc only when the gpsstate preference is on. The sensor
 * callback also opens settings or help when the view has flagged a corner touch. SetLocationText
 * formats Loc into the view's bottom line, and SetLanguage applies the chosen locale. Both
 * listeners are removed in onDestroy.
 */
package com.example.qibla.hrm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.Locale;

public class Qibla extends Activity {
	float deg=0.0f;
	SharedPreferences setting=null;
	ImageView mv=null;
	int Qib=0;
	int Com=0;
	int counter=0;
	DrawClass draw=null;
	SensorEventListener magnetlistener=null;
	LocationListener listener=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        draw=new DrawClass(this);
        setContentView(draw);
        // The view reads this font only when the language is not English.
        draw.typeface = Typeface.createFromAsset(getAssets(),"BRoya.ttf");
        SensorManager senman=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // values[0] of this sensor is the azimuth in degrees.
        Sensor magnet=senman.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        magnetlistener=new SensorEventListener()
        {
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
			public void onSensorChanged(SensorEvent event) {
				// Touch flags are acted on only here, so a corner tap opens its screen on the next
				// sensor event; if registration failed, taps do nothing and only the options menu
				// works.
				if(draw.menuopen==1){
					draw.menuopen=0;
					Intent intent = new Intent(Qibla.this, Prefrence.class);
					startActivity(intent);
				}
				if(draw.menuopen==2){
					draw.menuopen=0;
					Intent intent = new Intent(Qibla.this, Help.class);
					startActivity(intent);
				}
				draw.deg=event.values[0];
				SetLocationText();
			}
        };
        // A false result switches the view to the no-compass message instead of the dial.
        if(!senman.registerListener(magnetlistener, magnet, SensorManager.SENSOR_DELAY_FASTEST))
        {
			draw.nocom=getString(R.string.nocompass);
			draw.isOn=false;
        }
        LocationManager manager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        listener=new LocationListener()
        {
			public void onLocationChanged(Location location) {
				boolean GPSOn=setting.getBoolean("gpsstate", false); 
				if(GPSOn)
				{
					// Scaled to thousandths to match SetCity's format, e.g. 35.6892 becomes 35689.
					int lat=(int) ((float)location.getLatitude()*1000);
					int longlat=(int) ((float)location.getLongitude()*1000);
					draw.Loc[0]=lat;
					draw.Loc[1]=longlat;
					draw.CityName="GPS"; 
					// Keeps onDraw from overwriting these coordinates with the saved city.
					draw.setGps=true;
					SetLocationText();
				}
			}
			public void onProviderDisabled(String provider) {
				// Losing the provider returns the view to the saved city.
				draw.SetCity();
				draw.setGps=false;
			}
			public void onProviderEnabled(String provider) {}
			public void onStatusChanged(String provider, int status, Bundle extras) {}
        };
        // A time and distance of 0 request every update the provider delivers.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0,listener);
        setting=PreferenceManager.getDefaultSharedPreferences(this);
        // SetLanguage reads setting, so it must follow the line above.
        SetLanguage();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((SensorManager)getSystemService(Context.SENSOR_SERVICE)).unregisterListener(magnetlistener);
		((LocationManager)getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
	    case R.id.menu_settings:
	    	Intent intent = new Intent(Qibla.this, Prefrence.class);
	    	startActivity(intent);
	        break;
	    case R.id.menu_help:
	    	Intent intent2 = new Intent(Qibla.this, Help.class);
	    	startActivity(intent2);
	        break;
	    default:
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}   
	void SetLocationText()
	{
		String a,b;
		// A value of 0 is labelled S or W.
		if(draw.Loc[0]>0)
			a=""+(char)0x00B0+" N";else a=""+(char)0x00B0+" S";
		if(draw.Loc[1]>0)
			b=""+(char)0x00B0+" E";else b=""+(char)0x00B0+" W";
		// Integer division gives one truncated decimal: 35689 becomes "35.6° N", and -51389
		// becomes "51.3° W".
		draw.bottomText=	Math.abs(draw.Loc[0]/1000)+"."+(Math.abs(draw.Loc[0]/100)%10)+a+" "+
						Math.abs(draw.Loc[1]/1000)+"."+(Math.abs(draw.Loc[1]/100)%10)+b;
	}
	void SetLanguage(){
		String idioma=setting.getString("selectedlanguage", "English"); 
		// Only English and Persian change the locale; any other value leaves it as it is.
		if("English".equals(idioma))
		{
			idioma="en";//english locale
			Locale locale=new Locale(idioma);
			Locale.setDefault(locale);
			Configuration config=new Configuration();
			config.locale=locale;
			getApplicationContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
		if("Persian".equals(idioma))
		{
			idioma="fa";//persian locale
			Locale locale=new Locale(idioma);
			Locale.setDefault(locale);
			Configuration config=new Configuration();
			config.locale=locale;
			getApplicationContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}
	
}
