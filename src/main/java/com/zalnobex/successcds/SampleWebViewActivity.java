/*
 * Shows the web page whose address arrives in the launching intent's "URL" extra, inside a
 * full-screen WebView. A splash image and a spinner dialog cover the page until the first
 * onPageFinished callback, which removes both once. Tapping the ll layout, or any download the
 * page starts, hands the address to another app through ACTION_VIEW. The screen does not stay in
 * the back stack: onPause closes the dialog and finishes the activity.
 */
package com.zalnobex.successcds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SampleWebViewActivity extends Activity
{
	FrameLayout mFrame;
	WebView webby;
	ProgressDialog pbarDialog;
	ImageView splashImage;
	ImageView home, contact_us, intel, more, myEvents;
	String mUrl;
	LinearLayout ll;

	Context context;


	/**
	 * Set by the first onPageFinished; it fires again for later pages and redirects, so it keeps
	 * the splash removal from running more than once.
	 */
	Boolean initialLoadComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so this call has to stay ahead of
		// it.
		this.setFullscreen();

		this.setContentView(R.layout.activity_sample_web_view);


		ll=(LinearLayout)findViewById(R.id.ll);

		mFrame=(FrameLayout)findViewById(R.id.frame);



		context=this;
		// Built in code and added to mFrame on top of the layout's own children, so it hides the
		// web view until the first page is done.
		splashImage = new ImageView(context);

		splashImage.setImageResource(R.drawable.amit);

		splashImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
		Log.d("TAGG","1");

		mFrame.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		Log.d("TAGG","1.5");

		mFrame.addView(splashImage);
		Log.d("TAGG","2");




		Log.d("TAGG","3");

		// Read once and shared by the click listener, the log call and loadUrl below.
		mUrl = this.getIntent().getStringExtra("URL");
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
				context.startActivity(intent);

			}

		});

		Log.d("TAGG","4");


		Log.d("RECEIVED MURL", mUrl);

		webby = (WebView) findViewById(R.id.webView);
		webby.setWebViewClient(new MyWebb());
		webby.getSettings().setUseWideViewPort(true);
		webby.getSettings().setLoadWithOverviewMode(true);
		// Downloads are not handled in the WebView; the file's address goes to whatever app takes
		// ACTION_VIEW for it.
		webby.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				SampleWebViewActivity.this.startActivity(i);
			}
		});
		webby.loadUrl(mUrl);

		// Shown after loadUrl starts; dismissed by onPageFinished or onPause, whichever comes
		// first.
		this.startDialogProgress(); //show the ProgressDialog




	}
	/**
	 * Does nothing once pbarDialog is null, so a call from onPause after the page has finished, or
	 * a second call, is harmless.
	 */
	public void StopDialogProgress()
	{


		if(pbarDialog != null)
		{
			pbarDialog.cancel();
			pbarDialog.dismiss();
			pbarDialog = null;
		}
	}
	public class MyWebb extends WebViewClient
	{
		@Override
		public void onLoadResource(WebView view, String url)
		{
			super.onLoadResource(view, url);
			Log.d("ONLOADRESOURCE", "RESOURCE"+url);

		}

		public Context ctxt;
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			Log.d("ONPAGEFINISHED", "FINISH"+url+":"+mUrl);
			if(!initialLoadComplete)
			{
				// Drop the splash image once the first page has loaded
				mFrame.removeViewAt(2);
				StopDialogProgress();

				initialLoadComplete=true;
			}

		}

	}
	public void startDialogProgress()
	{
		pbarDialog = new ProgressDialog(this, R.style.MyTheme);
		pbarDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user cannot dismiss the spinner, so only StopDialogProgress removes it.
		pbarDialog.setCancelable(false);
		pbarDialog.show();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		StopDialogProgress();
		// Any pause, including the one caused by opening the address in another app, ends this
		// activity.
		finish();
	}
	public void setFullscreen()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
