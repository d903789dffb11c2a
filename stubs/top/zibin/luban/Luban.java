// Stand-in for Luban (top.zibin.luban.Luban), written from the app's callers: shrinks each image (scaled
// down and re-encoded as JPEG) into the target folder on a background thread and reports every result
// file to the OnCompressListener on the main thread. Small images and those the filter refuses are
// reported unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Image compression: Luban.with(ctx).load(paths)...launch(). */
public class Luban {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 70;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Settings of one run. */
    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file == null ? null : file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> list) {
            if (list != null) {
                paths.addAll(list);
            }
            return this;
        }

        /** Images up to this size (KB) are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreSizeKb = size;
            return this;
        }

        /** Folder the compressed files go to (the app's cache folder when not set). */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            this.predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses all loaded images in the background. */
        public void launch() {
            // With no paths loaded this stub starts a thread that reports nothing, whereas the
            // real Luban calls the listener's onError at once.
            final List<String> work = new ArrayList<>(paths);
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener callback = listener;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int index = 0;
                    for (final String path : work) {
                        post(main, callback, null, null, true);
                        try {
                            File result = compress(path, index++);
                            post(main, callback, result, null, false);
                        } catch (final Exception e) {
                            post(main, callback, null, e, false);
                        }
                    }
                }
            }, "luban").start();
        }

        private void post(Handler main, final OnCompressListener callback, final File file,
                          final Throwable error, final boolean start) {
            if (callback == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (start) {
                        callback.onStart();
                    } else if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onSuccess(file);
                    }
                }
            });
        }

        private File compress(String path, int index) throws IOException {
            if (path == null || path.length() == 0) {
                throw new IOException("empty image path");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("image not found: " + path);
            }
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // Halving until the long side is at most 1920 pixels is this stub's own rule; the real
            // Luban works out its sample size from the picture's aspect ratio with thresholds of
            // its own, so sizes of the results differ.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + path);
            }
            bitmap = rotated(bitmap, path);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        /** Turns the picture upright as its EXIF orientation says. */
        private static Bitmap rotated(Bitmap bitmap, String path) {
            int degrees = 0;
            try {
                int orientation = new ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            } catch (IOException | RuntimeException ignored) {
                // no EXIF: keep as decoded
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            return turned;
        }
    }
}
