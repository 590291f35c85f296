// Stand-in for ML Kit face detection (not served by any package registry): one detected face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.Map;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleY;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Map<Integer, FaceContour> contours;

    public Face(Rect boundingBox, float headEulerAngleY, Float leftEyeOpenProbability,
                Float rightEyeOpenProbability, Map<Integer, FaceContour> contours) {
        this.boundingBox = boundingBox;
        this.headEulerAngleY = headEulerAngleY;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public FaceContour getContour(int type) {
        return contours.get(type);
    }
}
