package com.zalnobex.misc;

import android.content.Context;

import java.util.UUID;

public class UDID {
	//A new unique id; the caller keeps it for this device.
	public String getUDID(Context context) {
		return UUID.randomUUID().toString();
	}
}
