/*
 * Draws the compass dial and the qibla needle as a continuously redrawn custom view. The activity
 * writes the sensor heading into deg, and each frame setMe eases the displayed heading me toward
 * it. GetDegree turns Loc and two coordinate resources into a qibla bearing relative to magnetic
 * north, and onDraw rotates the needle bitmaps by these angles. Loc comes from the saved city
 * through SetCity, or from GPS when setGps is set. onSizeChanged must run before the first frame
 * because it sizes Back and scales the needles. Touches only set menuopen, which the activity
 * reads.
 */
package com.example.qibla.hrm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

public class DrawClass extends View
{
	/**
	 * Set by the activity's location listener after a GPS fix; while gpsstate is also on, onDraw
	 * keeps the GPS coordinates instead of reloading the city.
	 */
	boolean setGps=false;
	int width,height,centerx,centery;
	/**
	 * 0 means no request, 1 means the top-left corner was touched and 2 means the top-right
	 * corner; the activity's sensor callback resets it to 0.
	 */
	int menuopen=0;
	String CityName="",bottomText="";
	/**
	 * Latitude and longitude in thousandths of a degree, e.g. 30500 is 30.5 degrees.
	 */
	int Loc[];
	/**
	 * Latest sensor azimuth in degrees, written by the activity; me is the on-screen heading that
	 * trails it.
	 */
	double deg=0.0;
	double me=0.0;
	double speed=0.0;
	Matrix mat=new Matrix();
	Bitmap tmp;
	SharedPreferences setting=null;
	boolean isOn=true;
	String nocom="";
	Typeface typeface;
	Paint paint=new Paint();
	/**
	 * Needles decoded here are replaced by scaled copies in onSizeChanged; a later size change
	 * scales those copies again.
	 */
	Bitmap backmap=BitmapFactory.decodeResource(getResources(), R.drawable.back),
		needlecompass=BitmapFactory.decodeResource(getResources(), R.drawable.needlecompass),
		needleqibla=BitmapFactory.decodeResource(getResources(), R.drawable.needleqibla),
		set=BitmapFactory.decodeResource(getResources(), R.drawable.set),
		help=BitmapFactory.decodeResource(getResources(), R.drawable.help);
	Rect Back=new Rect();
	Context contxt;
	public DrawClass(Context context)
	{
		super(context);
		setting = PreferenceManager.getDefaultSharedPreferences(context);
		contxt=context;
		Loc=new int[2];
		// SetCity reads setting, so setting has to be assigned first.
		SetCity();
	}
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		paint.setColor(Color.argb(200,5,5,5));
		canvas.drawPaint(paint);
		if(isOn){
			// City coordinates are reloaded every frame unless a GPS fix set setGps while gpsstate is
			// on, so a changed city preference shows up at once.
			if(!setGps || !setting.getBoolean("gpsstate", false))
				SetCity();
			paint.setColor(Color.WHITE);
			canvas.drawBitmap(backmap, null, Back, paint);
			canvas.drawBitmap(set, 0, 0 , paint);
			canvas.drawBitmap(help, width-90 , 14,paint);
			// Runs once per frame, so the easing rate follows the frame rate.
			setMe();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(width/15);
			String idioma=setting.getString("selectedlanguage", "English");
			if("English".equals(idioma))
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			else
				paint.setTypeface(typeface);
			canvas.drawText(CityName, centerx,height/2-width/2+10-width/10 , paint);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(bottomText, centerx,height/2+width/2+10+width/8 , paint);
			// The compass needle turns by -me so it points north on screen, and the qibla needle
			// adds the bearing. A rotated bitmap has a larger bounding box, so it is centred using
			// tmp's size rather than the source size.
			mat.setRotate((float)-me+GetDegree());
			tmp=Bitmap.createBitmap( needleqibla, 0, 0,
					needleqibla.getWidth(), needleqibla.getHeight(), mat, false );
			canvas.drawBitmap(tmp, width/2-tmp.getWidth()/2 , height/2-tmp.getHeight()/2 ,paint);
			mat.setRotate((float)-me);
			tmp=Bitmap.createBitmap( needlecompass, 0, 0,
					needlecompass.getWidth(), needlecompass.getHeight(), mat, false );
			canvas.drawBitmap(tmp, width/2-tmp.getWidth()/2 , height/2-tmp.getHeight()/2 ,paint);
		}
		else{
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(width/10);
			String idioma=setting.getString("selectedlanguage", "English");
			if("English".equals(idioma))
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			else
				paint.setTypeface(typeface);
			canvas.drawText(nocom, centerx , centery , paint);
		}
		// Invalidating inside onDraw schedules the next frame, which keeps setMe easing without
		// further input.
		invalidate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int) event.getX();
		int y=(int) event.getY();
		// The right-hand zone starts at width-90, where the help icon is drawn.
		if(x<=100 && y<=100)
			menuopen=1;
		if(x>=width -90 && y<=100)
			menuopen=2;
		invalidate();
		return super.onTouchEvent(event);
	}
	// Moves the displayed heading a fifth of the shortest way towards the sensor heading
	void setMe()
	{
		// Example: deg=350 and me=10 give 340 one way and 20 the other. Speed becomes -20, a fifth
		// of that is -4, and me moves to 6 through north.
		if(deg > me)
		{
			if((deg-me)< (me+(360-deg)))
				speed=(deg-me);
			else
				speed=-1*(me+(360-deg));
		}
		else
		{
			if((me-deg)< deg+(360-me))
				speed=-1*(me-deg);
			else
				speed=(deg+(360-me));
		}
		speed=speed/5;
		me+=speed;
		// Keeps me in [0,360).
		if(me<0)
			me+=360;
		if(me>=360)
			me-=360;
	}
	protected void onSizeChanged(int w,int h,int ow,int oh){
		super.onSizeChanged(w,h,ow,oh);
		width=w;
		height=h;
		Back.set(10,height/2-width/2+10,width-10,height/2+width/2-10);
		centerx=width/2;centery=height/2;
		// nw becomes the scaled height and nh the width that keeps the aspect ratio. For example,
		// width 480 gives nw=198.
		int nw=(int)(width/2.3f-10);
		int nh=(int)((needlecompass.getWidth()/(float)needlecompass.getHeight())*nw);
		needlecompass=Bitmap.createScaledBitmap(needlecompass, nh, nw, false); 
		nh=(int)((needleqibla.getWidth()/(float)needleqibla.getHeight())*nw);
		needleqibla=Bitmap.createScaledBitmap(needleqibla, nh, nw, false); 
	}
	void drawLine(double degree,int color,int r,Canvas canvas,Paint paint)
	{
		// The +270 makes degree 0 point up: degp is 3π/2, so ty = centery - r.
		double degp=(degree+270)/360;
		degp*=(2*pi);
		// Perpendicular to the pointer; the loop fans lines from ±7 pixels along it to the tip,
		// drawing a filled wedge.
		double degpu=degp+pi/2;
		if(degpu>2*pi)
			degpu-=2*pi;
		paint.setColor(color);
		int tx=(int)(centerx+Math.cos(degp)*(r));
		int ty=(int)(centery+Math.sin(degp)*(r));
		for(double i=-7;i<=7;i+=.2)
		{
			int px=(int) (centerx+Math.cos(degpu)*i);
			int py=(int) (centery+Math.sin(degpu)*i);
			canvas.drawLine(px, py, tx, ty, paint);
			canvas.drawLine(px+1, py+1, tx, ty, paint);
		}
	}
	final private double pi=Math.PI;
	// Qibla direction relative to magnetic north, from the current location (in thousandths of a degree)
	private float GetDegree(){ 
		// Both longitudes are negated, so LD-LM is target longitude minus current longitude.
		int arz=Loc[0];
		int tool=Loc[1];
		float FD=(float)((arz/1000.0)*2*pi/360);
		float LD=(float)((tool/1000.0)*2*pi/360);
		LD*=-1;
		int Makka[]=getResources().getIntArray(R.array.Makkeh);
		float FM=(float)((Makka[0]/1000.0)*2*pi/360);
		float LM=(float)((Makka[1]/1000.0)*2*pi/360);
		LM*=-1;
		// atan returns only -90 to 90 degrees. The lines below fold the result into a full
		// bearing, adding 180 when the target lies west, or due south on the same meridian.
		float MakkaDeg=(float) Math.atan((Math.sin(LD-LM))/
				((Math.cos(FD)*Math.tan(FM)) - Math.sin(FD)*Math.cos(LD-LM)));
		MakkaDeg= (float)((360*MakkaDeg)/2/pi);
		if(MakkaDeg<0) MakkaDeg = 180+MakkaDeg;
		if(Math.sin(LD-LM)<0 || LD==LM && FD>FM) MakkaDeg+=180;
		// The same bearing toward the magnetic-pole coordinates. Subtracting it converts the true
		// bearing to a magnetic one.
		int Mag[]=getResources().getIntArray(R.array.MagneticNorth);
		FM=(float)((Mag[0]/1000.0)*2*pi/360);
		LM=(float)((Mag[1]/1000.0)*2*pi/360);
		LM*=-1;
		float MagneticDeg=(float) Math.atan((Math.sin(LD-LM))/
				((Math.cos(FD)*Math.tan(FM)) - Math.sin(FD)*Math.cos(LD-LM)));
		MagneticDeg= (float)((360*MagneticDeg)/2/pi);
		if(MagneticDeg<0) MagneticDeg = 180+MagneticDeg;
		if(Math.sin(LD-LM)<0 || LD==LM && FD>FM) MagneticDeg+=180;
		// Both bearings lie in [0,360), so a single subtraction wraps Deg. For example, Makka 250
		// and Mag 10 give 600, which becomes 240.
		float Deg=360-MagneticDeg+MakkaDeg;
		if(Deg>=360) Deg=Deg-360;
		return Deg;
	}
	/**
	 * The selectedcity preference holds a decimal index, parsed digit by digit with '0' equal to
	 * 48; an empty value means index 0. Each DataCity entry is fixed-width: characters 0–4 hold
	 * latitude, 6–10 hold longitude, and the rest follows from 12. The fields are unsigned, so
	 * "30500" gives 30500.
	 */
	public void SetCity(){
        String NameCit[]=getResources().getStringArray(R.array.NameCitys);
        CityName=NameCit[0]; 
		Loc=getResources().getIntArray(R.array.Abaadaan);
		String Data[]=getResources().getStringArray(R.array.DataCity);
        String Locat=setting.getString("selectedcity", "");
        if(Locat.length()==0) Locat="0";
        int n=0;
        for(int i=0;i<Locat.length();i++)
        {
        	n*=10;
        	n+=Locat.charAt(i)-48;
        }
        int lat=0, lon=0;
        String name="";
        int j;
        for(j=0;j<5;j++)
		{
			lat*=10;
			lat+=Data[n].charAt(j)-48;
		}
		for(j=6;j<11;j++)
		{
			lon*=10;
			lon+=Data[n].charAt(j)-48;
		}
		for(j=12;j<Data[n].length();j++)
			name=name+Data[n].charAt(j);
		Loc[0]=lat;
		Loc[1]=lon;
        CityName=NameCit[n];        
	}
}
