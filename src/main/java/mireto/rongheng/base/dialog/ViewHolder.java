/*
 * Caches a layout's child views by id. getView searches the root view the first time an id is
 * asked for and returns the stored reference after that. The cast to T is unchecked, so asking for
 * the wrong type fails at the caller.
 */
package mireto.rongheng.base.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a dialog's layout once and keeps them.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id absent from the layout yields null, which is stored, so the next call searches
        // again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
