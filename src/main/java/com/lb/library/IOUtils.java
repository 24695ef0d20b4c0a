/*
 * Reads whole files or streams into strings with the platform default charset, logging failures
 * instead of throwing them. readFile opens the file and hands the stream to readStream, which
 * rebuilds the text line by line and closes the reader, and with it the stream, through
 * closeQuietly. Callers get null on a missing file or a read error.
 */
package com.lb.library;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 工具类
 */
public final class IOUtils {
    private static final String TAG = "IOUtil";

    /**
     * 关闭对象
     *
     * @param target closeable
     */
    public static final void closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException exception) {
                Logger.error(TAG, exception);
            }
        }
    }


    /**
     * 读取文件
     *
     * @param file 文件
     * @return 读取的字符串
     */
    public static String readFile(File file) {
        // The opened stream is not closed here because readStream closes it in its finally block.
        try {
            FileInputStream input = new FileInputStream(file);
            return readStream(input);
        } catch (FileNotFoundException exception) {
            Logger.error(TAG, exception);
        }
        return null;
    }

    public static String readStream(InputStream stream) {
        String ret = null;
        BufferedReader reader = null;
        try {
            Charset charset = Charset.defaultCharset();
            reader = new BufferedReader(new InputStreamReader(stream, charset));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            // readLine strips each line ending and one \n is appended, so "a\r\nb" comes back as
            // "a\nb\n", with a trailing \n even when the source had none.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            ret = buffer.toString();
        } catch (IOException exception) {
            // ret stays null on a read error, so any text read so far is discarded.
            Logger.error(TAG, exception);
        } finally {
            closeQuietly(reader);
        }
        return ret;
    }
}
