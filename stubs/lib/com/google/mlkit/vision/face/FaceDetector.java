// Stand-in for ML Kit's face detector (its model is not served by any package registry and no
// camera is at hand here): it finds in a frame the faces that stand in front of the camera, which
// whoever plays the camera says through setFacesInView (none unless told).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector {
    private static volatile List<Face> facesInView = Collections.emptyList();

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public static void setFacesInView(List<Face> faces) {
        facesInView = new ArrayList<>(faces);
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(new ArrayList<>(facesInView));
    }

    public void close() {
    }
}
