/*
 * Builds the demo overlay from the labeled points carried in the starting intent: each point's
 * text gets a marker icon beside it and sits at a fraction of the screen size. OK closes the
 * screen, and first asks RoboDemo to record never-show-again when the box is ticked.
 */
package com.zalnobex.successcds;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.octo.android.robodemo.LabeledPoint;
import com.octo.android.robodemo.R;
import com.octo.android.robodemo.RoboDemo;

import java.util.ArrayList;

//The demo screen: shows each labeled point's text at its place, until OK.
public class AnimatedTutorial extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);

		FrameLayout drawView = (FrameLayout) findViewById(R.id.drawView_move_content_demo);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Point coordinates are fractions of the screen, so they are scaled by the display's pixel
		// size. With x at 0.28 on a 1080-pixel-wide screen, the label's left edge lands at about
		// 302 pixels.
		ArrayList<LabeledPoint> points = RoboDemo.getLabeledPoints(getIntent());
		for (LabeledPoint point : points) {
			TextView label = new TextView(this);
			label.setText(point.text);
			label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lockscreen_handle_pressed, 0, 0, 0);
			label.setX(point.x * metrics.widthPixels);
			label.setY(point.y * metrics.heightPixels);
			drawView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}

		final CheckBox neverAgain = (CheckBox) findViewById(com.zalnobex.successcds.R.id.neverAgain);
		findViewById(com.zalnobex.successcds.R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written only when the box is ticked, so an unticked OK just finishes
				// and the demo can show again.
				if (neverAgain.isChecked())
					RoboDemo.setNeverShowAgain(AnimatedTutorial.this, getIntent());
				finish();
			}
		});
	}
}
