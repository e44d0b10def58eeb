/*
 * DiffUtil callback that treats two items as the same entry when their F() values match, and as
 * unchanged when they are equal.
 */
package app.download.ui;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    /**
     * One shared instance is enough, since the callback keeps no state.
     */
    public static final ItemDiffCallback INSTANCE = new ItemDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        a.a.a.d oldItem = (a.a.a.d) oldObject;
        a.a.a.d newItem = (a.a.a.d) newObject;
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        a.a.a.d oldItem = (a.a.a.d) oldObject;
        a.a.a.d newItem = (a.a.a.d) newObject;
        return oldItem.F() == newItem.F();
    }
}
