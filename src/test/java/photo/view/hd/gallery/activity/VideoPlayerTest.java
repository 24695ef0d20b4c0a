/*
 * Follows one clip from disk to the player. The test writes an empty Movies/v1.mp4, gives
 * Robolectric's metadata retriever a 4000 ms duration for that path, and registers the media store
 * before opening the main screen. Each later screen is started from the intent its predecessor
 * recorded with its shadow: main to picker, picker to preview, preview to player. So the steps
 * only work in this order. The player is then checked for its play button state and, over two
 * instances, for how completion ends the screen with and without the finish flag.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import photo.view.hd.gallery.R;

/**
 * The video player as the new-album picker's preview opens it for a clip: the clip plays in the
 * screen's VideoView (Robolectric's; nothing is decoded here), pauses on the play button, and the
 * screen ends with the clip only when asked to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerTest {

    @Test
    public void theClipPlaysAndEndsTheScreenWhenAsked() throws Exception {
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
        // The clip is in its folder and in the "Video" album; the picker lists it once.
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/v1.mp4");
        clip.getParentFile().mkdirs();
        // The content is 100 zero bytes; nothing decodes it, and the duration the picker shows
        // comes from the retriever metadata set next.
        Files.write(clip.toPath(), new byte[100]);
        // Keyed by clip.getPath(); 4000 ms is 4 seconds, which the picker row below must show as
        // 0:04 in minutes and seconds.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        // Confirming the new-album dialog makes main start the picker for a result; that intent is
        // read from main's shadow next.
        NewAlbumTest.newAlbumDialog(main).findViewById(R.id.dialog_confirm).performClick();
        SelectActivity select = GalleryApp.start(SelectActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent, main.getComponentName());
        // The picker's rows are only read once its adapter holds seven items; reading earlier
        // could miss the clip.
        GalleryApp.waitFor(() -> select.photoAdapter.getItemCount() == 7);
        RecyclerView photos = NewAlbumTest.page(select, select.photoAdapter);
        GalleryApp.idle();
        // Child 0 is never examined; of the rest, only rows with a visible mark view, the clip's,
        // are checked for the 0:04 duration and tapped.
        for (int i = 1; i < photos.getChildCount(); i++) {
            if (photos.getChildAt(i).findViewById(R.id.item_image_mark_view).getVisibility() == View.VISIBLE) {
                assertEquals("0:04", ((TextView) photos.getChildAt(i).findViewById(R.id.item_image_mark_time)).getText());
                // The tap records the preview's start intent on the picker's shadow, read just
                // below.
                photos.getChildAt(i).performClick();
            }
        }
        PhotoPreviewActivity preview = GalleryApp.start(PhotoPreviewActivity.class,
                shadowOf(select).getNextStartedActivity(), null);
        ViewPager pages = preview.findViewById(R.id.preview_pager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View icon = pages.getChildAt(i).findViewById(R.id.preview_video_icon);
            if (icon.getVisibility() == View.VISIBLE) {
                // Only a page showing the video icon is tapped, so the player intent comes from
                // the clip's page.
                icon.performClick();
            }
        }
        Intent play = shadowOf(preview).getNextStartedActivity();
        // The player gets a content URI under the app's file provider authority, with the clip's
        // path below external storage appended, not a plain file path.
        assertEquals("content://photo.view.hd.gallery.fileprovider/external/Movies/v1.mp4", play.getDataString());

        VideoPlayerActivity player = GalleryApp.start(VideoPlayerActivity.class, play, null);
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        // The VideoView received the same URI and is already playing right after the screen
        // starts, with no tap.
        assertEquals(play.getDataString(), shadow.getVideoURIString());
        assertTrue(video.isPlaying());
        View button = player.findViewById(R.id.video_play);
        // The play button's selected state follows playback: selected while playing, cleared by
        // the pausing tap, and the next tap resumes playing.
        assertTrue(button.isSelected());
        button.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        assertFalse(button.isSelected());
        button.performClick();
        assertTrue(video.isPlaying());
        // Completion is fired by hand through the listener the player set, with a null player;
        // without the extra the screen stays open.
        shadow.getOnCompletionListener().onCompletion(null);
        assertFalse(player.isFinishing());

        VideoPlayerActivity asked = GalleryApp.start(VideoPlayerActivity.class,
                new Intent(play).putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true), null);
        shadowOf((VideoView) asked.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertTrue(asked.isFinishing());
    }
}
