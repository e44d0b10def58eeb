/*
 * Takes a Boolean and acts on it. True puts the download-in-progress message on the fragment's
 * error toast and shows it. False builds an a.a.a.s_2 request from url and path, stores the tag in
 * request.i, attaches the thumbnail path and hands the request to the bound service's fetch. It
 * then starts DownloadService and opens DownloadActivity with an id derived from url and path.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Objects;

import app.fetch.PrintErrorConsumer;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.prod.R;
import xyz.calterio.fbdownloader.ui.download.DownloadActivity;
import xyz.calterio.fbdownloader.utils.DownloadService;

public final class DownloadStartHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final DownloadEnqueueAction owner;

    public final String tag;

    public final String url;

    public final String path;

    public final File file;

    @Override
    public Unit invoke(Boolean aBoolean) {
        // aBoolean is unboxed here, so a null value throws NullPointerException.
        if (aBoolean) {
            BrowserFragment.getErrorToast(owner.owner).
                    setMessage(owner.owner.getString(R.string.cannot_download_download_in_progress));
            BrowserFragment.getErrorToast(owner.owner).show();
        } else {
            DownloadServiceConnection connection = owner.owner.connection;
            String tag = this.tag;
            // DownloadEnqueueAction screens out only a null tag. A null url, path or file
            // therefore fails at one of these four checks, before anything is enqueued or started.
            Objects.requireNonNull(tag);
            String url = this.url;
            Objects.requireNonNull(url);
            String path = this.path;
            Objects.requireNonNull(path);
            File file = this.file;
            Objects.requireNonNull(file);
            String thumbPath = file.getAbsolutePath();
            DownloadService service = connection.service;
            // With no bound service no request is made, yet DownloadService is still started and
            // DownloadActivity still opens below.
            if (service != null) {
                a.a.a.s_2 request = new a.a.a.s_2(url, path);
                request.d(a.a.a.q_2.HIGH);
                request.c(a.a.a.p_2.ALL);
                request.a(0);
                // same group that DownloadEnqueueAction checks for active downloads
                request.e_3 = 423432;
                request.i = tag;
                // The thumbnail path travels with the request as a single-entry map under the key
                // thumb, wrapped in a.a.b.f and passed to request.b.
                request.b(new a.a.b.f(kotlin.collections.MapsKt.mapOf(new Pair<>("thumb", thumbPath))));
                a.a.a.g fetch = service.fetch;
                fetch.r(request, null, PrintErrorConsumer.INSTANCE);
            }
            Activity activity = owner.owner.getActivity();
            if (activity != null) {
                activity.startService(new Intent(activity, DownloadService.class));
            }
            Activity hostActivity = owner.owner.getActivity();
            if (hostActivity != null) {
                Context context = owner.owner.getContext();
                Objects.requireNonNull(context);
                // The id comes from url and path alone, the same two values the request was built
                // from, and is sent as the video_id extra.
                int videoId = a.a.a.s_2.getUniqueId(url, path);
                String absolutePath = this.file.getAbsolutePath();
                if (absolutePath == null) absolutePath = "";
                Intent intent = new Intent(context, DownloadActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("thumbnail_url", absolutePath);
                hostActivity.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }

    public DownloadStartHandler(DownloadEnqueueAction owner, String tag, String url, String path, File file) {
        super(1);
        this.owner = owner;
        this.tag = tag;
        this.url = url;
        this.path = path;
        this.file = file;
    }
}
