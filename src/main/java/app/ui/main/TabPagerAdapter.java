/*
 * Pages over Tabs.TABS: the count is the list size, and the same position indexes both the title
 * and the fragment.
 */
package app.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import h.x.c.j;
import kotlin.jvm.JvmClassMappingKt;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final FragmentManager fragmentManager;
    public final Context context;

    @Override
    public int getCount() {
        return Tabs.TABS.size();
    }

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm, 1);
        j.e(fm, "fm");
        j.e(context, "context");

        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pair's second value is a string resource id; position 1, for example, yields the
        // text of R.string.tab_download.
        return context.getString(((Number) Tabs.TABS.get(position).getSecond()).intValue());
    }

    /**
     * Built through the fragment manager's FragmentFactory from the class name and the context's
     * class loader, so the class must be instantiable by name.
     */
    @Override
    public Fragment getItem(int position) {
        // A new instance of the fragment class the pair names for this position.
        return fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(),
                JvmClassMappingKt.getJavaClass(Tabs.TABS.get(position).getFirst()).getName());
    }
}
