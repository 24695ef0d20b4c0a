/*
 * Process-wide holder for one folder list, created lazily by getInstance with a second check
 * inside the lock so that concurrent first calls make a single instance. setFolders stores the
 * given reference as is, and findFolder searches it.
 */
package photo.view.hd.gallery.model.media;

import java.util.List;

import photo.view.hd.gallery.entity.MediaSet;

public class FolderStore
{
    private static FolderStore instance;

    private List folders;

    private FolderStore()
    {
    }

    public static FolderStore getInstance()
    {
        if (instance == null)
        {
            synchronized (FolderStore.class)
            {
                if (instance == null)
                {
                    instance = new FolderStore();
                }
            }
        }
        return instance;
    }

    public final List getFolders()
    {
        return folders;
    }

    public final void setFolders(List folders)
    {
        this.folders = folders;
    }

    /**
     * Linear search returning the first folder whose id equals id, or null when none matches or
     * setFolders was never called.
     */
    public final MediaSet findFolder(long id)
    {
        if (folders != null)
        {
            for (int i = 0; i < folders.size(); i++)
            {
                MediaSet folder = (MediaSet) folders.get(i);
                if (folder.id == id)
                {
                    return folder;
                }
            }
        }
        return null;
    }
}
