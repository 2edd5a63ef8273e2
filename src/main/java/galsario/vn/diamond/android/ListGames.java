package galsario.vn.diamond.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ListGames extends Activity {
	private WebView webView;
	private ProgressDialog progressDialog;
	/**
	 * Set on a finger-down in the WebView and cleared when a page finishes; app-details links are
	 * redirected only while it is set.
	 */
	Boolean changedUrl = false;
	/**
	 * The URL of the last finished page; a navigation to this same URL is never redirected.
	 */
	String currentUrl = null;
	String HARD_LINK = "https://play.google.com/store/apps/details?id=";

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listgame);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v.getId() == R.id.webView1){
					if( event.getAction() == MotionEvent.ACTION_DOWN) changedUrl = true;
				}
				// Returning false lets the WebView still handle the touch as usual.
				return false;
			}
		});
		progressDialog = ProgressDialog.show(this, "Please Wait....",
				"Loading...", true);
		openURL();
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean check = false;
			// After a touch, navigation to a different app-details URL is sent to the Play Store
			// and cancelled in the WebView.
			if (changedUrl == true){
				if (!url.equals(currentUrl) && url.startsWith(HARD_LINK)){
					Intent storeIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageId(url)));
					try {
						startActivity(storeIntent);
					} catch (ActivityNotFoundException ignored) {
					}
					check = true;
				}
			}
			return check;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			changedUrl = false;
			currentUrl = webView.getUrl();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Does the same hand-off when a load begins. This callback cannot cancel the load, so
			// the WebView also goes on loading the page.
			if (changedUrl == true){
				if (!url.equals(currentUrl) && url.startsWith(HARD_LINK)){
					Intent storeIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageId(url)));
					try {
						startActivity(storeIntent);
					} catch (ActivityNotFoundException ignored) {
					}
					Log.e("Click on url", url);
				}
			}
		}
	}
	
	private String getPackageId(String url) {
		// Expects url to start with HARD_LINK and strips that prefix, e.g. "...details?id=com.a.b"
		// gives "com.a.b".
		return url.substring(HARD_LINK.length(), url.length());
	}

	private void openURL() {
		webView.loadUrl("https://play.google.com/store/apps/developer?id=ExampleStudio");
		webView.requestFocus();
	}
}
