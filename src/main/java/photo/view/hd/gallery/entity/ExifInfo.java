/*
 * Reads a photo's EXIF tags once and turns them into display text. parse copies the raw tag
 * strings into fields, leaving null for absent tags or an unreadable file. Each getter then
 * formats one value: rationals are divided or cut to the numerator, codes become localized
 * strings, and the exposure becomes a shutter fraction. A getter returns null when the tag it
 * formats is missing.
 */
package photo.view.hd.gallery.entity;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;

import photo.view.hd.gallery.R;

/**
 * exif 参数实体类
 */
public final class ExifInfo {
    private String focalLength;//焦距
    private String fNumber;//光圈
    private String isoSpeed;//ISO
    private String whiteBalance;//白平衡
    private String exposureTime;//曝光时间
    private String flash;//是否使用闪光灯
    private String resolutionUnit;//分辨率单位
    /**
     * Raw EXIF rational strings such as "72/1"; getResolutionText cuts them to the numerator in
     * place.
     */
    private String xResolution;
    private String yResolution;

    /**
     * 解析图片的exif信息 并封装
     */
    public static ExifInfo parse(String path) {
        // Every field stays null when the file cannot be read, so the getters return null too.
        ExifInfo info = new ExifInfo();
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            info.focalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            info.fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            info.isoSpeed = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            info.whiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
            info.flash = exif.getAttribute(ExifInterface.TAG_FLASH);
            info.exposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            // Resolution tags are read only on Android N and later; below that, getResolutionText
            // always returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                info.resolutionUnit = exif.getAttribute(ExifInterface.TAG_RESOLUTION_UNIT);
                info.xResolution = exif.getAttribute(ExifInterface.TAG_X_RESOLUTION);
                info.yResolution = exif.getAttribute(ExifInterface.TAG_Y_RESOLUTION);
            }
        } catch (IOException e) {
            // The failure is only logged; the empty info is still returned.
            e.printStackTrace();
        }

        return info;
    }

    //处理焦距字符串，例如 “6/5” 处理成 1.2mm
    public final String getFocalLengthText() {
        if (this.focalLength == null) {
            return this.focalLength;
        } else {
            // The tag is a "numerator/denominator" rational and the quotient is printed with
            // String.valueOf, so "35/1" gives "35.0mm".
            float focal =
                    Float.valueOf(this.focalLength.split("/")[0]).floatValue()
                    /
                    Float.valueOf(this.focalLength.split("/")[1]).floatValue();
            StringBuilder builder = new StringBuilder();
            return builder.append(String.valueOf(focal)).append("mm").toString();
        }
    }

    public final String getFNumber() {
        return this.fNumber;
    }

    public final String getIsoSpeed() {
        return this.isoSpeed;
    }

    public final String getWhiteBalanceText(Context context) {
        if (this.whiteBalance == null) {
            return this.whiteBalance;
        } else {
            // Only "0" reads as auto; every other non-null value, such as "1", gives the manual
            // text.
            return this.whiteBalance.equals("0") ? context.getResources().getString(R.string.detail_white_balance_auto) : context.getResources().getString(R.string.detail_white_balance_manual);
        }
    }

    public final String getFlashText(Context context) {
        String text;
        if (this.flash == null) {
            text = this.flash;
        } else {
            // Parsed as a whole number; any code outside the three listed, such as 0 or 16, gives
            // the off text.
            int flashValue = Integer.valueOf(this.flash);
            // 1、9、25 表示闪光灯已触发
            boolean fired = flashValue == 9 || flashValue == 1 || flashValue == 25;
            text = fired ? context.getResources().getString(R.string.detail_flash_on) : context.getResources().getString(R.string.detail_flash_off);
        }

        return text;
    }

    public final String getExposureTimeText() {
        if (this.exposureTime == null) {
            return this.exposureTime;
        } else {
            // Under a second, the decimal number of seconds is shown as a fraction: "0.008" gives
            // 1/0.008 = 125, so "1/125 s". A second or longer is shown as it is: "2" gives "2 s".
            float exposure = Float.valueOf(this.exposureTime).floatValue();
            if (exposure >= 1.0F) {
                return this.exposureTime + " s";
            }
            StringBuilder builder = new StringBuilder("1/");
            // Math.round picks the nearest whole denominator: "0.0167" gives 1/0.0167 ≈ 59.88,
            // shown as "1/60 s".
            String suffix = Math.round(1.0F / exposure) + " s";
            return builder.append(suffix).toString();
        }
    }

    /**
     * Both axes are required; a missing unit only drops the ppi suffix.
     */
    public final String getResolutionText() {
        if (this.xResolution != null && this.yResolution != null) {
            if (this.xResolution.contains("/")) {
                // Cutting at "/" keeps the numerator and writes it back to the field, so "300/1"
                // becomes "300" and later calls see the trimmed value.
                this.xResolution = this.xResolution.substring(0, this.xResolution.indexOf("/"));
            }

            if (this.yResolution.contains("/")) {
                this.yResolution = this.yResolution.substring(0, this.yResolution.indexOf("/"));
            }

            String text;
            // In the EXIF standard, unit "2" means inches, hence ppi; any other or missing unit
            // gives the bare numbers, so 72 and 96 become "72 * 96".
            if (this.resolutionUnit == null || !"2".equals(this.resolutionUnit)) {
                if (this.xResolution.equals(this.yResolution)) {
                    text = this.xResolution;
                } else {
                    StringBuilder builder = new StringBuilder();
                    text = builder.append(this.xResolution).append(" * ").append(this.yResolution).toString();
                }
            } else if (this.xResolution.equals(this.yResolution)) {
                StringBuilder builder = new StringBuilder();
                // Equal axes print once: "300/1" on both axes with unit 2 gives "300ppi".
                text = builder.append(this.xResolution).append("ppi").toString();
            } else {
                StringBuilder builder = new StringBuilder();
                text = builder.append(this.xResolution).append("ppi * ").append(this.yResolution).append("ppi").toString();
            }

            return text;
        } else {
            return null;
        }
    }
}
