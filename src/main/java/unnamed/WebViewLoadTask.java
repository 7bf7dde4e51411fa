/*
 * Runnable that captures a WebView and, when run, passes it to
 * WebViewActivity.PageWebViewClient.enableWebView, so that call can be posted for later.
 */
package unnamed;

import android.webkit.WebView;

import com.b2c1919.app.ui.webview.WebViewActivity;

public final class WebViewLoadTask implements Runnable {
  private final WebView webview;

  private WebViewLoadTask(WebView webview) {
    this.webview = webview;
  }

  public static Runnable create(WebView webview) {
    return new WebViewLoadTask(webview);
  }

  @Override
  public void run() {
    WebViewActivity.PageWebViewClient.enableWebView(this.webview);
  }
}
