/*
 * Stand-in for RoboDemo's LabeledPoint (com.octo.android.robodemo): a text to show at a place
 * on the screen, x and y as fractions of its width and height.
 */
package com.octo.android.robodemo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class LabeledPoint implements Parcelable {
	public final float x, y;
	public final String text;

	public LabeledPoint(Context context, float x, float y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeString(text);
	}

	public static final Creator<LabeledPoint> CREATOR = new Creator<LabeledPoint>() {
		@Override
		public LabeledPoint createFromParcel(Parcel in) {
			return new LabeledPoint(null, in.readFloat(), in.readFloat(), in.readString());
		}

		@Override
		public LabeledPoint[] newArray(int size) {
			return new LabeledPoint[size];
		}
	};
}
