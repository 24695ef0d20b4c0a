/*
 * Data moves in a fixed order: setFolders filters the folder list, getAllItems flattens it into
 * allItems, and getDateGroups groups that allItems. getDateGroups therefore sees nothing until
 * getAllItems has run, and sees old items if setFolders is called in between. groupItemsByDate
 * does the same date grouping on any list the caller passes and touches no fields. Grouping keys
 * on the text from DateFormatter, so items whose dates format to the same string share one group.
 */
package photo.view.hd.gallery.model.media;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.base.MyApplication;
import photo.view.hd.gallery.entity.GroupEntity;
import photo.view.hd.gallery.entity.ImageGroupEntity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.tool.DateFormatter;

/**
 * Holds one process-wide set of folders from setFolders and derives flat, per-date and per-folder
 * lists from it. Every getter rebuilds its list on each call.
 */
public class MediaRepository
{
    private static MediaRepository instance;

    private List folderSummaries;
    /**
     * Only folders with at least one item, as filtered by setFolders; null until setFolders first
     * runs.
     */
    private List folders;
    /**
     * Rebuilt by getAllItems and then sorted in place by getDateGroups.
     */
    private List allItems;
    private List dateGroups;
    /**
     * Maps date text to its item list and is rebuilt on each getDateGroups call.
     */
    private HashMap groupMap;
    private GalleryPresenter listener;

    public static MediaRepository getInstance()
    {
        if (instance == null)
        {
            synchronized (MediaRepository.class)
            {
                if (instance == null)
                {
                    instance = new MediaRepository();
                }
            }
        }
        return instance;
    }

    public final void setFolders(List folders)
    {
        // A fresh list is always made, so null or empty input leaves an empty folder list rather
        // than the previous one.
        this.folders = new ArrayList();
        if (folders != null && !folders.isEmpty())
        {
            for (Iterator iterator = folders.iterator(); iterator.hasNext();)
            {
                MediaSet folder = (MediaSet) iterator.next();
                // only folders that hold at least one item are kept
                if (folder.getItems() != null && !folder.getItems().isEmpty())
                {
                    this.folders.add(folder);
                }
            }
        }
    }

    public final List getAllItems()
    {
        allItems = new ArrayList();

        if (folders != null && !folders.isEmpty())
        {
            MediaSet folder;
            for (Iterator iterator = folders.iterator(); iterator.hasNext();)
            {
                folder = (MediaSet) iterator.next();
                ArrayList folderItems = folder.getItems();
                // Items are appended folder by folder, in folder order.
                allItems.addAll(folderItems);
            }
        }

        return allItems;
    }

    /**
     * Reads allItems from the last getAllItems call; if it is null or empty, the result is an
     * empty list.
     */
    public final List getDateGroups()
    {
        dateGroups = new ArrayList();
        List dateTitle = new ArrayList();
        groupMap = new HashMap();

        if (allItems != null && !allItems.isEmpty())
        {
            // Sorting newest first makes dateTitle collect dates newest first, so a date's index
            // there is its rank.
            Collections.sort(allItems, new DateDescComparator(this));

            String date;
            for (Iterator iterator = allItems.iterator(); iterator.hasNext();)
            {
                MediaItem item = (MediaItem) iterator.next();
                date = DateFormatter.formatDate(MyApplication.instance, item.dateTakenMillis);

                // Example: items dated A, A, B after sorting give dateTitle [A, B], and groupMap
                // maps A to two items and B to one; A's group gets position 0 and B's gets 1.
                if (!dateTitle.contains(date))
                {
                    dateTitle.add(date);
                }

                if (!groupMap.containsKey(date))
                {
                    List itemList = new ArrayList();
                    itemList.add(item);
                    groupMap.put(date, itemList);
                    continue;
                }

                ((List) groupMap.get(date)).add(item);
            }

            // HashMap iteration order is unrelated to date order, so each group carries its rank
            // from dateTitle into the final sort.
            for (String s : ((Set<String>)groupMap.keySet()))
            {
                int position = dateTitle.indexOf(s);
                ImageGroupEntity g = new ImageGroupEntity();
                Log.d("iterator-s", "s===" + s);
                g.setPosition(position);
                g.setTitle(s);
                g.setImageEntityList((List) groupMap.get(s));
                dateGroups.add(g);
            }
        }

        Collections.sort(dateGroups, new GroupPositionComparator(this));
        return dateGroups;
    }

    /**
     * Unlike getDateGroups, this takes its own list and sorts the caller's list in place; null or
     * empty input gives an empty list.
     */
    public final List groupItemsByDate(List items)
    {
        List dateTitles = new ArrayList();
        List groups = new ArrayList();
        HashMap itemGroupMap = new HashMap();

        if (items != null && !items.isEmpty())
        {
            Collections.sort(items, new ItemDateComparator(this));

            String date;
            for (Iterator iterator = items.iterator(); iterator.hasNext();)
            {
                MediaItem item = (MediaItem) iterator.next();
                date = DateFormatter.formatDate(MyApplication.instance, item.dateTakenMillis);

                if (!dateTitles.contains(date))
                {
                    dateTitles.add(date);
                }

                if (!itemGroupMap.containsKey(date))
                {
                    List itemList = new ArrayList();
                    itemList.add(item);
                    itemGroupMap.put(date, itemList);
                    continue;
                }

                ((List) itemGroupMap.get(date)).add(item);
            }

            for (String s : ((Set<String>)itemGroupMap.keySet()))
            {
                // The rank comes from first appearance in the sorted items, as in getDateGroups.
                int position = dateTitles.indexOf(s);
                ImageGroupEntity g = new ImageGroupEntity();
                Log.d("iterator-s", "s===" + s);
                g.setPosition(position);
                g.setTitle(s);
                g.setImageEntityList((List) itemGroupMap.get(s));
                groups.add(g);
            }
        }

        Collections.sort(groups, new ItemGroupPositionComparator(this));
        return groups;
    }

    /**
     * One GroupEntity per kept folder, built from the folder's name and the list returned by
     * getItems.
     */
    public final List getFolderSummaries()
    {
        folderSummaries = new ArrayList();

        if (folders != null && !folders.isEmpty())
        {
            MediaSet folder;
            for (Iterator iterator = folders.iterator(); iterator.hasNext();)
            {
                folder = (MediaSet) iterator.next();
                ArrayList folderItems = folder.getItems();
                GroupEntity groupEntity = new GroupEntity(folder.name, folderItems);
                folderSummaries.add(groupEntity);
            }
        }

        return folderSummaries;
    }

    /**
     * Stored only so callers can read it back; nothing here calls it.
     */
    public final GalleryPresenter getListener()
    {
        return listener;
    }

    public final void setListener(GalleryPresenter listener)
    {
        this.listener = listener;
    }
}
