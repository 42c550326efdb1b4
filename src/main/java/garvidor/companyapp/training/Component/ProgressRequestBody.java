/*
 * Streams a file into an OkHttp request in 2048-byte chunks. After each chunk it posts the running
 * percent to the main looper, and at the end it posts onFinish. A read or write error posts
 * onError and is then rethrown, so the request still fails. The callbacks run on the main thread,
 * while writeTo runs on whatever thread OkHttp uses to write the body.
 */
package garvidor.companyapp.training.Component;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports, on the main thread, the percent of the file sent so far.
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    private final File file;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // At least 1, so an empty file does not divide by zero; for an empty file the loop never
        // runs and only onFinish is posted.
        long total = Math.max(1, file.length());
        long uploaded = 0;
        byte[] buffer = new byte[2048];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplies before dividing, in long: after 1024 of 4096 bytes this gives
                // 100*1024/4096 = 25.
                int percent = (int) (100 * uploaded / total);
                handler.post(() -> listener.onProgressUpdate(percent));
            }
            handler.post(listener::onFinish);
        } catch (IOException e) {
            handler.post(listener::onError);
            throw e;
        }
    }
}
