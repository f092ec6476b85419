/*
 * Converts colour strings and tints drawables. Each string method parses with Color.parseColor,
 * catches any failure and falls back to a fixed value or to its input.
 */
package com.dorsanix.client.component.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;

public class DrawableUtil {

	/**
	 * 更改Drawable的颜色
	 * @param color 如: #ffffff
	 * @return
	 */
	public static Drawable getChangeColorDrawable(Drawable dra,String color) {
		if(dra == null){
			return null;
		}
		try {
			// mutate gives this drawable its own state, so the filter does not recolour other
			// drawables loaded from the same resource.
			dra = dra.mutate();
			// SRC_ATOP keeps the drawable's alpha shape and paints the colour over it; a bad
			// colour string leaves the drawable mutated but untinted.
			dra.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dra;
	}

	/**
	 * 根据color值返回这个color的反色
	 * @param color
	 * @return
	 */
	public static String getInverseColor(String color){
		String hexColor ="#FFFFFF";
		try {
			int colorRGB = Color.parseColor(color);
			int red = 255 - Color.red(colorRGB);
			int green = 255 - Color.green(colorRGB);
			int blue = 255 - Color.blue(colorRGB);
			// Alpha is kept and RGB inverted: "#112233" parses with alpha FF and yields
			// "#FFEEDDCC".
			hexColor = String.format("#%08X", (Color.argb(Color.alpha(colorRGB),red,green,blue)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hexColor;
	}

	public static String getOriginColor(String color,float alpha){
		try {
			int colorRGB = Color.parseColor(color);
			int red =  Color.red(colorRGB);
			int green = Color.green(colorRGB);
			int blue = Color.blue(colorRGB);
			// Replaces alpha with alpha times 255, truncated: 0.5 gives 127, so "#336699" becomes
			// "#7F336699". On failure the input comes back unchanged.
			color = String.format("#%08X", (Color.argb((int) (255f * alpha),red,green,blue)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return color;
	}

	/**
	 * 返回color值
	 * @param colorId
	 * @return
	 */
	public static String getColorString(Context context,int colorId){
		String rgb = String.format("%08x", context.getResources().getColor(colorId));
		// Drops the two alpha digits of the eight-digit lower-case hex, giving "#rrggbb".
		return "#" + rgb.substring(2);
	}


	/**
	 * 设置状态栏颜色
	 * @param window
	 * @param color
	 */
	public static void setStatusBarColor(Window window, int color){
		// Below API 21 this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(color);
		}
	}


}
