/*
 * Fills the download screen from one download object. It redraws the status controls through the
 * shared DownloadViewBinder, sets the name view to the last path segment of download.T(), and
 * loads the file from h.a.a.a.v0.m.o1.c.y(download) into the thumbnail with Glide.
 */
package app.download.listener;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.io.File;

import xyz.calterio.fbdownloader.ui.widgets.RatioImageView;

public final class ThumbnailBinder extends Lambda<Unit> implements kotlin.jvm.functions.Function1<a.a.a.d, Unit> {
    public final FragmentSetup setup;
    public final DownloadViewBinder binder;

    public ThumbnailBinder(FragmentSetup setup, DownloadViewBinder binder) {
        super(1);
        this.setup = setup;
        this.binder = binder;
    }

    @Override
    public Unit invoke(a.a.a.d download) {
        // showDownload posts its work, while the name and thumbnail below are set directly on the
        // calling thread.
        binder.showDownload(download);
        TextView nameView = (TextView) setup.fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.tvName);
        nameView.setText(download.T().getLastPathSegment());
        // Obtain the image request manager bound to the fragment
        Fragment fragment = setup.fragment;
        // Glide.with(fragment) pauses and clears the request along with the fragment's lifecycle.
        RequestManager requestManager = Glide.with(fragment);
        File file = h.a.a.a.v0.m.o1.c.y(download);
        RequestBuilder<Drawable> request = requestManager.load(file);
        request.into((RatioImageView) setup.fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.thumbnail));
        return Unit.INSTANCE;
    }
}
