/*
 * Opens PlayerActivity for a downloaded item, building the intent from the fragment's context and
 * the value of the item's T().
 */
package app.download.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import a.a.a.d;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.calterio.fbdownloader.ui.player.PlayerActivity;

public final class OpenPlayerAction extends Lambda<Unit> implements Function0<Unit> {

    public final DownloadsFragment owner;
    public final d item;

    @Override
    public Unit invoke() {
        Fragment fragment = owner;
        Context context = fragment.getContext();
        // The fragment must be attached when this runs, since a detached fragment has no context
        // and requireNonNull throws.
        Objects.requireNonNull(context);
        fragment.startActivity(PlayerActivity.createIntent(context, item.T()));
        return Unit.INSTANCE;
    }

    public OpenPlayerAction(DownloadsFragment owner, d item) {
        super(0);
        this.owner = owner;
        this.item = item;
    }
}
