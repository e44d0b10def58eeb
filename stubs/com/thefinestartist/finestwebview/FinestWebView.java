// Stand-in for the FinestWebView in-app browser library (not served by any registry): opens a url in FinestWebViewActivity.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class FinestWebView {
    private FinestWebView() {}

    public static final class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class).putExtra(FinestWebViewActivity.EXTRA_URL, url);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
