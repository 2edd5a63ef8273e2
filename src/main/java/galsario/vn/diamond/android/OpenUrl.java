/*
 * Activity that loads, in a WebView, the URL that AndroidLauncher.showurl stored in Constant,
 * showing a progress dialog until the first page finishes.
 */
package galsario.vn.diamond.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OpenUrl extends Activity {
	private WebView webView;
	private ProgressDialog progressDialog;
	Boolean changedUrl = false;
	String currentUrl = null;
	String HARD_LINK = "https://play.google.com/store/apps/details?id=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hightscore);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new MyWebViewClient());
		progressDialog = ProgressDialog.show(this, "Please Wait....",
				"Loading...", true);
		openURL();
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			changedUrl = false;
			currentUrl = webView.getUrl();
			// Later page loads also end here, so this check avoids dismissing a dialog that is
			// already closed.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
	
	private void openURL() {
		// The URL is read when the activity is created, so it must be stored before this activity
		// is started.
		webView.loadUrl(Constant.geturlString());
		webView.requestFocus();
	}
}
