/*
 * Gson-mapped parameters holding a source file path, a target directory path and a boolean flag,
 * each read under its own key.
 */
package com.belrozo.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

public class UpZipParams {
    @SerializedName( "sourceFilePath" )
    public String sourceFilePath;
    @SerializedName( "unZipDirectory" )
    public String unZipDirectory;
    @SerializedName( "upZipDeleteSource" )
    public boolean upZipDeleteSource;
}
