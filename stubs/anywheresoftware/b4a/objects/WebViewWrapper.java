// Stand-in for the BASIC-to-Android runtime library: a web view, over a real android.webkit.WebView.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

/**
 * No PageFinished event is raised here, unlike the runtime's web view.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(BA ba) {
        return new WebView(ba.context);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
