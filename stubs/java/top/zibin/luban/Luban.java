/*
 * Stand-in for Luban (top.zibin.luban), an image compressor that no registry serves: the one chain
 * CameraActicity calls. launch() compresses off the main thread: the image is decoded with the
 * largest power-of-two inSampleSize that keeps its longer side at least 1280 px, scaled down to at
 * most 1280 px, turned upright from its EXIF orientation and written as a JPEG of quality 60 (PNG
 * when setFocusAlpha(true) and it has alpha) into the target dir, named by the rename listener. A
 * file of at most ignoreBy KB, or one the filter refuses, is passed through unchanged. The
 * listener hears back on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreKb = 100;
        private String targetDir;
        private boolean focusAlpha;
        private CompressionPredicate filter;
        private OnRenameListener renameListener;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // onStart runs here on the caller's thread before the worker starts, unlike Luban,
            // which posts it through its main-thread handler.
            if (listener != null) listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Runnable report;
                    try {
                        final File out = compress();
                        report = new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(out);
                            }
                        };
                    } catch (final Throwable e) {
                        report = new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        };
                    }
                    main.post(report);
                }
            }).start();
        }

        /** Decodes from a stream the builder opens and closes itself. */
        private Bitmap decode(BitmapFactory.Options options) throws IOException {
            FileInputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        private File compress() throws IOException {
            String path = file.getAbsolutePath();
            if (!file.isFile()) throw new IOException("no such file: " + path);
            if (file.length() <= ignoreKb * 1024L || (filter != null && !filter.apply(path))) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int side = Math.max(options.outWidth, options.outHeight);
            if (side <= 0) throw new IOException("not an image: " + path);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
            Bitmap bitmap = decode(options);
            if (bitmap == null) throw new IOException("cannot decode: " + path);
            FileInputStream in = new FileInputStream(file);
            int degrees;
            try {
                degrees = new ExifInterface(in).getRotationDegrees();
            } finally {
                in.close();
            }
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (degrees != 0 || scale < 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(path) : System.currentTimeMillis() + ".jpg";
            File out = new File(dir, name);
            boolean png = focusAlpha && bitmap.hasAlpha();
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
