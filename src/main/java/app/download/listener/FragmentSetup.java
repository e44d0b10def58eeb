/*
 * Wires a download's views to the service connection once the connection calls back. invoke looks
 * up the views through findCachedView and builds one DownloadViewBinder. It installs that binder
 * as the connection's listener, wrapped in DownloadUpdateListener and DownloadIdListener with the
 * download id, and attaches click listeners that receive this object. It then requests the current
 * status with a ThumbnailBinder as the reply callback. The Boolean argument is not read.
 */
package app.download.listener;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class FragmentSetup extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Boolean, Unit> {
    public final Handler handler;
    public final int downloadId;
    public final DownloadFragment fragment;

    public FragmentSetup(Handler handler, int downloadId, DownloadFragment fragment) {
        // Arity 1 matches the single Boolean parameter of Function1.
        super(1);
        this.handler = handler;
        this.downloadId = downloadId;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Boolean connected) {
        // Each lookup fills the fragment's view cache, so the click-listener lookups below reuse
        // the same instances.
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.progress_bar);
        ImageView resume = (ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.resume);
        ImageView pause = (ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.pause);
        ImageView cancel = (ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.cancel);
        ImageView complete = (ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.complete);
        FrameLayout playBtn = (FrameLayout) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.play_btn);
        TextView msg = (TextView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.msg);
        TextView tvSize = (TextView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.tvSize);
        DownloadViewBinder binder = new DownloadViewBinder(fragment, handler, progressBar, resume, pause, cancel, complete, playBtn, msg, tvSize);
        // The click listeners set up next receive this setup, and with it the handler, download id
        // and fragment through its public fields.
        fragment.connection.setListener(new DownloadIdListener(downloadId, new DownloadUpdateListener(binder)));
        ((ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.resume)).setOnClickListener(new ResumeClickListener(this));
        ((ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.pause)).setOnClickListener(new PauseClickListener(this));
        ((ImageView) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.cancel)).setOnClickListener(new CancelClickListener(this));
        ((FrameLayout) fragment.findCachedView(xyz.calterio.fbdownloader.prod.R.id.play_btn)).setOnClickListener(new PlayClickListener(this));
        // The status reply goes to a ThumbnailBinder built on the same binder, so live updates and
        // the reply draw the same views.
        fragment.connection.requestStatus(downloadId, new ThumbnailBinder(this, binder));
        return Unit.INSTANCE;
    }
}
