/*
 * Compresses local JPEG and PNG images into the IMAGE_COMPRESS cache directory and emits the list
 * of output paths. A single-item Flowable carries the input list through two map steps on the io
 * scheduler. The first sorts existing local files into a JPEG list and a PNG list. The second
 * writes a compressed copy of each, JPEGs with Luban and PNGs with LibPngQuant. Results are
 * delivered on the Android main thread, and an exception in either step ends the stream with an
 * error.
 */
package com.belrozo.game.plugin.system.utils;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.nicdahlquist.pngquant.LibPngQuant;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

public final class CompressUtils {

    public static Flowable<ArrayList<String>> compressPictures(ArrayList<String> picUrls) {
        // Both map steps below run on the io scheduler, which keeps file checks and compression
        // off the caller's thread.
        return Flowable.just(picUrls)
                .observeOn(Schedulers.io())
                .map(new Function<ArrayList<String>, Map<String, List<File>>>() {
                    @Override
                    public Map<String, List<File>> apply(ArrayList<String> urls) throws Exception {
                        Map<String, List<File>> fileMap = new HashMap<>();
                        List<File> jpgFiles = new ArrayList<>();
                        List<File> pngFiles = new ArrayList<>();
                        fileMap.put("jpgFiles", jpgFiles);
                        fileMap.put("pngFiles", pngFiles);

                        if (!urls.isEmpty()) {
                            for (String url : urls) {
                                // Blank entries and anything starting with http are skipped, so
                                // remote URLs never reach the compressors.
                                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                    File file = new File(url);
                                    if (file.exists() && file.isFile()) {
                                        // Extension matching is case-sensitive. a.PNG or b.JPG
                                        // matches neither branch and is dropped, as is any other
                                        // extension.
                                        if (url.endsWith(".png")) {
                                            pngFiles.add(file);
                                        } else if (url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                                            jpgFiles.add(file);
                                        }
                                    }
                                }
                            }
                        }

                        return fileMap;
                    }
                })
                .map(new Function<Map<String, List<File>>, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(Map<String, List<File>> fileMap) throws Exception {
                        ArrayList<String> newPaths = new ArrayList<>();
                        List<File> jpgFiles = fileMap.get("jpgFiles");
                        if (jpgFiles != null && !jpgFiles.isEmpty()) {
                            for (File file : jpgFiles) {
                                // Resolves the IMAGE_COMPRESS cache directory with no file name.
                                // It is looked up again for each file.
                                final File compressDir = new File(String.valueOf(SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_COMPRESS, null)));

                                // Any earlier output with the same name is removed first, because
                                // the rename listener below writes to exactly this path. Two
                                // inputs that share a file name map to the same output, so the
                                // later one replaces the earlier one.
                                final File compressedFile = new File(compressDir.getAbsolutePath(), file.getName());
                                if (compressedFile.exists() && compressedFile.isFile()) {
                                    compressedFile.delete();
                                }

                                // get() compresses synchronously on this io thread and returns the
                                // written file, or the source itself when it is too small to
                                // compress. An IOException from it ends the stream with an error.
                                List<File> compressed = Luban.with(GameCore.GLOBAL.obtainApplication())
                                        .load(file)
                                        .setTargetDir(compressDir.getAbsolutePath())
                                        .setRenameListener(new OnRenameListener() {
                                            @Override
                                            public String rename(String filePath) {
                                                return file.getName();
                                            }
                                        })
                                        .get();

                                // Only one file was loaded, so the first result is taken as its
                                // output.
                                newPaths.add(compressed.get(0).getAbsolutePath());
                            }
                        }

                        List<File> pngFiles = fileMap.get("pngFiles");
                        if (pngFiles != null && !pngFiles.isEmpty()) {
                            for (File file : pngFiles) {
                                // Here the cache helper is asked for the full output path
                                // directly, using the source file name.
                                final File newFile = new File(String.valueOf(SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_COMPRESS, file.getName())));
                                if (newFile.exists() && newFile.isFile()) {
                                    newFile.delete();
                                }

                                // A new LibPngQuant is made for each file, and it is given the
                                // source and the cleared output path.
                                LibPngQuant pngQuant = new LibPngQuant();
                                pngQuant.pngQuantFile(file, newFile);

                                newPaths.add(newFile.getAbsolutePath());
                            }
                        }

                        return newPaths;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
