/*
 * Writes a resource's GifDrawable to a file as an animated PNG. After the fixed signature it
 * writes a header chunk and an animation-control chunk with the frame and loop counts. For each
 * frame it then writes a frame-control chunk and a data chunk holding that frame's bitmap
 * compressed as PNG, and it ends with an end chunk. Each chunk is assembled in a ByteBuffer whose
 * CRC writeCrc fills in before it is written. encode returns false only on an IOException.
 */
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import anim.png.core.chunk.FrameControl;
import anim.png.core.chunk.ImageHeader;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public final class GifDrawableEncoder implements ResourceEncoder {

    private static final byte[] PNG_SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        Resource resource = (Resource) obj;
        GifDrawable gifDrawable = (GifDrawable) resource.get();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write((byte[]) PNG_SIGNATURE.clone());
            // IHDR chunk
            ImageHeader header = gifDrawable.header;
            // 25 bytes hold the 4-byte length, the 4-byte type, 13 data bytes (two ints and five
            // bytes) and the 4-byte CRC. The length field is that data size, 13.
            ByteBuffer allocate = ByteBuffer.allocate(25);
            allocate.putInt(13).putInt(1229472850).putInt(header.width).putInt(header.height).put(header.bitDepth).put((byte) header.colorType.value).put(header.compressionMethod).put(header.filterMethod).put(header.interlaceMethod);
            writeCrc(allocate);
            allocate.flip();
            // array() writes the whole backing array regardless of position, so each buffer must
            // be sized exactly to its chunk.
            fileOutputStream.write(allocate.array());
            // acTL chunk
            int i = gifDrawable.frameCount;
            int i2 = gifDrawable.loopCount;
            ByteBuffer allocate2 = ByteBuffer.allocate(20);
            allocate2.putInt(8).putInt(1633899596).putInt(i).putInt(i2);
            writeCrc(allocate2);
            allocate2.flip();
            fileOutputStream.write(allocate2.array());
            for (int i3 = 0; i3 < gifDrawable.frameCount; i3++) {
                Drawable frame = gifDrawable.getFrame(i3);
                FrameControl frameControl = gifDrawable.frameControls.get(i3);
                // fcTL chunk
                ByteBuffer allocate3 = ByteBuffer.allocate(38);
                allocate3.putInt(26).putInt(1717785676).putInt(i3 + 1).putInt(frameControl.width).putInt(frameControl.height).putInt(frameControl.offsetX).putInt(frameControl.offsetY).putShort(frameControl.delay).putShort(frameControl.delay).put(frameControl.disposeOp).put(frameControl.blendOp);
                writeCrc(allocate3);
                allocate3.flip();
                fileOutputStream.write(allocate3.array());
                // fdAT chunk holding the frame as PNG data
                BitmapDrawable bitmapDrawable = (BitmapDrawable) frame;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                // The extra 16 bytes cover the length, the type, the frame-index int and the CRC.
                // For example, 1000 compressed bytes give a 1016-byte buffer.
                int length = byteArray.length + 16;
                ByteBuffer allocate4 = ByteBuffer.allocate(length);
                allocate4.putInt(length).putInt(1717846356).putInt(i3).put(byteArray);
                writeCrc(allocate4);
                allocate4.flip();
                fileOutputStream.write(allocate4.array());
            }
            // IEND chunk
            ByteBuffer allocate5 = ByteBuffer.allocate(12);
            allocate5.putInt(0).putInt(1229278788);
            writeCrc(allocate5);
            allocate5.flip();
            fileOutputStream.write(allocate5.array());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    // Fills the last four bytes with the CRC32 of everything after the length field.
    private static void writeCrc(ByteBuffer byteBuffer) {
        // Precondition: every byte except the CRC must already be written, leaving exactly four
        // remaining. It hashes from offset 4 up to the current position. For the 25-byte header
        // that is 17 bytes (type plus data), and putInt then fills the final four.
        if (byteBuffer.remaining() != 4) {
            throw new IllegalArgumentException();
        }
        int position = byteBuffer.position() - 4;
        if (position <= 0) {
            throw new IllegalArgumentException();
        }
        byteBuffer.position(4);
        byte[] bArr = new byte[position];
        byteBuffer.get(bArr);
        CRC32 crc32 = new CRC32();
        crc32.update(bArr, 0, bArr.length);
        byteBuffer.putInt((int) crc32.getValue());
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }
}
