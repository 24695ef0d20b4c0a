/*
 * Shows media details full screen in a dialog, with the layout chosen by the mode given to the
 * constructor. MODE_FULLSCREEN shows one item's file, time, location and EXIF fields through
 * bindPhoto; MODE_DETAILS shows set figures through setSetItems. Views are looked up in onCreate,
 * which the Dialog runs on its first show. Because of that, the bind methods work only after show
 * and only for their own mode. The back button and a downward fling both dismiss the dialog, and
 * LocationLoadTask fills the location row later.
 */
package photo.view.hd.gallery.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.TimeUtil;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.ExifInfo;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.tool.DateFormatter;
import photo.view.hd.gallery.tool.FileSizeUtils;

/**
 * The dialog to view details of an image.
 */
public final class DetailsDialog extends Dialog {
    /**
     * Mode values for the constructor; onCreate picks the layout and the views to look up from
     * them.
     */
    public static int MODE_FULLSCREEN = 100;
    public static int MODE_DETAILS = 200;
    /**
     * Kept for LocationLoadTask, which casts it to MainActivity.
     */
    Context context;
    private TextView title_details;    //以下为“详情”对话框的控件部分
    private TextView time_details;
    private TextView duration_details;
    private TextView size_details;
    private TextView width_details;
    private TextView height_details;
    private TextView path_details;
    /**
     * Package-visible so LocationLoadTask can fill in the address or hide the whole location row.
     */
    TextView location_details;
    private TextView duration;
    private TextView width;
    private TextView height;
    private TextView aperture_details;
    private TextView iso_details;
    private TextView white_balance_details;
    private TextView flash_lamp_details;
    private TextView expoture_time_details;
    private TextView resulotion_details;
    private TextView focu_length_details;
    private TextView focu_length;
    private TextView location;
    LinearLayout ll_location;
    private TextView aperture;
    private TextView iso;
    private TextView white_balance;
    private TextView flash_lamp;
    private TextView expoture_time;
    private TextView resulotion;
    private TextView startTime;
    private TextView endTime;
    private TextView sets_num;
    private TextView set_item_num;
    private AppCompatImageView back;
    private int mode;
    /**
     * Created in onCreate and fed every touch from dispatchTouchEvent.
     */
    public GestureDetector gestureDetector;

    /*
     * <p/> Creates a dialog for viewing an image.
     *
     * @param context the activity containing the view @param mode The mode of
     * dialog is detail mode or fullscreen mode.
     */
    public DetailsDialog(Context context, int mode) {
        super(context);
        this.context = context;
        // The context must be an Activity or this cast throws ClassCastException; LocationLoadTask
        // also needs it to be MainActivity.
        this.setOwnerActivity((Activity) context);
        this.mode = mode;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (mode == MODE_FULLSCREEN) {
            setContentView(R.layout.fullscreendialog);
        } else if (mode == MODE_DETAILS) {
            setContentView(R.layout.detalis_set);
        }

        // 初始化对话框的控件
        if (mode == MODE_FULLSCREEN) {
            title_details = (TextView) findViewById(R.id.title_details);
            time_details = (TextView) findViewById(R.id.time_details);
            duration_details = (TextView) findViewById(R.id.duration_details);
            ll_location = (LinearLayout) findViewById(R.id.ll_location);
            location = (TextView) findViewById(R.id.location);
            location_details = (TextView) findViewById(R.id.location_details);
            size_details = (TextView) findViewById(R.id.size_details);
            width_details = (TextView) findViewById(R.id.width_details);
            height_details = (TextView) findViewById(R.id.height_details);
            path_details = (TextView) findViewById(R.id.path_details);
            duration = (TextView) findViewById(R.id.duration);
            width = (TextView) findViewById(R.id.width);
            height = (TextView) findViewById(R.id.height);
            resulotion_details = (TextView) findViewById(R.id.resulotion_details);
            resulotion = (TextView) findViewById(R.id.resulotion);
            focu_length_details = (TextView) findViewById(R.id.focu_length_details);
            focu_length = (TextView) findViewById(R.id.focu_length);
            aperture_details = (TextView) findViewById(R.id.aperture_details);        //光圈
            aperture = (TextView) findViewById(R.id.aperture);
            iso_details = (TextView) findViewById(R.id.iso_details);
            iso = (TextView) findViewById(R.id.iso);
            white_balance_details = (TextView) findViewById(R.id.white_balance_details);
            white_balance = (TextView) findViewById(R.id.white_balance);
            flash_lamp_details = (TextView) findViewById(R.id.flash_lamp_details);
            flash_lamp = (TextView) findViewById(R.id.flash_lamp);
            expoture_time_details = (TextView) findViewById(R.id.expoture_time_details);
            expoture_time = (TextView) findViewById(R.id.expoture_time);
        } else if (mode == MODE_DETAILS) {
            sets_num = (TextView) findViewById(R.id.sets_num);
            set_item_num = (TextView) findViewById(R.id.set_item_num);
            startTime = (TextView) findViewById(R.id.start_time_details);
            endTime = (TextView) findViewById(R.id.end_time_details);
        }
        // back is looked up in both modes, so each layout must contain R.id.back.
        back = (AppCompatImageView) findViewById(R.id.back);

        back.setOnClickListener(new DismissOnClickListener(this));
        gestureDetector = new GestureDetector(getContext(), new GestureDismissListener(this));
        // Touches outside do not dismiss; the back button and a downward fling do.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;  // 添加Dialog的动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //设置window背景
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    //设置window的大小
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Re-applied on each start so the dialog stays fullscreen and immersive.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    //为“套详情”对话框中的控件设置数据
    public final void setSetItems(CharSequence[] items) {
        // items must hold at least four entries, in order: sets_num, set_item_num, start time, end
        // time. Fewer throws ArrayIndexOutOfBoundsException. Only valid in MODE_DETAILS, where
        // these views exist.
        sets_num.setText(items[0].toString());
        set_item_num.setText(items[1].toString());
        startTime.setText(items[2].toString());
        endTime.setText(items[3].toString());
    }

    //为“详情”对话框中的控件设置数据
    public final void bindPhoto(MediaItem photo) {
        // A null item leaves every field as the layout set it.
        if (photo == null) {
            return;
        }
        // EXIF is read from the item's location, the same string that is shown as its path and
        // used for the file size.
        ExifInfo exif = ExifInfo.parse(photo.location);
        title_details.setText(photo.title);
        // The 1000L keeps the seconds-to-milliseconds product in long; in int math, any count
        // above 2,147,483 seconds would overflow.
        time_details.setText(TimeUtil.format(photo.dateTakenSeconds * 1000L, "yyyy-MM-dd HH:mm:ss"));
        if (photo.isImage()) {
            duration_details.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
        } else {
            duration_details.setText(DateFormatter.formatTime(photo.dateAdded));
        }
        // The address is looked up on a background task, which fills or hides the location row
        // when it finishes, possibly after the rest is bound.
        new LocationLoadTask(this).execute(photo);
        size_details.setText(FileSizeUtils.formatFileSize(photo.location));
        width_details.setText(String.valueOf(photo.cameraModel));
        height_details.setText(String.valueOf(photo.flags));
        path_details.setText(photo.location);
        //以下为exif部分
        if (exif.getFocalLengthText() != null) {
            focu_length_details.setText(exif.getFocalLengthText());
        } else {
            focu_length_details.setVisibility(View.GONE);
            focu_length.setVisibility(View.GONE);
        }
        if (exif.getFNumber() != null) {
            aperture_details.setText(exif.getFNumber());
        } else {
            aperture_details.setVisibility(View.GONE);
            aperture.setVisibility(View.GONE);
        }
        if (exif.getIsoSpeed() != null) {
            iso_details.setText(exif.getIsoSpeed());
        } else {
            iso_details.setVisibility(View.GONE);
            iso.setVisibility(View.GONE);
        }
        if (exif.getWhiteBalanceText(getContext()) != null) {
            white_balance_details.setText(exif.getWhiteBalanceText(getContext()));
        } else {
            white_balance_details.setVisibility(View.GONE);
            white_balance.setVisibility(View.GONE);
        }
        if (exif.getFlashText(getContext()) != null) {
            flash_lamp_details.setText(exif.getFlashText(getContext()));
        } else {
            flash_lamp_details.setVisibility(View.GONE);
            flash_lamp.setVisibility(View.GONE);
        }
        if (exif.getExposureTimeText() != null) {
            expoture_time_details.setText(exif.getExposureTimeText());
        } else {
            expoture_time_details.setVisibility(View.GONE);
            expoture_time.setVisibility(View.GONE);
        }
        if (exif.getResolutionText() != null) {
            resulotion_details.setText(exif.getResolutionText());
        } else {
            resulotion_details.setVisibility(View.GONE);
            resulotion.setVisibility(View.GONE);
        }
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
