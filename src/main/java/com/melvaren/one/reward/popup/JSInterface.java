/*
 * Exposes methods that page JavaScript can call, forwarding each to the popup object supplied at
 * construction.
 */
package com.melvaren.one.reward.popup;

import android.webkit.JavascriptInterface;

public class JSInterface {

  private OneRewardPopup _oneRewardPopup;
  
  public JSInterface(OneRewardPopup oneRewardPopup) {
    _oneRewardPopup = oneRewardPopup;
  }
  
  @JavascriptInterface
  public void passData(String value) {
    _oneRewardPopup.onDataFromPopup(value);
  }
  
  @JavascriptInterface
  public void closePopup() {
    _oneRewardPopup.closePopup();
  }
  
  @JavascriptInterface
  public void setAsComplete() {
    // On completion, the popup's timer is stopped before the WebView is made visible.
    _oneRewardPopup.cancelTimer();
    _oneRewardPopup.setWebViewAsVisible();
  }

}
