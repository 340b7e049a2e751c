/*
 * Builds paths for captured pictures, thumbnails and recordings under one folder in external
 * storage, creating the subfolder on request. The three public path methods only pick the
 * subfolder and add the extension. getFileFullPath does the folder check.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件路径工具类：抓图、缩略图和录像都保存在外部存储的ZHYJTalk目录下
 */
public class LocalFileUtil {

    private static final String ROOT_FOLDER = "ZHYJTalk";
    private static final String CAPTURE_FOLDER = "CapturePicture";
    private static final String THUMBNAILS_FOLDER = "Thumbnails";
    private static final String RECORD_FOLDER = "Record";

    /**
     * 以时间串生成文件名（不含扩展名）
     *
     * @param timeString 时间串，如20261216101010123
     * @return
     */
    public static String getFormatedFileName(String timeString) {
        // No extension is added here: for "123" it returns IMG_123, and getCaptureFileFullPath
        // then appends .jpg.
        return "IMG_" + timeString;
    }

    /**
     * 抓图文件全路径
     *
     * @param fileName
     * @param isCreateFolder 目录不存在时是否创建
     * @return 目录不能创建时返回null
     */
    public static String getCaptureFileFullPath(String fileName, boolean isCreateFolder) {
        return getFileFullPath(CAPTURE_FOLDER, fileName + ".jpg", isCreateFolder);
    }

    /**
     * 缩略图文件全路径
     */
    public static String getThumbnailsFileFullPath(String fileName, boolean isCreateFolder) {
        return getFileFullPath(THUMBNAILS_FOLDER, fileName + ".jpg", isCreateFolder);
    }

    /**
     * 录像文件全路径
     */
    public static String getRecordFileFullPath(String fileName, boolean isCreateFolder) {
        return getFileFullPath(RECORD_FOLDER, fileName + ".mp4", isCreateFolder);
    }

    private static String getFileFullPath(String folderName, String fileName, boolean isCreateFolder) {
        File folder = new File(Environment.getExternalStorageDirectory(), ROOT_FOLDER + File.separator + folderName);
        // An existing folder is used whatever isCreateFolder says. A missing one gives null unless
        // creation is asked for and mkdirs succeeds.
        if (!folder.exists() && (!isCreateFolder || !folder.mkdirs())) {
            return null;
        }
        return new File(folder, fileName).getPath();
    }
}
