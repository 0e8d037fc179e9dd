package com.syveria.ble.entity;

import android.net.Uri;

/**
 * Names where the OTA firmware comes from. Only the field that matches srcType is set; the others
 * stay null or 0.
 */
public class OtaSrcModel {
    /**
     * firmer from local assets file
     */
    public static final int SRC_ASSETS_FILENAME=1;
    /**
     * firmer from local file path
     */
    public static final int SRC_FILEPATH=2;
    /**
     * frimer from raw id
     */
    public static final int SRC_RAWID=0;
    /**
     * frimer from uri
     */
    public static final int SRC_URI=3;

    public int rawId;
    public String assetsFileName;
    public String filePath;
    public Uri uri;

    /**
     * src type
     *  {@link #SRC_ASSETS_FILENAME} {@link #SRC_FILEPATH} {@link #SRC_RAWID} {@link #SRC_URI}
     */
    public int srcType=SRC_RAWID;

    /**
     * input application raw resource file raw id
     * @param rawId
     */
    public OtaSrcModel(int rawId) {
        this.rawId=rawId;
    }

    /**
     * input local file in assets ,or local folder path
     * @param filenameOrPath
     * @param srcType
     * {@link #SRC_ASSETS_FILENAME} {@link #SRC_FILEPATH} {@link #SRC_RAWID} {@link #SRC_URI}
     */
    public OtaSrcModel(String filenameOrPath, int srcType) {
        // Any srcType other than SRC_ASSETS_FILENAME is stored as SRC_FILEPATH, including
        // SRC_RAWID and SRC_URI.
        if(srcType==SRC_ASSETS_FILENAME){
            this.srcType=SRC_ASSETS_FILENAME;
            this.assetsFileName=filenameOrPath;
        }else{
            this.srcType=SRC_FILEPATH;
            this.filePath=filenameOrPath;
        }
    }

    /**
     * A null uri is stored as given, with srcType still SRC_URI.
     */
    public OtaSrcModel(Uri uri) {
        this.srcType=SRC_URI;
        this.uri=uri;
    }

    @Override
    public String toString() {
        return "OtaSrcModel{" +
                "rawId=" + rawId +
                ", assetsFileName='" + assetsFileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", uri=" + uri +
                ", srcType=" + srcType +
                '}';
    }
}
