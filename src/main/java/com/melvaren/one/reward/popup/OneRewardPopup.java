/*
 * Shows a web page from a CDN inside a dimmed full-screen activity and reports its outcome as
 * strings to a caller-supplied callback. The static open() stores every setting in static fields
 * and then starts the activity; onCreate reads those fields, sizes a box for the given aspect
 * ratio, and loads the page with the settings as query parameters. Until setWebViewAsVisible runs,
 * the page stays hidden behind a spinner and an X button. A 30-second timer reports
 * "OneRewardPopupEvent.timeout" and finishes, and every destroy reports
 * "OneRewardPopupEvent.close". Links outside the CDN base are handed to the system as ACTION_VIEW
 * intents.
 */
package com.melvaren.one.reward.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableLayout;

import java.util.Timer;
import java.util.TimerTask;

public class OneRewardPopup extends Activity {

  private static final String TAG = OneRewardPopup.class.getCanonicalName();
  /**
   * Set true in onCreate and false in onDestroy; open() returns without doing anything while it is
   * true.
   */
  private static boolean isShowing = false;
  /**
   * Points at the live activity from the end of onCreate until onDestroy, so the static close()
   * can reach it.
   */
  private static OneRewardPopup instance = null;
  /**
   * These static fields carry open()'s arguments to onCreate, so they hold the settings of only
   * one popup at a time.
   */
  private static float _margins;
  private static float _aspectRatio;
  private static String _cdnWebsiteUrl;
  private static String _userId;
  private static String _sessionId;
  private static String _oneRewardUrl;
  private static String _appKey;
  private static String _currency;
  private static String _platform;
  private static String _deeplink;
  private static StringCallback _onDataFromPopup;

  private RelativeLayout _relativeLayout;
  private WebView _webView;
  private Button _xButton;
  private ProgressBar _spinner;
  private Timer _timer;

  public static void open(Activity activity, float margins, float aspectRatio, String cdnWebsiteUrl, String oneRewardUrl, String appKey,
      String userId, String sessionId, String currency, String platform, String deeplink, StringCallback onDataFromPopup) {
    Log.d(TAG, " open: " + cdnWebsiteUrl + " " + appKey + " " + userId + " " + sessionId + " " + currency + " " + deeplink);
    if (!isShowing) {
      Log.d(TAG, " open - isShowing");
      _margins = margins;
      _aspectRatio = aspectRatio;
      _cdnWebsiteUrl = cdnWebsiteUrl;
      _userId = userId;
      _sessionId = sessionId;
      _oneRewardUrl = oneRewardUrl;
      _appKey = appKey;
      _currency = currency;
      _platform = platform;
      _onDataFromPopup = onDataFromPopup;
      _deeplink = deeplink;
    } else {
      return;
    }
    activity.startActivity(new Intent(activity, OneRewardPopup.class));
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    isShowing = true;

    // Close the popup if the page does not report completion in time
    _timer = new Timer();
    // TimerTask runs on the Timer's own thread, so the timeout callback fires off the UI thread;
    // finish() then leads to onDestroy, which also sends the close event.
    _timer.schedule(new TimerTask() {
      @Override
      public void run() {
        onDataFromPopup("OneRewardPopupEvent.timeout");
        finish();
      }
    }, 30000);
    
    _relativeLayout = new RelativeLayout(this);
    // ARGB value: black with alpha 0xC0, so the app behind stays partly visible.
    _relativeLayout.setBackgroundColor(0xC0000000);

    LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setContentView(_relativeLayout, mainLayoutParams);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // WINDOW MEASUREMENTS
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Pixel sizes of the default display; comparing their min and max gives the screen ratio as a
    // number of at least 1.
    float height = displayMetrics.heightPixels;
    float width = displayMetrics.widthPixels;
    float minExtent = Math.min(width, height);
    float maxExtent = Math.max(width, height);

    float heightMargin;
    float widthMargin;
    // On a screen wider than _aspectRatio, margins percent of the short side goes above and below
    // and the long side is padded to match; e.g. 1920x1080, margins 5, ratio 1.5: heightMargin =
    // 54, widthMargin = (1920 - 972 * 1.5) / 2 = 231, leaving a 1458x972 box. Otherwise the short
    // side gets margins percent and the long-side ratio decides the rest.
    if (maxExtent / minExtent > _aspectRatio) {
      heightMargin = minExtent * (_margins / 100);
      widthMargin = (maxExtent - (minExtent - heightMargin * 2) * _aspectRatio) / 2;
    } else {
      widthMargin = (_margins / 100) * minExtent;
      heightMargin = (minExtent - (maxExtent - widthMargin * 2) / _aspectRatio) / 2;
    }

    RelativeLayout marginLayout = new RelativeLayout(this);
    LayoutParams marginLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The int casts truncate, so the box can be up to one pixel larger than computed on each axis.
    marginLayoutParams.setMargins((int) widthMargin, (int) heightMargin, (int) widthMargin, (int) heightMargin);
    marginLayout.setLayoutParams(marginLayoutParams);
    _relativeLayout.addView(marginLayout);

    // WEB VIEW
    TableLayout.LayoutParams webViewLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
    _webView = new WebView(this);
    // Stays hidden until setWebViewAsVisible; onPageFinished alone does not show it.
    _webView.setVisibility(WebView.INVISIBLE);
    _webView.setLayoutParams(webViewLayoutParams);
    marginLayout.addView(_webView);

    WebSettings webSettings = _webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setSupportMultipleWindows(false);
    _webView.setVerticalScrollBarEnabled(false);
    _webView.setHorizontalScrollBarEnabled(false);
    _webView.setBackgroundColor(Color.TRANSPARENT);
    _webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    _webView.setWebViewClient(new JSCustomWebViewClient());
    // The page reaches the JSInterface object as the global APP.
    _webView.addJavascriptInterface(new JSInterface(this), "APP");
    Log.d(TAG, " onCreate - pre webView.loadUrl: ");
    // Each value is Uri.encode'd so reserved characters in it cannot break the query string; the
    // path and query are appended directly to _cdnWebsiteUrl.
    String url = "/index.html" + "?oneRewardUrl=" + Uri.encode(_oneRewardUrl) + "&appKey=" + Uri.encode(_appKey) + "&userId=" + Uri.encode(_userId) + "&sessionId="
        + Uri.encode(_sessionId) + "&currency=" + Uri.encode(_currency) + "&platform=" + Uri.encode(_platform) +"&deeplink=" + Uri.encode(_deeplink);
    _webView.loadUrl(_cdnWebsiteUrl + url);

    // X BUTTON
    LayoutParams xButtonLayoutParams = new LayoutParams(200, 200);
    _xButton = new Button(this);
    xButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    _xButton.setText("X");
    _xButton.setTextColor(Color.WHITE);
    _xButton.setBackgroundColor(Color.TRANSPARENT);
    _xButton.setTextSize(18);
    _xButton.setOnClickListener(buttonClickListener);
    _xButton.setLayoutParams(xButtonLayoutParams);
    _relativeLayout.addView(_xButton);

    // SPINNER
    _spinner = new ProgressBar(this);
    LayoutParams spinnerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    spinnerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    _spinner.setLayoutParams(spinnerLayoutParams);
    _relativeLayout.addView(_spinner);

    instance = this;
  }

  private View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      closePopup();
    }
  };

  @Override
  protected void onPause() {
    Log.d(TAG, "onPause");
    super.onPause();
  }

  @Override
  protected void onStop() {
    Log.d(TAG, "onStop");
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    Log.d(TAG, "onDestroy");
    cancelTimer();
    // Sent on every destroy, including after the timeout, the X button or close(), so a timeout
    // reaches the callback as "timeout" followed by "close".
    onDataFromPopup("OneRewardPopupEvent.close");
    isShowing = false;
    instance = null;
    super.onDestroy();
  }

  void cancelTimer() {
    // Timer.cancel has no effect after the first call, so closePopup followed by onDestroy cancels
    // twice without harm.
    _timer.cancel();
  }
  
  void setWebViewAsVisible() {
    Log.d(TAG, " setWebViewAsVisible");
    // Posted to the UI thread because views may only be changed there, while JavaScript interface
    // calls arrive on another thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "Setting WebView to VISIBLE");
        _webView.setVisibility(WebView.VISIBLE);
        // From here on the only on-screen close control is whatever the page itself offers.
        _relativeLayout.removeView(_xButton);
        _xButton = null;
        _relativeLayout.removeView(_spinner);
        _spinner = null;
      }
    });
  }

  public static void close() {
    if (instance != null) {
      instance.closePopup();
      instance = null;
    }
  }
  
  public void closePopup() {
    cancelTimer();
  	finish();
  }

  void onDataFromPopup(String value) {
    Log.d(TAG, "onDataFromPopup: " + value);
    if(_onDataFromPopup != null) {
      _onDataFromPopup.pass(value);
    }
  }

  private class JSCustomWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
      // Runs the page's checkIfComplete function with argument 2 after every finished load,
      // including navigations inside the CDN.
      view.loadUrl("javascript:checkIfComplete(2)");
    }

    /**
     * Without a scheme or host in the base, a plain prefix test is used; otherwise scheme and host
     * must match ignoring case, ports must match exactly (Uri gives -1 when none is written, so an
     * explicit default port counts as different), and the target path must start with the base
     * path.
     */
    private boolean isCdnUrl(String url) {
      Uri base = Uri.parse(_cdnWebsiteUrl);
      Uri target = Uri.parse(url);
      if (base.getScheme() == null || base.getHost() == null) {
        return url.startsWith(_cdnWebsiteUrl);
      }
      String basePath = base.getPath() == null ? "" : base.getPath();
      String targetPath = target.getPath() == null ? "" : target.getPath();
      return base.getScheme().equalsIgnoreCase(target.getScheme())
          && base.getHost().equalsIgnoreCase(target.getHost())
          && base.getPort() == target.getPort()
          && targetPath.startsWith(basePath);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
      Log.d(TAG, url);
      try {
        if (isCdnUrl(url)) {
          wv.loadUrl(url);
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
        }
      } catch (Exception e) {
        Log.d(TAG, "Error shouldOverrideUrlLoading: url=" + url);
      }
      return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      try {
        if (isCdnUrl(url)) {
          super.onPageStarted(view, url, favicon);
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
        }
      } catch (Exception e) {
        Log.d(TAG, "Error onPageStarted: url=" + url);
      }
    }

  };
}
