/*
 * Measures a file, or a whole directory tree summed recursively, and formats the byte count with
 * two decimals and a B, KB, MB or GB unit in steps of 1024. Any exception while measuring is
 * logged, and the size stays zero, which formats as 0B.
 */
package photo.view.hd.gallery.tool;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/*
*  获取filePath的文件大小
*  String filePath  文件路劲
*/
public final class FileSizeUtils {

    public static String formatFileSize(String filePath){
        File f = new File(filePath);
        long size=0;
        //1.得到文件大小size
        try {
            if(f.isDirectory()){
                size=getDirectorySize(f);
            }else {
                size = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        //2.单位换算
        DecimalFormat df=new DecimalFormat("#.00");
        String fileSizeStr="0B";
        // Zero is handled on its own because "#.00" would format it as ".00".
        if(size==0) {
            fileSizeStr="0B";
        }else if (size<1024){
            fileSizeStr=df.format((double)size)+"B";
        }else if(size<1048576){
            fileSizeStr=df.format((double)size/1024)+"KB";
        }else if(size<1073741824){
            fileSizeStr=df.format((double)size/1048576)+"MB";
        }else{
            fileSizeStr=df.format((double)size/1073741824)+"GB";
        }

        return fileSizeStr;
    }

    //获取文件大小
    private static long getFileSize(File f) throws IOException {
        long size = 0;
        if(f.exists()){
            FileInputStream fis;
            fis = new FileInputStream(f);
            try {
                // The size is the file's length, which is not capped at 2 GB as available() is.
                size = f.length();
            } finally {
                fis.close();
            }
        }else{
            f.createNewFile();
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    //获取文件夹大小
    private static long getDirectorySize(File file) throws IOException {
        long size = 0;
        File flist[] = file.listFiles();
        // Files add their length and subdirectories recurse, so the call depth grows with the
        // depth of the directory tree.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }
}
