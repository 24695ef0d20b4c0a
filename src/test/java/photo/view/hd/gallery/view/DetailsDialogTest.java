package photo.view.hd.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.actionmenu.PanelMenus;
import photo.view.hd.gallery.activity.GalleryApp;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.model.scan.MediaScanThread;

/**
 * The details of one photo, from the panel's "Details" entry: the EXIF lines of a JPEG that has
 * them, and the address line of a photo taken somewhere, looked up by the gallery's scan thread
 * (its Geocoder is Robolectric's, told the address).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailsDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog details(GalleryPresenter gallery, int item) {
        gallery.longPress(item);
        PanelMenus.run(gallery, app.getString(R.string.details));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPhotoTakenSomewhereShowsItsExifLinesAndAddress() throws Exception {
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
        File c3 = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/c3.jpg");
        long time = c3.lastModified();
        ExifInterface exif = new ExifInterface(c3.getPath());
        exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "7/2");
        exif.setAttribute(ExifInterface.TAG_FLASH, "0");
        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, "72/1");
        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, "72/1");
        exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT, "2");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "48/1,51/1,30/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "2/1,17/1,40/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        c3.setLastModified(time);
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        Field geocoder = MediaScanThread.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars, Paris");
        shadowOf((Geocoder) geocoder.get(main.getScanThread())).setFromLocation(Collections.singletonList(address));
        GalleryPresenter gallery = main.galleryController;
        gallery.tap(0);

        Dialog taken = details(gallery, 0);
        assertEquals("3.5mm", text(taken, R.id.focu_length_details));
        assertEquals(app.getString(R.string.detail_flash_off), text(taken, R.id.flash_lamp_details));
        assertEquals("72ppi", text(taken, R.id.resulotion_details));
        GalleryApp.waitFor(() -> "Champ de Mars, Paris".equals(text(taken, R.id.location_details)));
        assertEquals(View.VISIBLE, taken.findViewById(R.id.ll_location).getVisibility());
        taken.dismiss();

        // A photo without EXIF or a place: those rows are hidden.
        gallery.back();
        Dialog plain = details(gallery, 1);
        GalleryApp.waitFor(() -> plain.findViewById(R.id.ll_location).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.focu_length_details, R.id.flash_lamp_details, R.id.resulotion_details}) {
            assertEquals(View.GONE, plain.findViewById(id).getVisibility());
        }
    }
}
