// Stand-in for the runtime's WebViewWrapper: pages open inside the view.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public void LoadUrl(String url) {
        getObject().setWebViewClient(new WebViewClient());
        getObject().loadUrl(url);
    }
}
