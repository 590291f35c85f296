/*
 * Errors for a frame with no detected face or with more than one.
 */
package com.tordezo.checkin.helper

enum class FaceDetectionError {
    NoFace, MultiFace
}
