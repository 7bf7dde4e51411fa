/*
 * Runnable that captures a WebView and, when run, passes it to
 * WalletPayWebViewActivity.PayWebViewClient.handleUrlLoading, so the call can be posted or
 * deferred.
 */
package unnamed;

import android.webkit.WebView;

import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;

public final class WebViewUrlLoadTask implements Runnable {
  private final WebView webView;

  private WebViewUrlLoadTask(WebView webView) {
    this.webView = webView;
  }

  public static Runnable create(WebView webView) {
    return new WebViewUrlLoadTask(webView);
  }

  @Override
  public void run() {
    WalletPayWebViewActivity.PayWebViewClient.handleUrlLoading(this.webView);
  }
}
