/*
 * Extension functions that fill an ImageView: one renders a string as a Code 39 barcode bitmap
 * with ZXing, the other decodes a Base64 image and loads it through Coil cropped to a circle.
 */
package com.tordezo.popup

import android.util.Base64
import android.graphics.BitmapFactory
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * Generates barcode bitmap and set appropriate barcode image to the view.
 */
fun ImageView.loadBarcode(barcodeNumber: String) {
    // Blank input leaves the view's current image untouched.
    if (barcodeNumber.isBlank()) return
    val multiFormatWriter = MultiFormatWriter()
    // Pick the barcode size from the screen density
    val bitMatrix: BitMatrix = if (resources.configuration.densityDpi >= 560) {
        // Both sizes keep a 4:1 ratio, so a 640dpi screen gets 800x200 and a 480dpi screen gets
        // 1360x340. ZXing throws for characters outside the Code 39 set, and nothing here catches
        // it.
        multiFormatWriter.encode(
            barcodeNumber, BarcodeFormat.CODE_39, 800, 200
        )
    } else {
        multiFormatWriter.encode(
            barcodeNumber, BarcodeFormat.CODE_39, 1360, 340
        )
    }

    val barcodeEncoder = BarcodeEncoder()
    val bitmap = barcodeEncoder.createBitmap(bitMatrix)
    setImageBitmap(bitmap)
}

fun ImageView.decodeImageBase64(imageCompressed: String) {
    // Invalid Base64 makes decode throw, and bytes that are not an image make decodeByteArray
    // return null.
    val imageBytes = Base64.decode(imageCompressed, Base64.DEFAULT)
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    val imageLoader = Coil.imageLoader(context)

    val request = ImageRequest.Builder(context)
        .data(bitmap)
        .target(this)
        .transformations(CircleCropTransformation())
        .build()

    // enqueue runs asynchronously, so the cropped image appears after this function returns.
    imageLoader.enqueue(request)
}
