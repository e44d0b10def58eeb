package app.ui.main;

import androidx.fragment.app.Fragment;

import h.a.d;
import h.j;
import h.t.f;
import h.x.c.u_2;

import java.util.List;

public final class Tabs {
   /**
    * List order sets tab order: the browser page first, then the downloads page. Each pair holds a
    * fragment class and its title resource.
    */
   public static final List<j<d<? extends Fragment>, Integer>> TABS = f.z(new j<d<? extends Fragment>, Integer>((d<? extends Fragment>)u_2.a(app.download.ui.BrowserFragment.class), xyz.calterio.fbdownloader.prod.R.string.tab_facebook), new j<d<? extends Fragment>, Integer>((d<? extends Fragment>)u_2.a(app.download.ui.DownloadsFragment.class), xyz.calterio.fbdownloader.prod.R.string.tab_download));
}
