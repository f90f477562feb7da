/*
 * Composites photos and sticker frames onto square bitmaps and writes them either as image files
 * or, for animated stickers, as numbered PNG frames for an ffmpeg concat command that builds an
 * mp4. saveComposite stretches the photo and the frame to 1024x1024. exportSticker draws the
 * scaled photo plus the sticker, once for a still or once per decoded frame for video.
 * exportStickerFrames repeats sticker-only frames until a requested duration is filled. Both video
 * paths use a "tem" scratch directory under the app's external pictures folder and delete its
 * frames afterwards. ShareHelper downloads images off the main thread and sends files to
 * Instagram, falling back to the store listing.
 */
package com.sylefen.mobile.cache;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.alvevo.ffmpeg.FfmpegConcatCommand;
import com.alvevo.lib.util.IOUtil;
import com.sylefen.mobile.entity.StickerMetaData;
import com.sylefen.mobile.filter.ConcatVideoCommand;
import com.sylefen.mobile.service.image.ImageFile;
import com.sylefen.mobile.service.image.ImageFileConverter.ImageFileConverterBuilder;
import com.jet8coin.mobile.R;

import timber.log.Timber;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

public final class StickerExporter {

  /**
   * Generated once when the class loads, so every use in the same process gets the same name.
   */
  public static final String randomFileName = UUID.randomUUID().toString() + ".jpg";
  protected static StickerExporter instance;

  protected StickerExporter() {

  }

  /**
   * Returns the shared instance, creating it on the first call.
   */
  public static StickerExporter getInstance() {
    if (instance == null) {
      instance = new StickerExporter();
    }
    return instance;
  }

  /**
   * Draws the photo first and the frame second, so the frame sits on top. Both are stretched to
   * fill a 1024x1024 ARGB canvas, and the result is saved to fileName. A null photo or frame fails
   * the precondition checks.
   */
  public static File saveComposite(Context context, Bitmap photo, Bitmap frame, CompressFormat format,
      String fileName) {
    org.scribe.utils.Preconditions.checkNotNull(photo, "Bitmap photo null");
    org.scribe.utils.Preconditions.checkNotNull(frame, "Bitmap frame null");

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setDither(true);

    Bitmap canvas = Bitmap.createBitmap(1024, 1024, Config.ARGB_8888);

    org.scribe.utils.Preconditions.checkNotNull(canvas, "Bitmap canvas null");

    final Canvas c = new Canvas(canvas);

    // Background image

    Matrix m = new Matrix();
    // The x and y scales are set separately, so aspect ratio is not kept. A 2048x1024 photo gets
    // scale 0.5 on x and 1.0 on y.
    m.setScale((float) 1024 / photo.getWidth(),
        (float) 1024 / photo.getHeight());
    c.drawBitmap(photo, m, paint);


    // Frame image
    Matrix matrix = new Matrix();
    matrix.setScale((float) 1024 / frame.getWidth(),
        (float) 1024 / frame.getHeight());
    c.drawBitmap(frame, matrix, paint);


    // The file goes in the app-specific external pictures directory. createNewFile does nothing if
    // the file already exists, and the output stream then overwrites it.
    File result = new File(
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    FileOutputStream out = null;
    try {
      result.createNewFile();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // Quality 70 applies to lossy formats such as JPEG; PNG ignores the quality value.
      canvas.compress(format, 70, stream);

      byte[] bitmapData = stream.toByteArray();

      out = new FileOutputStream(result);
      out.write(bitmapData);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  /**
   * Same write path as the end of saveComposite: compress to memory at quality 70, write the bytes
   * to fileName, and return the File even if the write failed.
   */
  private static File saveBitmap(Context context, Bitmap bitmap, CompressFormat format,
      String fileName) {
    File result = new File(
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    FileOutputStream out = null;
    try {
      result.createNewFile();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(format, 70, stream);

      byte[] bitmapData = stream.toByteArray();

      out = new FileOutputStream(result);
      out.write(bitmapData);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  /**
   * Returns the mp4 File for video and the jpg File otherwise. It returns null when any exception
   * is thrown on the video path.
   */
  public static File exportSticker(Context context, DisplayMetrics displayMetrics,
      StickerMetaData stickerMetaData, String photo, File sticker, String fileName,
      boolean isVideo) {
    File result;

    // The sticker box starts at (x, y) and spans half the metadata width and height. For example,
    // x 100 and width 400 give left 100 and right 300.
    final RectF dest = new RectF();
    dest.set(
        stickerMetaData.getX(),
        stickerMetaData.getY(),
        stickerMetaData.getX() + stickerMetaData.getWidth() / 2,
        stickerMetaData.getY() + stickerMetaData.getHeight() / 2);

    // decodeFile returns null when the path cannot be decoded, and getHeight on the next line then
    // throws NullPointerException.
    final Bitmap data = BitmapFactory.decodeFile(photo);

    // Scales the photo so its height equals the screen width. A 2000x3000 photo on a 1080-pixel
    // screen gives ratio 3000/1080 ≈ 2.78 and a 720x1080 result, which fills the square canvas
    // vertically.
    float ratio = (float) data.getHeight() / (float) displayMetrics.widthPixels;
    int newWidth = Math.round(data.getWidth() / ratio);
    int newHeight = Math.round(data.getHeight() / ratio);


    int width = data.getWidth();
    int height = data.getHeight();
    // Both factors are about 1/ratio, apart from rounding, so the photo keeps its aspect ratio.
    float scaleWidth = ((float) newWidth) / width;
    float scaleHeight = ((float) newHeight) / height;

    // create a matrix for the manipulation
    Matrix matrixPhoto = new Matrix();

    // resize the bit map
    matrixPhoto.setScale(scaleWidth, scaleHeight);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setFilterBitmap(true);

    if (isVideo) {
      FileOutputStream frameStream = null;
      FileOutputStream stream = null;
      ByteArrayOutputStream contBaos = null;
      byte[] bitmapData;
      byte[] image;
      try {
        String nameFile = fileName + ".mp4";
        // Frames are written into the "tem" scratch directory. tmpDirectory is only the relative
        // pattern "tem/result-%d.png", which the concat command receives in place of a real file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tem");
        result = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), nameFile);
        File tmpDirectory = new File("tem", "result-%d.png");
        if (!file.exists()) {
          file.mkdir();
        }


        // Each converted frame has a bitmap and a duration. durations[i] stays paired with
        // result-i.png.
        ImageFile[] imageFiles =
            new ImageFileConverterBuilder(context, sticker, stickerMetaData).build().convert();
        long[] durations = new long[imageFiles.length];

        for (int i = 0; i < imageFiles.length; i++) {
          ImageFile imageFile = imageFiles[i];

          durations[i] = imageFile.duration;

          final Bitmap canvasBitmap =
              Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.widthPixels,
                  Config.ARGB_8888);

          final Canvas canvas = new Canvas(canvasBitmap);

          canvas.drawBitmap(data, matrixPhoto, paint);


          canvas.save();
          // save and restore around the scale and rotation make those transforms apply only to the
          // sticker drawn about its centre, not to the photo drawn before it.
          canvas.scale(stickerMetaData.getScale(), stickerMetaData.getScale(),
              stickerMetaData.centerX(),
              stickerMetaData.centerY());
          canvas.rotate(stickerMetaData.getRotate(), stickerMetaData.centerX(),
              stickerMetaData.centerY());
          canvas.drawBitmap(imageFile.bitmap, null, dest, paint);
          canvas.restore();

          File tmpImage = new File(file, "result-" + i + ".png");
          tmpImage.createNewFile();

          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          // Each composed frame is scaled down to 640x640 and stored as a PNG at full quality.
          Bitmap newImg = Bitmap.createScaledBitmap(canvasBitmap, 640, 640, true);
          newImg.compress(CompressFormat.PNG, 100, baos);
          image = baos.toByteArray();

          frameStream = new FileOutputStream(tmpImage);
          frameStream.write(image);
          // The frame stream is closed straight after each write; the quiet close in finally
          // covers a throw partway through the write.
          frameStream.close();

          // The first composed frame replaces the original photo file, so the photo path
          // afterwards holds a 640x640 PNG preview.
          if (i == 0) {
            File photoFile = new File(photo);
            if (photoFile.exists()) {
              photoFile.delete();
            }

            contBaos = new ByteArrayOutputStream();
            newImg.compress(CompressFormat.PNG, 100, contBaos);
            bitmapData = contBaos.toByteArray();

            stream = new FileOutputStream(photoFile);
            stream.write(bitmapData);
          }
        }

        // The concat command gets the frame pattern, the per-frame durations and the mp4 path, and
        // writes its concat file.
        FfmpegConcatCommand ffmpegConcatCommand =
            new FfmpegConcatCommand(context, tmpDirectory.getPath(), durations, result.getPath());
        ffmpegConcatCommand.writeConcatFile();

        // The scratch frames are deleted after the concat file is written; the tem directory
        // itself is kept.
        if (file.listFiles().length > 0) {
          for (File file1 : file.listFiles()) {
            file1.delete();
          }
        }

        return result;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        IOUtil.closeQuietly(contBaos);
        IOUtil.closeQuietly(stream);
        IOUtil.closeQuietly(frameStream);
      }
    } else {
      // A still sticker is decoded and drawn once over the photo, then saved as fileName.jpg
      // through saveBitmap.
      Bitmap frame = BitmapFactory.decodeFile(sticker.getAbsolutePath());

      final Bitmap canvasBitmap =
          Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.widthPixels,
              Config.ARGB_8888);
      final Canvas canvas = new Canvas(canvasBitmap);

      canvas.drawBitmap(data, matrixPhoto, paint);

      canvas.save();
      canvas.scale(stickerMetaData.getScale(), stickerMetaData.getScale(),
          stickerMetaData.centerX(),
          stickerMetaData.centerY());
      canvas.rotate(stickerMetaData.getRotate(), stickerMetaData.centerX(),
          stickerMetaData.centerY());
      canvas.drawBitmap(frame, null, dest, paint);
      canvas.restore();

      result = saveBitmap(context, canvasBitmap, CompressFormat.JPEG, fileName.concat(".jpg"));
      return result;
    }

    return null;
  }

  /**
   * Like exportSticker, but no photo is drawn. Frames hold only the sticker on a transparent ARGB
   * canvas and are repeated to fill durationInMilis. The still branch saves a PNG, which keeps the
   * transparent background.
   */
  public static File exportStickerFrames(Context context, DisplayMetrics displayMetrics,
      StickerMetaData stickerMetaData, File sticker,
      Integer durationInMilis, String fileName, boolean isVideo) {

    final RectF dest = new RectF();
    dest.set(
        stickerMetaData.getX(),
        stickerMetaData.getY(),
        stickerMetaData.getX() + stickerMetaData.getWidth() / 2,
        stickerMetaData.getY() + stickerMetaData.getHeight() / 2);

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setFilterBitmap(true);

    FileOutputStream frameStream = null;
    FileOutputStream stream = null;
    byte[] image;

    if (isVideo) {

      try {
        String nameFile = fileName + ".mp4";

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tem");
        File rsFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), nameFile);
        File tmpDirectory = new File("tem", "result-%d.png");

        // Emptying and recreating the directory first keeps frames from an earlier export from
        // mixing with this run's numbered files.
        if (file.exists()) {
          for (File file1 : file.listFiles()) {
            file1.delete();
          }
          file.delete();
        }

        file.mkdir();

        ImageFile[] imageFiles =
            new ImageFileConverterBuilder(context, sticker, stickerMetaData).build().convert();

        // A raw list of Long per-frame durations, in the same order as the numbered frame files.
        final ArrayList durations = new ArrayList<Long>();
        long currentVids = 0;
        String tmpFile;

        int i = 0;
        int currentDuration = 0;

        // Loop over the sticker frames until the requested duration is filled
        while (currentDuration < durationInMilis) {
          if (i >= imageFiles.length) {
            i = 0;
          }

          ImageFile imageFile = imageFiles[i];

          currentVids = imageFile.duration;

          final Bitmap canvasBitmap =
              Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.widthPixels,
                  Config.ARGB_8888);

          final Canvas canvas = new Canvas(canvasBitmap);

          canvas.save();
          canvas.scale(stickerMetaData.getScale(), stickerMetaData.getScale(),
              stickerMetaData.centerX(),
              stickerMetaData.centerY());
          canvas.rotate(stickerMetaData.getRotate(), stickerMetaData.centerX(),
              stickerMetaData.centerY());

          canvas.drawBitmap(imageFile.bitmap, null, dest, paint);
          canvas.restore();

          // Files are numbered by durations.size() rather than i, so the numbers keep rising while
          // i wraps around.
          tmpFile = "result-" + durations.size() + ".png";
          File tmpImage = new File(file, tmpFile);
          tmpImage.createNewFile();

          ByteArrayOutputStream baos = new ByteArrayOutputStream();

          // Frames here are scaled down to 480x480 PNGs.
          Bitmap newImg = Bitmap.createScaledBitmap(canvasBitmap, 480, 480, true);
          newImg.compress(CompressFormat.PNG, 100, baos);
          image = baos.toByteArray();

          frameStream = new FileOutputStream(tmpImage);
          frameStream.write(image);
          frameStream.close();

          // currentDuration adds up as an int, while durations stores each frame's value as a
          // Long.
          currentDuration = (int) (currentDuration + currentVids);
          durations.add(currentVids);

          i++;
          Timber.d(i + " | " + currentDuration + " / " + durationInMilis);
        }

        String path = tmpDirectory.getPath();
        String path1 = rsFile.getPath();

        ConcatVideoCommand ffmpegConcatCommand =
            new ConcatVideoCommand(context, path, durations, path1);
        // Runs the concat on the frame pattern, durations and output path. The mp4 File is
        // returned after the scratch frames are deleted.
        ffmpegConcatCommand.execute();

        if (file.listFiles().length > 0) {
          for (File file1 : file.listFiles()) {
            file1.delete();
          }
        }

        return rsFile;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        IOUtil.closeQuietly(stream);
        IOUtil.closeQuietly(stream);
        IOUtil.closeQuietly(frameStream);
      }
    } else {
      // A still sticker is drawn once with the same scale and rotation and saved as fileName.png.
      Bitmap frame = BitmapFactory.decodeFile(sticker.getAbsolutePath());

      final Bitmap canvasBitmap =
          Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.widthPixels,
              Config.ARGB_8888);
      final Canvas canvas = new Canvas(canvasBitmap);

      canvas.save();
      canvas.scale(stickerMetaData.getScale(), stickerMetaData.getScale(),
          stickerMetaData.centerX(),
          stickerMetaData.centerY());
      canvas.rotate(stickerMetaData.getRotate(), stickerMetaData.centerX(),
          stickerMetaData.centerY());

      canvas.drawBitmap(frame, null, dest, paint);
      canvas.restore();

      File result =
          saveBitmap(context, canvasBitmap, CompressFormat.PNG, fileName.concat(".png"));
      return result;
    }

    return null;
  }

  public static final class ShareHelper {

    /**
     * Shows a failure toast and returns if file is null or missing. Otherwise it sends ACTION_SEND
     * with the file Uri, the caption and a MIME type, all pinned to the Instagram package.
     */
    public static void shareToInstagram(Context context, File file, String text, boolean isVideo) {
      if (file == null || !file.exists()) {
        Toast.makeText(context, context.getString(R.string.ft_feed_notification_downloadImagefailed),
            Toast.LENGTH_SHORT).show();
        return;
      }

      Uri uri = Uri.fromFile(file);
      Intent share = new Intent(Intent.ACTION_SEND);
      if (isVideo) {
        share.setType("video/*");
      } else {
        share.setType("image/*");
      }

      share.putExtra(Intent.EXTRA_STREAM, uri);
      share.putExtra(Intent.EXTRA_TEXT, text);

      // if don't have Insta, install instaApp
      share.setPackage("com.instagram.android");
      // NEW_TASK lets startActivity work when context is not an Activity.
      share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // With the package pinned, resolveActivity returns null when that app is not installed, and
      // the else branch opens the store listing instead.
      if (share.resolveActivity(context.getPackageManager()) != null) {
        context.startActivity(share);
      } else {
        Toast.makeText(context,
            context.getString(R.string.ft_feed_notification_downloadinstagramfirst),
            Toast.LENGTH_SHORT).show();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.instagram.android"));
        // Without a store app for market: links, the store's web page is opened instead.
        if (marketIntent.resolveActivity(context.getPackageManager()) == null) {
          marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
              "https://play.google.com/store/apps/details?"
                  + "id=com.instagram.android"));
        }
        // The store intent needs NEW_TASK too, for the same non-Activity context.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(marketIntent);
      }
    }

    /**
     * The download runs on the io scheduler and the share on the main thread. Errors are only
     * printed. In RxJava 2, a null file from the download becomes one of these errors.
     */
    public final void shareFromUrl(Context context, String text, String fileKey, String url) {
      Observable.fromCallable(new ShareFileCallable(this, fileKey, url))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ShareFileConsumer(context, text), Throwable::printStackTrace);
    }

    /**
     * Works as a cache in the public pictures directory. If fileKey + "share_sylefen.jpg" exists
     * it is returned at once. Otherwise the URL is decoded to a bitmap and written as PNG bytes at
     * quality 100.
     */
    static File downloadToGallery(String fileKey, String url) {
      File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
              fileKey + "share_sylefen.jpg");

      if (!file.exists()) {

        FileOutputStream stream = null;

        try {
          InputStream in = new URL(url).openConnection().getInputStream();
          Bitmap bitmap = BitmapFactory.decodeStream(in);

          // An undecodable response returns null before the output stream opens, so no file is
          // created.
          if (bitmap == null) return null;

          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          stream = new FileOutputStream(file);
          bitmap.compress(CompressFormat.PNG, 100, baos);
          byte[] byteArrayImage = baos.toByteArray();
          stream.write(byteArrayImage);
        } catch (IOException e) {
          // On an I/O failure the partial file is deleted, so the existence check above cannot
          // later return a broken cached copy.
          if (file.exists()) {
            file.delete();
          }
          e.printStackTrace();
        } finally {
          if (stream != null) {
            try {
              stream.close();
            } catch (IOException e) {
              if (file.exists()) {
                file.delete();
              }
              e.printStackTrace();
            }
          }
        }
        // Returns the File even after a failed write; the file may then be missing.
        return file;
      } else {
        return file;
      }
    }
  }
}
