/*
 * A WebViewClient that routes navigation into PageNavigator calls instead of letting the WebView
 * navigate by itself. Page loads and resource loads inject a javascript: URL into the page when
 * c.C(view) holds. Resource paths matched against .mp4 stop the page and hand c.v(view) to the
 * navigator, with onFallback loading m.facebook.com. In shouldOverrideUrlLoading, video redirects
 * go to onPageError, unlisted hosts go to onPageStarted and listed Facebook hosts go to loadUrl.
 * Load errors from both callback versions end in listener.onPageFinished.
 */
package app.download.ui;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fetch.AppUtilsKt;

import h.a.a.a.v0.m.o1.c;
import h.b0.i_2;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import h.x.c.j;

import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

import xyz.calterio.fbdownloader.ui.main.JavascriptInterfaceHandler;

public final class FbWebViewClient extends WebViewClient
{
 public final PageNavigator listener;
 /**
  * The script is built lazily on first use and then reused for every injection.
  */
 public final Lazy javascript;

 @Override
 public void onLoadResource(WebView view, String url)
 {
  // Injection runs on each resource load as well as in onPageFinished.
  if (view != null && c.C(view))
   view.loadUrl((String) javascript.getValue());
  URL resourceUrl;
  try
  {
   resourceUrl = new URL(url);
  } catch (Throwable e)
  {
   AppUtilsKt.logError(e, null);
   resourceUrl = null;
  }
  if (resourceUrl != null)
  {
   String path = resourceUrl.getPath();
   j.d(path, "it.path");
   Locale locale = Locale.ENGLISH;
   j.d(locale, "Locale.ENGLISH");
   String videoPath = path.toLowerCase(locale);
   j.d(videoPath, "(this as java.lang.String).toLowerCase(locale)");
   // A path that fails the .mp4 check sets videoPath to null, which skips all of the video
   // handling below.
   if (!i_2.d(videoPath, ".mp4", false, 2))
    videoPath = null;
   if (videoPath != null && view != null)
   {
    Function0<Unit> onVideo = () -> {
     // Loading stops first, so the current page does not keep fetching while the navigator opens
     // the URL.
     view.stopLoading();
     listener.loadUrl(c.v(view));
     return Unit.INSTANCE;
    };
    Function0<Unit> onFallback = () -> {
     listener.loadUrl("https://m.facebook.com");
     return Unit.INSTANCE;
    };
    if (c.C(view)
     && (i_2.d(videoPath, ".facebook.com/", false, 2) || i_2.d(videoPath, ".fb.com/", false, 2)))
    {
     WebSettings settings = view.getSettings();
     j.d(settings, "settings");
     settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
    }

    AppUtilsKt.runSafely$default(null, onVideo, onFallback, 1);
   }
  }

  // super runs in every case, including after the video handling.
  super.onLoadResource(view, url);
 }

 @Override
 @TargetApi(23)
 public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
 {
  // Converts the API 23 error objects into the arguments of the older overload, using 0 and null
  // for any missing pieces.
  int errorCode;
  if (error != null) errorCode = error.getErrorCode();
  else errorCode = 0;

  String description;
  if (error != null)
  {
   CharSequence text = error.getDescription();
   if (text != null) description = text.toString();
   else description = null;
  } else description = null;

  String failingUrl;
  if (request != null)
  {
   Uri requestUrl = request.getUrl();
   if (requestUrl != null) failingUrl = requestUrl.toString();
   else failingUrl = null;
  } else failingUrl = null;
  // This reaches the older override further down, so the error ends in listener.onPageFinished.
  super.onReceivedError(view, errorCode, description, failingUrl);
 }

 @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
 {
  Uri requestUrl;
  String url;
  if (request != null)
  {
   requestUrl = request.getUrl();
   if (requestUrl != null) url = requestUrl.toString();
   else url = null;
  } else url = null;

  // The String overload's result is ignored; this method returns true regardless.
  this.shouldOverrideUrlLoading(view, url);
  return true;
 }

 @Override
 public boolean shouldOverrideUrlLoading(WebView view, String url)
 {
  String videoUrl = null;
  String lowerUrl;
  if (url != null)
  {
   lowerUrl = url.toLowerCase();
   j.d(lowerUrl, "(this as java.lang.String).toLowerCase()");
  } else lowerUrl = null;

  if (lowerUrl != null)
  {
   if (i_2.d(lowerUrl, "facebook.com/video_redirect/?src=", false, 2))
   {
    try
    {
     // Each i_2.u call is given a percent-escape and its character. Then ?src= is swapped for the
     // marker " cut1 ", so the src value can be cut out.
     String decoded = i_2.u(url, "%3A", ":", false, 4);
     decoded = i_2.u(decoded, "%2F", "/", false, 4);
     decoded = i_2.u(decoded, "%26", "&", false, 4);
     decoded = i_2.u(decoded, "%3F", "?", false, 4);
     decoded = i_2.u(decoded, "%3D", "=", false, 4);
     decoded = i_2.u(decoded, "?src=", " cut1 ", false, 4);
     decoded = i_2.u(decoded, "%25", "%", false, 4);
     // 6 is the length of " cut1 ", so the substring begins right after that marker.
     String afterSource = decoded.substring(i_2.k(decoded, " cut1 ", 0, false, 6) + 6);
     j.d(afterSource, "(this as java.lang.String).substring(startIndex)");
     // &source= becomes the end marker " cut ", and the text between the two markers is kept as
     // videoUrl.
     String marked = i_2.u(afterSource, "&source=", " cut ", false, 4);
     String result = marked.substring(0, i_2.k(marked, " cut ", 0, false, 6));
     j.d(result, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
     videoUrl = result;
    } catch (Throwable e)
    {
     // Any failure is logged and videoUrl stays null, so onPageError is not called.
     AppUtilsKt.logError(e, null);
    }

    if (videoUrl != null)
     listener.onPageError(i_2.J(videoUrl).toString());
    // Returns true whether or not a URL was extracted, so the redirect page itself never loads.
    return true;
   }

   if (!i_2.d(lowerUrl, "facebook.com/", false, 2) && !i_2.d(lowerUrl, "akamaihd.net", false, 2)
    && !i_2.d(lowerUrl, "fbcdn.net", false, 2) && !i_2.d(lowerUrl, "fbsbx.com", false, 2)
    && !i_2.d(lowerUrl, "fb.com", false, 2))
   {
    String target;
    if (!i_2.w(lowerUrl, "http://", false, 2) && !i_2.w(lowerUrl, "https://", false, 2))
    {
     StringBuilder builder = new StringBuilder();
     builder.append("http://");
     builder.append(url);
     target = builder.toString();
    } else target = url;

    this.listener.onPageStarted(target);
    // The view goes back only when c.C(view) is false.
    if (view != null && !c.C(view))
     view.goBack();
   } else
    listener.loadUrl(url);
  }

  return true;
 }

 @Override public void onPageFinished(WebView view, String url)
 {
  if (view != null && c.C(view)) view.loadUrl((String) javascript.getValue());
  super.onPageFinished(view, url);
 }

 @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
 {
  // Both error overloads end here; failingUrl may be null.
  listener.onPageFinished(failingUrl);
 }

 public FbWebViewClient(PageNavigator webViewListener, StringBuilder javascriptTxt)
 {
  super();
  j.e(webViewListener, "webViewListener");
  j.e(javascriptTxt, "javascriptTxt");
  this.listener = webViewListener;
  // Replaces the placeholder ## + JavascriptInterfaceHandler's simple name + ## with FBDownloader
  // and prefixes javascript:. For example, ##JavascriptInterfaceHandler##.run() becomes
  // javascript:FBDownloader.run().
  this.javascript = kotlin.LazyKt.lazy(() -> {
   String script = new StringBuilder().append("javascript:")
    .append(Pattern.compile(new StringBuilder().append("##")
     .append(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(JavascriptInterfaceHandler.class).getSimpleName())
     .append("##").toString()).matcher(javascriptTxt).replaceAll("FBDownloader")).toString();
   j.d(script, "StringBuilder().append(\"\u2026   )\n        ).toString()");
   return script;
  });
 }
}
