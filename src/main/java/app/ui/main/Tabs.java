/*
 * Fixed, ordered tab list pairing a Fragment class with a title string resource: the browser
 * fragment at position 0, the downloads fragment at 1. Reordering it reorders both titles and
 * pages in TabPagerAdapter.
 */
package app.ui.main;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.List;

public final class Tabs {
   public static final List<Pair<KClass<? extends Fragment>, Integer>> TABS = CollectionsKt.listOf(new Pair<KClass<? extends Fragment>, Integer>((KClass<? extends Fragment>)Reflection.getOrCreateKotlinClass(app.download.ui.BrowserFragment.class), xyz.calterio.fbdownloader.prod.R.string.tab_facebook), new Pair<KClass<? extends Fragment>, Integer>((KClass<? extends Fragment>)Reflection.getOrCreateKotlinClass(app.download.ui.DownloadsFragment.class), xyz.calterio.fbdownloader.prod.R.string.tab_download));
}
