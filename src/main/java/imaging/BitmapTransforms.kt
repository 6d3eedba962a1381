package imaging

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapTransforms {

    /** Applies the matrix to a captured bitmap; a failed capture (null) throws. */
    fun transform(bitmap: Bitmap?, matrix: Matrix): Bitmap {
        checkNotNull(bitmap) { "Map capture failed" }
        return if (matrix.isIdentity) bitmap else Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
