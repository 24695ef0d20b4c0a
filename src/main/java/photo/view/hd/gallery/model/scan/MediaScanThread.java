/*
 * getAddress runs on the caller's thread. It first checks the static address map; otherwise it
 * queues a FutureTask and blocks on get until this thread's run loop takes the task and runs it.
 * The thread must be started before the first lookup that is not cached, or that caller waits
 * forever. The map is static, so all instances share it, and release clears it for all of them.
 */
package photo.view.hd.gallery.model.scan;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reverse geocoding for the gallery: getAddress hands a place to this thread, which asks the
 * Geocoder for it, one place at a time. Found addresses are kept until release.
 */
public final class MediaScanThread extends Thread {
    /**
     * Keyed by the text of the two doubles, such as "1.5,2.25". Null values are stored too, so a
     * place with no address is not looked up again.
     */
    private static final HashMap<String, String> addresses = new HashMap<String, String>();
    private final LinkedBlockingQueue<FutureTask<String>> requests = new LinkedBlockingQueue<FutureTask<String>>();
    private final Geocoder geocoder;

    public MediaScanThread(Context context) {
        super("MediaScanThread");
        geocoder = new Geocoder(context.getApplicationContext());
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // take blocks while the queue is empty; an interrupt during that wait ends the
                // loop and the thread.
                requests.take().run();
            }
        } catch (InterruptedException e) {
            // the gallery has ended
        }
    }

    /**
     * The first address line of the place, or null when there is none; waits for this thread.
     */
    public final String getAddress(final double lat, final double lng) {
        String key = lat + "," + lng;
        synchronized (addresses) {
            if (addresses.containsKey(key)) {
                return addresses.get(key);
            }
        }
        FutureTask<String> request = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                List<Address> list = geocoder.getFromLocation(lat, lng, 1);
                // A null or empty result becomes null instead of an exception.
                return list == null || list.isEmpty() ? null : list.get(0).getAddressLine(0);
            }
        });
        requests.add(request);
        try {
            // Blocks until this thread has run the request. A geocoder failure arrives as
            // ExecutionException and returns null without being cached, so the same place is
            // looked up again next time.
            String address = request.get();
            synchronized (addresses) {
                addresses.put(key, address);
            }
            return address;
        } catch (Exception e) {
            return null;
        }
    }

    public static void release() {
        synchronized (addresses) {
            addresses.clear();
        }
    }
}
