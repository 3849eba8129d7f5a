/*
 * Describes the frame-sequence effects the app offers and turns each one's zip base name into file
 * paths. A static list holds the registered effects, each with a frame count and a playback rate.
 * A folder's frames follow one of two namings: packaged frames use the base name with a
 * three-digit index, and downloaded frames use "a" with an unpadded index. Each naming has a
 * format pattern that must match its path builder.
 */
package com.garnobex;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.garnobex.enums.AssetTypeEnum;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Effect {
    /**
     * Filled once by the static block when the class loads, and shared by all callers.
     */
    public static final List<Effect> LIST = new ArrayList<>();

    static {
        LIST.add(new Effect("1", "Birthday", 125, 25));
        LIST.add(new Effect("2", "Love", 301, 25));
    }

    private String zipfilename;
    private String displayName;
    private int frameNum;
    private int fps;

    public Effect(String name, String displayName, int frameNum, int fps) {
        this.zipfilename = name;
        this.displayName = displayName;
        this.frameNum = frameNum;
        this.fps = fps;
    }

    /**
     * No separator is added, so the icon folder path must end with one; effect "1" gives that
     * folder plus "1.png".
     */
    public String getIconPath() {
        String parentDir = AssetTypeEnum.EFFECT_ICON.getFolderPath();
        String fileName = String.format("%s%s", zipfilename, ".png");
        return String.format("%s%s", parentDir, fileName);
    }

    /**
     * Builds one path per index from 0 to frameNum - 1, so "1" with 125 frames yields
     * .../1/1_000.png through .../1/1_124.png, and a frame count of zero gives an empty list.
     */
    public List<String> getFramePaths(String internalParentDir) {
        List<String> paths = new ArrayList<>(frameNum);
        for (int i = 0; i < frameNum; i++) {
            paths.add(getFramePath(internalParentDir, i));
        }
        Log.e("paths",paths.toString());
        Log.e("totoalcount",paths.size()+"s");
        return paths;
    }
    /**
     * Same loop with the downloaded naming, giving .../1/a_0.png through .../1/a_124.png.
     */
    public List<String> getOnlineFramePaths(String internalParentDir) {
        List<String> paths = new ArrayList<>(frameNum);
        for (int i = 0; i < frameNum; i++) {
            paths.add(getOnlineFramePath(internalParentDir, i));
        }
        Log.e("paths",paths.toString());
        Log.e("totoalcount",paths.size()+"s");
        return paths;
    }
    /**
     * Writes the bitmap as PNG; errors from opening or writing are caught and dropped, so callers
     * get no signal.
     */
    private void storeImage(Bitmap  image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {

            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
    }
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "frame");

        if (!mediaStorageDir.exists()){
            if (!mediaStorageDir.mkdirs()){

                return null;
            }
        }
        // The name changes only once a minute, so two calls in the same minute return the same
        // file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        File mediaFile;
        String mImageName = "MI_"+ timeStamp +".png";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
    /**
     * Index 7 under "/data" gives "/data/1/1_007.png"; indexes from 1000 up take four digits.
     */
    private String getFramePath(String parentDir, int frameIndex) {
        String currentDir = zipfilename + "/";
        String fileName = String.format("%s%s%s", zipfilename, String.format("_%03d", frameIndex), ".png");
        return String.format("%s%s%s", parentDir+File.separator, currentDir, fileName);
    }
    // Downloaded frames are named a_<index>.png without zero padding
    private String getOnlineFramePath(String parentDir, int frameIndex) {
        String currentDir = zipfilename + "/";
        String shortname="a";
        String fileName = String.format("%s%s%s", shortname, String.format("_%d", frameIndex), ".png");
        return String.format("%s%s%s", parentDir+File.separator, currentDir, fileName);
    }
    /**
     * "/data" gives "/data/1/", the folder both frame namings live in.
     */
    public String getFolderPath(String parentDir) {
        String subDir = zipfilename + File.separator;
        return String.format("%s%s", parentDir + File.separator, subDir);
    }

    /**
     * Pattern "1_%03d.png" matches getFramePath's names.
     */
    public String getFrameNamePattern() {
        return String.format("%s%s%s", zipfilename, "_%03d", ".png");
    }

    /**
     * Pattern "a_%d.png" matches getOnlineFramePath's names.
     */
    public String getOnlineFrameNamePattern() {
        String sname="a";
        return String.format("%s%s%s", sname, "_%d", ".png");
    }

    public String getZipPath() {
        String parentDir = AssetTypeEnum.EFFECT.getFolderPath();
        return String.format("%s%s%s", parentDir, zipfilename, ".zip");
    }

    public int getFps() {
        return fps;
    }

    public String getZipFileName() {
        return zipfilename;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFrameNum() {
        return frameNum;
    }
}
