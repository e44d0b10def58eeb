package app.ui.main;

import android.content.Context;

import h.x.c.j;

import n.m.a.r_2;

public final class TabPagerAdapter extends r_2 {

    public final n.m.a.j fragmentManager;
    public final Context context;

    @Override
    public int c() {
        // The page count follows Tabs.TABS, so adding a pair there adds a page.
        return Tabs.TABS.size();
    }

    public TabPagerAdapter(n.m.a.j fm, Context context) {
        super(fm, 1);
        j.e(fm, "fm");
        j.e(context, "context");

        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public CharSequence d(int position) {
        // The second element of each pair is a string resource id. A position outside the list
        // throws from List.get.
        return context.getString(((Number) Tabs.TABS.get(position).e).intValue());
    }
}
