/*
 * Maps a request id and a zip download URL to local cache paths, and checks for an unpacked
 * folder. Both path methods join the app cache directory, the request id and the URL's last path
 * segment. The folder path is the zip path with ".zip" removed, and isFileFoldExist tests that
 * folder on disk.
 */
package com.velbevo.sns.utils;

import com.velbevo.sns.MyApplication;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Description:根据下载地址，获取到压缩包zip的路径
     *
     * @param requestId       请求id
     * @param downloadZipUrl zip文件的下载路径地址
     * @return zip的本地文件路径
     */
    public static String getZipFileByDownloadUrl(String requestId, String downloadZipUrl) {
        String filePathOfZip = "";
        try {
            // For request id "42" and a URL ending "/rose.zip", this yields <cache>/42rose.zip; a
            // null URL throws, and the empty string is returned.
            String fileZipName = downloadZipUrl.substring(downloadZipUrl.lastIndexOf("/") + 1,
                    downloadZipUrl.length());
            filePathOfZip = MyApplication.getAppContext().getCacheDir() + "/" + requestId + fileZipName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePathOfZip;
    }

    /**
     * Description:根据下载地址，获取到解压缩资源文件夹的路径
     *
     * @param requestId       请求id
     * @param downloadZipUrl 下载地址
     * @return 解压后资源文件夹路径
     */
    public static String getFileFoldByDownloadUrl(String requestId, String downloadZipUrl) {
        String fileUrlPath = "";
        try {
            String fileZipName = downloadZipUrl.substring(downloadZipUrl.lastIndexOf("/") + 1,
                    downloadZipUrl.length());
            fileUrlPath = MyApplication.getAppContext().getCacheDir() + "/" + requestId + fileZipName;
            // Every ".zip" occurrence is removed, so <cache>/42rose.zip becomes the folder
            // <cache>/42rose.
            fileUrlPath = fileUrlPath.replace(".zip", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUrlPath;
    }

    /**
     * Description: 根据文件夹路径判断文件是否存在，存在返回true，不存在返回false
     *
     * @param requestId       请求id
     * @param downloadZipUrl zip文件的下载路径地址
     * @return true 存在，false 不存在
     */
    public static boolean isFileFoldExist(String requestId, String downloadZipUrl) {

        boolean res;
        try {
            // Any exception while building or checking the path counts as the folder not existing.
            File file = new File(FileUtil.getFileFoldByDownloadUrl(requestId, downloadZipUrl));
            res = file.exists();
            if (!res)
                return false;
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
