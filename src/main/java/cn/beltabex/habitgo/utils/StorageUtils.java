/*
 * Resolves the app's folder, on external storage when it is mounted and under the system data
 * directory otherwise, and builds paths inside it.
 */
package cn.beltabex.habitgo.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件处理工具类
 *
 */
public class StorageUtils {
  private final static String appDirName = "habitgo";

  /**
   * 获取本应用所使用的文件夹的File对象
   *
   * @return 应用文件夹File
   */
  public static File getAppDir() {
    String apppath = "";
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      apppath =
          new StringBuffer()
              .append(Environment.getExternalStorageDirectory())
              .append(File.separator)
              .append(appDirName)
              .toString();
    } else {
      apppath =
          new StringBuffer()
              .append(Environment.getDataDirectory())
              .append(File.separator)
              .append(appDirName)
              .toString();
    }
    // Only builds the File; the folder itself is not created here.
    File appdir = new File(apppath);

    return appdir;
  }

  /**
   * 获取本应用所使用的文件夹下的其他相关文件的File对象（如果没有则判断是否需要创建）
   *
   * @param needCreate 需不需要创建
   * @param fileName 文件名
   * @return 相关文件夹File
   */
  public static File getFileInAppDir(boolean needCreate, String fileName) {
    File file = new File(getAppDir(), fileName);
    if (needCreate && !file.exists()) {
      // mkdirs makes every missing segment a directory, including fileName itself, so the result
      // is a folder rather than a plain file.
      file.mkdirs();
    }
    return file;
  }
}
