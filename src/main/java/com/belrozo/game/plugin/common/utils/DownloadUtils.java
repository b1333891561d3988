/*
 * Downloads a list of pictures through Glide and copies each one into the app's image cache
 * directory, emitting the list of saved paths as a single result. The work runs on the io
 * scheduler, and the result arrives on the Android main thread, where CommonUtils.downloadPictures
 * passes it to the game.
 */
package com.belrozo.game.plugin.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.belrozo.game.plugin.common.model.PictureUrlInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 下载工具类
 */
@SuppressWarnings({"RedundantThrows", "WeakerAccess"})
public class DownloadUtils {

    //下载图片
    public static Flowable<List<String>> downloadPictures(final Context context, final List<PictureUrlInfo> urlList) {
        return Flowable.fromIterable(urlList)
                .flatMap((Function<PictureUrlInfo, Flowable<String>>) item -> {
                    try {
                        //同步下载
                        FutureTarget<File> ft =
                                Glide.with(context)
                                        .asFile()
                                        .load(item.url)
                                        .submit();
                        // ft.get() blocks until Glide has the file, which is why the chain
                        // subscribes on the io scheduler.
                        File cacheFile = ft.get();
                        if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()) {
                            //保存文件
                            File destFile;
                            // With no parentPath the target is fileName directly in IMAGE_CACHE;
                            // otherwise the parentPath variant of the cache lookup is used.
                            if (TextUtils.isEmpty(item.parentPath)) {
                                destFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, item.fileName);
                            } else {
                                destFile = SDCardUtils.getCacheWithParentFile(FileUtils.DirEnum.IMAGE_CACHE, item.parentPath, item.fileName);
                            }
                            //返回保存后的文件路径
                            if (FileUtils.copyFile(cacheFile, destFile)) {
                                return Flowable.just(destFile.getAbsolutePath());
                            }
                        }
                        // A failed download or copy yields an empty string instead of an error.
                        // The final list therefore holds one entry per input, and subscribers'
                        // error path is reached only by failures outside this function.
                        return Flowable.just("");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return Flowable.just("");
                    }
                })
                .toList()
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
