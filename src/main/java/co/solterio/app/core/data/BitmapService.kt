/*
 * Reads an image file, turns it upright according to its EXIF orientation tag, and returns it as
 * JPEG bytes. loadBitmapAsBytes runs the steps in a fixed order: a downsampled decode, then
 * rotation, then compression. If decoding gives a null bitmap, each step passes the null along and
 * the result is an empty array.
 */
package co.solterio.app.core.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayOutputStream

class BitmapService {

    fun loadBitmapAsBytes(imageUrl: String): ByteArray {
        val bitmap = loadBitmap(imageUrl)
        val rotatedBitmap = rotateImageIfRequired(bitmap, imageUrl)
        return toBytes(rotatedBitmap)
    }

    private fun toBytes(bitmap: Bitmap?): ByteArray {
        val buffer = ByteArrayOutputStream()
        // Quality is 70 of 100. A null bitmap writes nothing, so an empty array comes back.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, buffer)
        return buffer.toByteArray()
    }

    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The source is recycled here, so callers must use only the returned bitmap from this
        // point on.
        img.recycle()
        return rotatedImg
    }

    private fun orientationOf(photoPath: String): Int {
        // A file without the tag reads as ORIENTATION_NORMAL, which leaves the image unrotated.
        return ExifInterface(photoPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }

    private fun rotateImageIfRequired(img: Bitmap?, photoPath: String): Bitmap? {
        if (img == null) return null
        var returnImg = img
        when(orientationOf(photoPath)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> returnImg = rotateImage(img, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> returnImg = rotateImage(img, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> returnImg = rotateImage(img, 270f)
        }
        return returnImg
    }

    /**
     * Divides the longer side by its limit using integer division, e.g. 4000x3000 gives 4000/1024
     * = 3.
     */
    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int = 1024, reqHeight: Int = 1024) : Int {
        return if (height > width) {
            height / reqHeight
        } else {
            width / reqWidth
        }
    }

    private fun loadBitmap(imageUrl: String): Bitmap? {
        val bitmapOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // This bounds-only pass fills outWidth and outHeight without allocating any pixels.
        BitmapFactory.decodeFile(imageUrl, bitmapOptions)
        bitmapOptions.apply {
            inSampleSize = calculateInSampleSize(outWidth, outHeight)
            inJustDecodeBounds = false
        }
        return BitmapFactory.decodeFile(imageUrl, bitmapOptions)
    }

}
