package com.prisario.file.media;

import java.util.HashMap;

/**
 * MIME类型
 *
 */
public final class MimeTypes {
    /**
     * Keyed by lower-case extension, with the null key holding the entry for names without a dot.
     * A later registration replaces an earlier one, so wmv and rmvb, listed first under audio and
     * again under video, resolve as video (type 2).
     */
    private static HashMap<String, MimeType> mimeMap = new HashMap<>();

    static {
        register("apk", 5, "application/vnd.android.package-archive"); // package
        register("bin", 7, "application/octet-stream"); // others
        register("class", 7, "application/octet-stream");
        register("exe", 7, "application/octet-stream");
        register(null, 7, "*/*");

        register("doc", 3, "application/msword"); // document
        register("pdf", 3, "application/pdf");
        register("rtf", 3, "application/rtf");
        register("mpc", 3, "application/vnd.mpohun.certificate");
        register("msg", 3, "application/vnd.ms-outlook");
        register("pps", 3, "application/vnd.ms-powerpoint");
        register("ppt", 3, "application/vnd.ms-powerpoint");
        register("wps", 3, "application/vnd.ms-works");
        register("wpl", 3, "application/vnd.ms-wpl");
        register("js", 3, "application/x-javascript");
        register("htm", 3, "text/html");
        register("html", 3, "text/html");
        register("c", 3, "text/plain");
        register("conf", 3, "text/plain");
        register("cpp", 3, "text/plain");
        register("h", 3, "text/plain");
        register("java", 3, "text/plain");
        register("log", 3, "text/plain");
        register("prop", 3, "text/plain");
        register("rc", 3, "text/plain");
        register("sh", 3, "text/plain");
        register("txt", 3, "text/plain");
        register("xml", 3, "text/plain");

        register("jar", 6, "application/java-archive");// zip
        register("tgz", 6, "application/x-compressed");
        register("gtar", 6, "application/x-gtar");
        register("gz", 6, "application/x-gzip");
        register("rar", 6, "application/x-rar-compressed");
        register("tar", 6, "application/x-tar");
        register("z", 6, "application/x-compress");
        register("zip", 6, "application/zip");

        register("amr", 1, "audio/amr"); // audio
        register("awb", 1, "audio/amr-wb");
        register("imy", 1, "audio/imelody");
        register("mid", 1, "audio/midi");
        register("xmf", 1, "audio/midi");
        register("rtttl", 1, "audio/midi");
        register("m4a", 1, "audio/mp4");
        register("4a", 1, "audio/mp4a-latm");
        register("m4b", 1, "audio/mp4a-latm");
        register("m4p", 1, "audio/mp4a-latm");
        register("mpga", 1, "audio/mpeg");
        register("ogg", 1, "audio/ogg");
        register("smf", 1, "audio/sp-midi");
        register("mp2", 1, "audio/x-mpeg");
        register("mp3", 1, "audio/x-mpeg");
        register("m3u", 1, "audio/x-mpegurl");
        register("wma", 1, "audio/x-ms-wma");
        register("wmv", 1, "audio/x-ms-wmv");
        register("rmvb", 1, "audio/x-pn-realaudio");
        register("pls", 1, "audio/x-scpls");
        register("wav", 1, "audio/x-wav");

        register("bmp", 4, "image/bmp");// image
        register("gif", 4, "image/gif");
        register("jpeg", 4, "image/jpeg");
        register("jpg", 4, "image/jpeg");
        register("png", 4, "image/png");
        register("wbmp", 4, "image/vnd.wap.wbmp");

        register("3gp", 2, "video/3gpp");// video
        register("3gpp", 2, "video/3gpp");
        register("3g2", 2, "video/3gpp2");
        register("3gpp2", 2, "video/3gpp2");
        register("mp4", 2, "video/mp4");
        register("mpg4", 2, "video/mp4");
        register("mpe", 2, "video/mpeg");
        register("mpeg", 2, "video/mpeg");
        register("mpg", 2, "video/mpeg");
        register("mov", 2, "video/quicktime");
        register("m4u", 2, "video/vnd.mpegurl");
        register("m4v", 2, "video/x-m4v");
        register("asf", 2, "video/x-ms-asf");
        register("avi", 2, "video/x-msvideo");
        register("wmv", 2, "video/x-ms-wmv");
        register("rmvb", 2, "video/x-pn-realvideo");
    }

    /**
     * Each call creates its own MimeType object, and put overwrites any earlier entry for the same
     * extension.
     */
    private static void register(String extension, int type, String mimeType) {
        mimeMap.put(extension, new MimeType(type, mimeType));
    }

    public static MimeType getMimeType(String filename) {
        int index = filename.lastIndexOf(".");
        String extension = null;
        if (index >= 0) {
            extension = filename.substring(index + 1).toLowerCase();
        }
        MimeType mimeType = mimeMap.get(extension);
        return mimeType == null ? new MimeType(7, "*/*") : mimeType;
    }


}
