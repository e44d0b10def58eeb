/*
 * ShowAdThenPlayAction hands this action to runAfterAd. It opens PlayerActivity for that action's
 * url, sent as a parsed Uri under uri, with streaming set to true.
 */
package app.download.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;

public final class OpenStreamAction extends Lambda<Unit> implements Function0<Unit> {
    public final ShowAdThenPlayAction owner;

    @Override
    public Unit invoke() {
        BrowserFragment fragment = this.owner.owner;
        FragmentActivity activity = fragment.getActivity();
        // If the fragment has been detached by the time this runs, getActivity returns null and
        // requireNonNull throws.
        Objects.requireNonNull(activity);
        Uri uri = Uri.parse(this.owner.url);
        Intent intent = new Intent(activity, PlayerActivity.class).putExtra("uri", uri).putExtra("streaming", true);
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }

    public OpenStreamAction(ShowAdThenPlayAction owner) {
        super(0);
        this.owner = owner;
    }
}
