/*
 * Reads the whole file into memory and chooses a decoder by the normalised extension. GIF bytes go
 * through Glide's StandardGifDecoder. PNG and APNG bytes go through a chunk parser that rebuilds
 * each frame as a standalone PNG and composites it on a canvas of the full image size. When the
 * chosen decoder gives nothing, the bytes are decoded once with BitmapFactory into a single frame.
 */
package com.sylefen.mobile.service.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.sylefen.mobile.entity.StickerMetaData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.CRC32

/**
 * Turns a sticker image file into its frames: every frame of a GIF or an APNG, composed to the
 * image's full size, or the one picture of any other image. The extension (from the sticker's
 * metadata or the file name) tells the kinds apart.
 */
class ImageFileConverter private constructor(private val file: File, private val extension: String?) {

    class ImageFileConverterBuilder(private val context: Context, private val file: File, private val extension: String?) {

        constructor(context: Context, file: File, metaData: StickerMetaData) : this(context, file, metaData.extension)

        /**
         * Keeps only the text after the last dot, lower-cased, so 'sticker.GIF' and 'gif' both
         * give 'gif'. A string without a dot is kept whole, and a null extension stays null and
         * leads to the single-image path.
         */
        fun build() = ImageFileConverter(file, extension?.substringAfterLast('.')?.lowercase())
    }

    @Throws(IOException::class)
    fun convert(): Array<ImageFile?> {
        val bytes = file.readBytes()
        val frames = when (extension) {
            "gif" -> gifFrames(bytes)
            "apng", "png" -> apngFrames(bytes)
            else -> null
        }
        // An empty list, as from a plain PNG or a GIF the decoder rejects, falls through to the
        // single decode below.
        if (frames != null && frames.isNotEmpty()) return frames.toTypedArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: $file")
        return arrayOf(ImageFile(bitmap, DEFAULT_DURATION))
    }

    private fun gifFrames(bytes: ByteArray): List<ImageFile> {
        val decoder = StandardGifDecoder(SimpleBitmapProvider)
        if (decoder.read(bytes) != GifDecoder.STATUS_OK) return emptyList()
        return (0 until decoder.frameCount).mapNotNull {
            // advance moves on before the frame is rendered, so the first pass selects frame 0,
            // and the delay read belongs to the frame about to be drawn.
            decoder.advance()
            val delay = decoder.getDelay(decoder.currentFrameIndex).toLong()
            decoder.nextFrame?.let { frame -> ImageFile(frame.copy(Bitmap.Config.ARGB_8888, false), duration(delay)) }
        }
    }

    /**
     * Reads the APNG chunks: each fcTL starts a frame whose data is the IDAT or fdAT chunks after
     * it. Every frame is decoded as a PNG of its own and drawn over the previous ones as its
     * dispose and blend operations say. A plain PNG has no fcTL and gives no frames.
     */
    private fun apngFrames(bytes: ByteArray): List<ImageFile> {
        val buffer = ByteBuffer.wrap(bytes)
        if (bytes.size < 8 || !bytes.copyOfRange(0, 8).contentEquals(PNG_SIGNATURE)) return emptyList()
        buffer.position(8)
        var header: ByteArray? = null
        val shared = ByteArrayOutputStream()
        // controls and data grow together, one entry per fcTL, so data[i] holds the compressed
        // pixels of the frame that controls[i] describes.
        val controls = mutableListOf<ByteArray>()
        val data = mutableListOf<ByteArrayOutputStream>()
        var seenData = false
        while (buffer.remaining() >= 12) {
            val length = buffer.int
            val type = String(bytes, buffer.position(), 4, Charsets.US_ASCII)
            buffer.position(buffer.position() + 4)
            // A negative length, or one that runs past the end while leaving room for the CRC,
            // stops parsing; whatever was collected so far is still used.
            if (length < 0 || length > buffer.remaining() - 4) break
            val chunk = ByteArray(length).also { buffer.get(it) }
            buffer.int // crc
            // IDAT joins frame 0 only when exactly one fcTL came before it; IDAT with no fcTL
            // before it is an image outside the animation and is dropped. fdAT begins with a
            // 4-byte sequence number, which is skipped, and fdAT before any fcTL is ignored. The
            // frame count comes from the fcTL chunks alone.
            when (type) {
                "IHDR" -> header = chunk
                "fcTL" -> { controls.add(chunk); data.add(ByteArrayOutputStream()) }
                "IDAT" -> { seenData = true; if (data.size == 1 && controls.size == 1) data[0].write(chunk) }
                "fdAT" -> if (data.isNotEmpty()) data.last().write(chunk, 4, chunk.size - 4)
                "acTL", "IEND" -> Unit
                else -> if (!seenData) writeChunk(shared, type, chunk)
            }
        }
        val ihdr = header ?: return emptyList()
        val width = ByteBuffer.wrap(ihdr).getInt(0)
        val height = ByteBuffer.wrap(ihdr).getInt(4)
        if (controls.isEmpty() || width <= 0 || height <= 0) return emptyList()

        val canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        val clear = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        val frames = mutableListOf<ImageFile>()
        for (i in controls.indices) {
            val control = ByteBuffer.wrap(controls[i])
            val frameWidth = control.getInt(4)
            val frameHeight = control.getInt(8)
            val x = control.getInt(12).toFloat()
            val y = control.getInt(16).toFloat()
            val delayNum = control.getShort(20).toInt() and 0xffff
            // A zero denominator means hundredths of a second: 5 over 0 becomes 5 over 100, a 50
            // ms frame.
            val delayDen = (control.getShort(22).toInt() and 0xffff).let { if (it == 0) 100 else it }
            val disposeOp = controls[i][24].toInt()
            val blendOp = controls[i][25].toInt()

            val png = ByteArrayOutputStream()
            png.write(PNG_SIGNATURE)
            // The header is copied with the frame's own width and height, because the frame's data
            // has that size and not the full image size.
            writeChunk(png, "IHDR", ihdr.copyOf().also { ByteBuffer.wrap(it).putInt(0, frameWidth).putInt(4, frameHeight) })
            png.write(shared.toByteArray())
            writeChunk(png, "IDAT", data[i].toByteArray())
            writeChunk(png, "IEND", ByteArray(0))
            val frame = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()) ?: continue

            // For dispose-previous, the canvas as it was before this frame must be restored
            // afterwards, so a mutable copy is taken first.
            val previous = if (disposeOp == DISPOSE_PREVIOUS) canvasBitmap.copy(Bitmap.Config.ARGB_8888, true) else null
            if (blendOp == BLEND_SOURCE) canvas.drawRect(x, y, x + frameWidth, y + frameHeight, clear)
            canvas.drawBitmap(frame, x, y, null)
            // Numerator 1 and denominator 25 give 1000 / 25 = 40 ms; numerator 0 gives 0, which
            // duration raises to 100 ms.
            frames.add(ImageFile(canvasBitmap.copy(Bitmap.Config.ARGB_8888, false), duration(delayNum * 1000L / delayDen)))
            // Disposal runs after the frame is recorded, so it only changes what the next frame is
            // drawn on; any other dispose value leaves the canvas as it is.
            when (disposeOp) {
                DISPOSE_BACKGROUND -> canvas.drawRect(x, y, x + frameWidth, y + frameHeight, clear)
                DISPOSE_PREVIOUS -> { canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), clear); canvas.drawBitmap(previous!!, 0f, 0f, null) }
            }
        }
        return frames
    }

    /**
     * Lays out a chunk as PNG does: big-endian length, type, data, then a CRC-32 over type and
     * data, so BitmapFactory accepts the rebuilt frames.
     */
    private fun writeChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        out.write(ByteBuffer.allocate(4).putInt(data.size).array())
        out.write(typeBytes)
        out.write(data)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }

    /** A frame shown for 0 ms (or less than 10) is shown for the default time, as browsers do. */
    private fun duration(millis: Long) = if (millis < 10) DEFAULT_DURATION else millis

    private object SimpleBitmapProvider : GifDecoder.BitmapProvider {
        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
        override fun release(bitmap: Bitmap) = Unit
        override fun obtainByteArray(size: Int) = ByteArray(size)
        override fun release(bytes: ByteArray) = Unit
        override fun obtainIntArray(size: Int) = IntArray(size)
        override fun release(array: IntArray) = Unit
    }

    companion object {
        private const val DEFAULT_DURATION = 100L
        private const val DISPOSE_BACKGROUND = 1
        private const val DISPOSE_PREVIOUS = 2
        private const val BLEND_SOURCE = 0
        private val PNG_SIGNATURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)
    }
}
