/*
 * Pairs a frame's path with a flag saying whether that frame is available.
 */
package com.garnobex;

public class FrameModel {
    public FrameModel(String framePath, Boolean isAvailable) {
        this.FramePath = framePath;
        this.IsAvailable = isAvailable;
    }

    public String FramePath;
    public Boolean IsAvailable;
}
