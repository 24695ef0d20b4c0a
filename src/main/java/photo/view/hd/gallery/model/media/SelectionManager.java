/*
 * Keeps the ordered list of selected MediaItems and reports its size to a SelectionListener after
 * every change. Membership uses MediaItem.equals through List contains and remove. The single-item
 * setters remove before adding, so repeated calls do not pile up copies, and setSelectedAndRefresh
 * also asks the listener to refresh.
 */
package photo.view.hd.gallery.model.media;

import java.util.ArrayList;
import java.util.List;

import photo.view.hd.gallery.entity.MediaItem;

public final class SelectionManager
{
    private SelectionListener listener;

    private final List selected = new ArrayList();

    public final boolean isSelected(MediaItem item)
    {
        if (item == null)
        {
            return false;
        }

        return selected.contains(item);
    }

    /**
     * True only when every element of items is selected, so an empty list gives true and null
     * gives false.
     */
    public final boolean containsAllSelected(List items)
    {
        if (items == null)
        {
            return false;
        }

        return selected.containsAll(items);
    }

    public final void setSelected(MediaItem item, boolean isSelected)
    {
        // Removing first means deselecting an unselected item changes nothing, and reselecting a
        // selected item moves it to the end.
        selected.remove(item);
        if (isSelected)
        {
            selected.add(item);
        }

        notifyCountChanged();
    }

    public final void setSelectedAndRefresh(MediaItem item, boolean isSelected)
    {
        selected.remove(item);
        if (isSelected)
        {
            selected.add(item);
        }

        notifyCountChanged();

        if (listener != null)
        {
            listener.onSelectionRefreshed();
        }
    }

    public final void setAllSelected(List items, boolean isSelected)
    {
        // removeAll drops every copy of each given item; selecting then appends them in the given
        // order.
        selected.removeAll(items);
        if (isSelected)
        {
            selected.addAll(items);
        }

        notifyCountChanged();
    }

    public final void clearSelection()
    {
        selected.clear();
        notifyCountChanged();
    }

    public final void replaceSelection(List items)
    {
        selected.clear();
        // Items are taken as given, duplicates included.
        selected.addAll(items);
        notifyCountChanged();
    }

    public final List getSelected()
    {
        // The live list; changing it directly skips the count callback.
        return selected;
    }

    /**
     * Reports the count even when the selection did not change, for example after deselecting an
     * item that was not selected.
     */
    private void notifyCountChanged()
    {
        if (listener != null)
        {
            listener.onCountChanged(selected.size());
        }
    }

    public final void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }
}
