package com.example.melrinex.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream

/** Writes caption lines on a band at the foot of a map snapshot and saves it as a JPEG. */
object SnapshotMetadataStamper {

    /** Returns the saved file's absolute path; forceLight draws dark text on a light band. */
    fun stampMetadata(context: Context, bitmap: Bitmap, captions: List<String>, forceLight: Boolean): String {
        val stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(stamped)
        val density = context.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * density }
        val lineHeight = paint.fontSpacing
        val padding = 8 * density
        val top = stamped.height - captions.size * lineHeight - 2 * padding
        paint.color = if (forceLight) Color.argb(220, 255, 255, 255) else Color.argb(160, 0, 0, 0)
        canvas.drawRect(0f, top, stamped.width.toFloat(), stamped.height.toFloat(), paint)
        paint.color = if (forceLight) Color.BLACK else Color.WHITE
        captions.forEachIndexed { i, line ->
            canvas.drawText(line, padding, top + padding + (i + 1) * lineHeight - paint.descent(), paint)
        }
        val dir = File(context.filesDir, "snapshots").apply { mkdirs() }
        val file = File(dir, "snapshot_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { stamped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }
}
