/*
 * Queries the device media store for images and then videos on a background thread, turning each
 * row into a MediaItem and grouping items into MediaSet folders by parent directory path. Both
 * passes append to one shared folder list, so a video can join a folder already made for images.
 * The video pass also fills a separate list of video copies. The listener hears onLoadStarted
 * before the queries and onLoadFinished after both passes, both on the UI thread, and getFolders
 * and getVideos are meant to be read after that.
 */
package photo.view.hd.gallery.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.lb.library.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.tool.FolderNames;

public final class MediaLoader extends AsyncTask<Void, Void, Void>
{
    /**
     * Prefix for per-item content URIs: appending an id of 42 gives the external images URI
     * followed by /42, which the passes store as bucketName.
     */
    public static final String IMAGE_URI_PREFIX = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/";
    public static final String VIDEO_URI_PREFIX = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/";

    private Context context;
    /**
     * Raw list of MediaSet shared by both passes and never cleared here; since an AsyncTask
     * instance runs only once, each load needs a new MediaLoader.
     */
    private List folders = new ArrayList();
    /**
     * Clones of kept video items outside the excluded path.
     */
    private List videos = new ArrayList();

    private LoaderListener listener;

    /**
     * Column order matters because loadImages reads columns by index, so index 2 is _size, 11 is
     * width and so on; inserting or reordering entries shifts every read.
     */
    public static final String[] IMAGE_PROJECTION = {
            "_id",
            "_data",
            "_size",
            "_display_name",
            "mime_type",
            "title",
            "bucket_id",
            "bucket_display_name",
            "datetaken",
            "date_added",
            "date_modified",
            "width",
            "height",
            "orientation",
            "latitude",
            "longitude"
    };

    /**
     * Read by index the same way as IMAGE_PROJECTION; index 3 here is duration, which loadVideos
     * stores in dateAdded.
     */
    public static final String[] VIDEO_PROJECTION = {
            "_id",
            "_data",
            "_size",
            "duration",
            "mime_type",
            "title",
            "bucket_id",
            "bucket_display_name",
            "datetaken",
            "date_added",
            "date_modified",
            "width",
            "height"
    };

    public MediaLoader(Context context)
    {
        this.context = context;
    }

    /**
     * Must be set before execute, because onPreExecute is the first place the listener is read.
     */
    public final void setListener(LoaderListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (listener != null)
        {
            listener.onLoadStarted();
        }
    }

    /**
     * Images run before videos so that video items join the folders the image pass created; the
     * returned lists are ignored because both methods fill fields directly.
     */
    @Override
    protected final Void doInBackground(Void... params)
    {
        loadImages();
        loadVideos();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        if (listener != null)
        {
            listener.onLoadFinished();
        }
    }

    /**
     * Rows come sorted newest added first, so folders enter the list in the order of their newest
     * image.
     */
    private List loadImages()
    {
        Cursor imageCursor = null;
        try
        {
            imageCursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    "date_added desc ");
            // A null cursor makes this line throw, and the catch below swallows it, leaving
            // folders empty.
            Logger.log("imageCursor", "imageCursor==" + imageCursor.getCount() + ", position=" + imageCursor.getPosition());

            while (imageCursor.moveToNext())
            {
                Logger.log("imageCursor", "imageCursor==" + imageCursor.getCount() + ", position=" + imageCursor.getPosition());
                MediaItem mediaItem = new MediaItem();
                MediaSet mediaSet = new MediaSet();

                // location and path both hold the _data file path, from which the folder path is
                // derived below.
                mediaItem.location = imageCursor.getString(1);
                mediaItem.path = mediaItem.location;
                mediaItem.id = imageCursor.getInt(0);

                // Column 2 is _size, read as text; a null size becomes "0", which the check below
                // uses to skip the row.
                mediaItem.displayName = imageCursor.getString(2) == null ? "0" : imageCursor.getString(2);
                // caption takes _display_name.
                mediaItem.caption = imageCursor.getString(3);
                mediaItem.mimeType = imageCursor.getString(4);
                // 0 marks an image
                mediaItem.setMediaType(0);
                mediaItem.title = imageCursor.getString(5);
                // Fields take columns by position: dateTakenMillis gets datetaken, dateModified
                // gets date_added and dateTakenSeconds gets date_modified.
                mediaItem.dateTakenMillis = imageCursor.getLong(8);
                mediaItem.dateModified = imageCursor.getLong(9);
                mediaItem.dateTakenSeconds = imageCursor.getLong(10);
                // cameraModel gets width and flags gets height, parsed from text with null as 0,
                // so "4032" gives 4032; a non-numeric value throws NumberFormatException and ends
                // the whole pass through the catch.
                mediaItem.cameraModel = Integer.valueOf(imageCursor.getString(11) == null ? "0" : imageCursor.getString(11));
                mediaItem.flags = Integer.valueOf(imageCursor.getString(12) == null ? "0" : imageCursor.getString(12));
                // width gets the orientation column, for example 90.
                mediaItem.width = imageCursor.getInt(13);
                // The place the picture was taken, for show on map and the details' address.
                mediaItem.latitude = imageCursor.getDouble(14);
                mediaItem.longitude = imageCursor.getDouble(15);

                mediaItem.bucketName = IMAGE_URI_PREFIX + mediaItem.id;

                mediaSet.id = imageCursor.getInt(6);
                mediaSet.name = imageCursor.getString(7);

                // For "/sdcard/DCIM/Camera/a.jpg" this gives "/sdcard/DCIM/Camera"; a null _data
                // or a file with no parent throws here and also ends the pass.
                mediaSet.path = new File(mediaItem.location).getParentFile().getAbsolutePath();
                mediaItem.mediaSet = mediaSet;

                // entries with a missing or zero size are skipped
                if (mediaItem.displayName != null && mediaItem.displayName.equals("0"))
                {
                    continue;
                }

                // contains relies on MediaSet.equals; when it reports the folder as present, the
                // item goes to each listed folder whose path matches, and the new MediaSet is
                // dropped.
                if (!folders.contains(mediaSet))
                {
                    mediaSet.addItem(mediaItem);
                    folders.add(mediaSet);
                }
                else
                {
                    for (int i = 0; i < folders.size(); i++)
                    {
                        MediaSet m = (MediaSet) folders.get(i);
                        if (m.path.equals(mediaSet.path))
                        {
                            m.addItem(mediaItem);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure stops the scan but keeps the folders filled so far; the cursor is still
            // closed in finally.
            Log.d("ERROR", "IMAGE ---eror");
        }
        finally
        {
            if (imageCursor != null)
            {
                imageCursor.close();
            }
        }

        return folders;
    }

    /**
     * Same row mapping as loadImages but from VIDEO_PROJECTION, with a duration check instead of a
     * size check, and each kept item also copied into videos.
     */
    private List loadVideos()
    {
        // Only the video list is cleared. The folder list still holds the folders from loadImages,
        // and videos are added to them.
        videos.clear();
        Cursor videoCursor = null;
        try
        {
            videoCursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    null,
                    null,
                    "date_added desc");
            Logger.log("videoCursor", "videoCursor==" + videoCursor.getCount() + ", position=" + videoCursor.getPosition());

            while (videoCursor.moveToNext())
            {
                MediaItem mediaItem = new MediaItem();
                MediaSet mediaSet = new MediaSet();

                mediaItem.id = videoCursor.getInt(0);
                mediaItem.location = videoCursor.getString(1);
                mediaItem.path = mediaItem.location;
                // displayName gets _size and dateAdded gets duration.
                mediaItem.displayName = videoCursor.getString(2);
                mediaItem.dateAdded = videoCursor.getLong(3);
                mediaItem.mimeType = videoCursor.getString(4);
                // 1 marks a video
                mediaItem.setMediaType(1);
                mediaItem.title = videoCursor.getString(5);
                mediaItem.dateTakenMillis = videoCursor.getLong(8);
                mediaItem.dateModified = videoCursor.getLong(9);
                mediaItem.dateTakenSeconds = videoCursor.getLong(10);
                // cameraModel and flags again get width and height, read as ints here, and width
                // is left unset for videos.
                mediaItem.cameraModel = videoCursor.getInt(11);
                mediaItem.flags = videoCursor.getInt(12);

                mediaItem.bucketName = VIDEO_URI_PREFIX + mediaItem.id;

                mediaSet.id = videoCursor.getInt(6);
                mediaSet.name = videoCursor.getString(7);
                mediaSet.path = new File(mediaItem.location).getParentFile().getAbsolutePath();

                mediaItem.mediaSet = mediaSet;

                // only videos with a positive duration are kept
                if (mediaItem.dateAdded > 0)
                {
                    // Items join folders before the excluded-path test, so excluded videos still
                    // appear in folder contents but not in videos.
                    if (!folders.contains(mediaSet))
                    {
                        mediaSet.addItem(mediaItem);
                        folders.add(mediaSet);
                    }
                    else
                    {
                        for (int i = 0; i < folders.size(); i++)
                        {
                            MediaSet m = (MediaSet) folders.get(i);
                            if (m.path.equals(mediaSet.path))
                            {
                                m.addItem(mediaItem);
                            }
                        }
                    }

                    // A substring test on the full file path, so a path containing
                    // FolderNames.EXCLUDED_PATH anywhere is left out of videos.
                    if (mediaItem.location.contains(FolderNames.EXCLUDED_PATH))
                    {
                        continue;
                    }

                    // videos gets the separate object returned by clone, not the instance added to
                    // the folder.
                    MediaItem clone = (MediaItem) mediaItem.clone();
                    videos.add(clone);
                }
            }
        }
        catch (Exception e)
        {
            // A failure ends the video pass; folders keep whatever both passes added before it.
            e.printStackTrace();
        }
        finally
        {
            if (videoCursor != null)
            {
                videoCursor.close();
            }
        }
        return folders;
    }

    /**
     * Returns the live list, so a read during the load sees it still growing.
     */
    public final List getFolders()
    {
        return folders;
    }

    public final List getVideos()
    {
        return videos;
    }
}
