package app.download.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import h.r_2;
import h.x.c.l;

import java.io.File;
import java.util.Objects;

import xyz.calterio.fbdownloader.ui.widgets.RatioImageView;

/**
 * One-argument callback that receives a download. It redraws the controls, sets the name and loads
 * the thumbnail.
 */
public final class ThumbnailBinder extends l implements h.x.b.l<a.a.a.d, r_2> {
    public final FragmentSetup setup;
    public final DownloadViewBinder binder;

    public ThumbnailBinder(FragmentSetup setup, DownloadViewBinder binder) {
        super(1);
        this.setup = setup;
        this.binder = binder;
    }

    @Override
    public Object g(Object value) {
        a.a.a.d download = (a.a.a.d) value;
        binder.showDownload(download);
        TextView nameView = (TextView) setup.fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.tvName);
        // The name is the last path segment of T().
        nameView.setText(download.T().getLastPathSegment());
        // Obtain the image request manager bound to the fragment
        Fragment fragment = setup.fragment;
        a.c.a.m.l retriever = a.c.a.b.c(fragment.t());
        Objects.requireNonNull(fragment.t(),
                "You cannot start a load on a fragment before it is attached or after it is destroyed");
        a.c.a.h_2 requestManager;
        // When this is true, the request manager uses the application context instead of following
        // the fragment.
        if (a.c.a.r.j.g()) {
            requestManager = retriever.c(fragment.t().getApplicationContext());
        } else {
            n.m.a.j fragmentManager = fragment.s();
            Context context = fragment.t();
            View fragmentView;
            boolean visible;
            // Counts as visible only when I() is true, B is false, and the view is attached to a
            // window and VISIBLE.
            if (fragment.I() && !fragment.B && (fragmentView = fragment.H) != null && fragmentView.getWindowToken() != null
                    && fragment.H.getVisibility() == View.VISIBLE) {
                visible = true;
            } else {
                visible = false;
            }
            requestManager = retriever.g(context, fragmentManager, fragment, visible);
        }
        File file = h.a.a.a.v0.m.o1.c.y(download);
        a.c.a.g request = requestManager.a(Drawable.class);
        // The image is loaded from the file y(download) gives for this download.
        request.I = file;
        request.L = true;
        request.w((RatioImageView) setup.fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.thumbnail));
        return r_2.a;
    }
}
