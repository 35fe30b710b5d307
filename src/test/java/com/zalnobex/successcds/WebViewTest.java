/*
 * Robolectric tests of the web page screen. Started with a "URL" extra, it loads the page behind a
 * progress dialog and an extra view in its frame, and both go at the first page finish. Tapping
 * the ll view opens the page in a browser, and a download goes out as a view intent for the file.
 */
package com.zalnobex.successcds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	static final String PAGE = "http://news.example/admissions.html";

	@Test
	public void pageLoadsBehindTheSplashWhichGoesWhenItFinishes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleWebViewActivity.class).putExtra("URL", PAGE);
		SampleWebViewActivity screen = Robolectric.buildActivity(SampleWebViewActivity.class, intent).setup().get();
		FrameLayout frame = (FrameLayout) screen.findViewById(R.id.frame);
		WebView web = (WebView) screen.findViewById(R.id.webView);
		// The frame holds three children while loading and two afterwards, so exactly one view is
		// removed when the page finishes.
		assertEquals(3, frame.getChildCount());
		assertTrue(screen.pbarDialog.isShowing());
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

		// No page really loads here, so the client's finish callback is called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertEquals(2, frame.getChildCount());
		assertNull(screen.pbarDialog);

		screen.findViewById(R.id.ll).performClick();
		Intent browser = Launch.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(PAGE, browser.getDataString());

		// Only the download URL is checked; it becomes the data of the view intent.
		shadowOf(web).getDownloadListener().onDownloadStart(PAGE + ".pdf", "", "", "application/pdf", 1);
		assertEquals(PAGE + ".pdf", Launch.nextStartedActivity().getDataString());
	}

	@Test
	public void aRedirectedPageStillDropsTheSplashOnce() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleWebViewActivity.class).putExtra("URL", PAGE);
		SampleWebViewActivity screen = Robolectric.buildActivity(SampleWebViewActivity.class, intent).setup().get();
		FrameLayout frame = (FrameLayout) screen.findViewById(R.id.frame);
		WebView web = (WebView) screen.findViewById(R.id.webView);

		// A finish on another URL, as after a redirect, still removes the splash; the second
		// finish on the original URL must not remove a further child.
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE.replace("http:", "https:"));
		assertEquals(2, frame.getChildCount());
		assertNull(screen.pbarDialog);
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertEquals(2, frame.getChildCount());
	}

	@Test
	public void leavingBeforeThePageFinishesTakesTheDialogDown() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleWebViewActivity.class).putExtra("URL", PAGE);
		ActivityController<SampleWebViewActivity> screen = Robolectric.buildActivity(SampleWebViewActivity.class, intent).setup();
		ProgressDialog dialog = screen.get().pbarDialog;
		// Pausing alone finishes this screen and takes its dialog down, even though the page never
		// finished.
		screen.pause();
		assertTrue(screen.get().isFinishing());
		assertFalse(dialog.isShowing());
	}
}
