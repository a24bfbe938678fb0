/*
 * Downloads a file from an absolute URL into a fixed folder on external storage, reports progress,
 * and can delete that folder's contents. downloadFile creates the folder and target file, then
 * fetches the body through SaasService.downField on an IO thread. writeFileSDcard streams the body
 * to disk and emits one reused DownloadInfo each time the whole-percent progress changes. Results
 * are observed on the main thread, where a progress of 100 triggers the listener's onFinish and
 * any error triggers onFailure. The latest subscription is kept so clearDisposable can cancel it,
 * and each call overwrites the shared target fields.
 */
package cn.telroto.lark.utils;

import android.os.Environment;

import cn.telroto.baselibrary.utils.DateUtil;
import cn.telroto.baselibrary.utils.LogUtil;
import cn.telroto.lark.bean.DownloadInfo;
import cn.telroto.lark.http.SaasService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownLoadUtils {

    /**
     * Seconds, applied to connect, read and write; a body that stalls longer than this between
     * reads fails with an error that reaches onFailure.
     */
    private static final int TIMEOUT = 10;
    /**
     * Evaluated once when the class loads. Every download lands in this folder, and deletePath and
     * deleteCache clear it.
     */
    private static final String PATH_CHALLENGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/telroto";

    private static DownLoadUtils instance = null;
    String baseUrl = "https://www.baidu.com/";
    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;
    private File mFile;
    private String mPath;
    /**
     * Subscription of the most recent downloadFile call; an earlier one is no longer reachable
     * from here once a new download starts.
     */
    private Disposable mDisposable;

    private DownLoadUtils() {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mHttpClient)
                .build();
    }

    public static DownLoadUtils getInstance() {
        if (instance == null) {
            synchronized (DownLoadUtils.class) {
                if (instance == null) {
                    instance = new DownLoadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the reference, so the next getInstance builds a new client; a running download is
     * not disposed by this.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (DownLoadUtils.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * 删除对应目录路径所有文件
     */
    public static void deletePath() {
        //判断sd卡是否存在
        isHaveSDCard();
        //删除文件
        RecursionDeleteFile(new File(PATH_CHALLENGE));
    }

    /**
     * Unlike deletePath, recreates the folder empty after the wipe, so later downloads find it in
     * place.
     */
    public static void deleteCache() {
        File f = new File(PATH_CHALLENGE);
        RecursionDeleteFile(f);
        //创建缓存目录
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 递归删除
     */
    public static void RecursionDeleteFile(File file) {
        // Works depth first: files are deleted directly, and directories only after all their
        // children. A path that is neither a file nor a directory, such as one that does not
        // exist, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null for an unreadable directory, so null is treated like empty
            // and only the directory itself is tried.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean isHaveSDCard() {
        // True only for MEDIA_MOUNTED; a read-only mount or a missing card gives false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }


    /**
     * 文件下载
     *
     * @param url
     * @param downloadListener
     */
    public void downloadFile(String url, DownloadListener downloadListener) {
        // Uses the singleton's own Retrofit with its 10-second timeouts.
        downloadFile(url, mRetrofit, downloadListener);
    }

    /**
     * 文件下载
     *
     * @param url
     * @param retrofit
     * @param downloadListener
     */
    public void downloadFile(String url, Retrofit retrofit, DownloadListener downloadListener) {
        DownloadInfo downloadInfo = new DownloadInfo();
        // Reassigned on each call; mkdirs also builds any missing parent directories.
        mFile = new File(PATH_CHALLENGE);
        if (!mFile.exists() || !mFile.isDirectory()) {
            mFile.mkdirs();
        }
        //视频名
        int line = url.lastIndexOf('/');
        // The name is the text from the last '/' up to the last '?'. For .../docs/a.pdf?t=1 it is
        // /a.pdf, which File(parent, child) places as a.pdf inside the folder. A URL lacking
        // either character gets a timestamp name instead.
        int wenhaoIndex = url.lastIndexOf('?');
        if (line != -1 && wenhaoIndex != -1) {
            mPath = url.substring(line, wenhaoIndex);
            LogUtil.d("mVideoPath=" + mPath);
        } else {
            mPath = "" + DateUtil.timeStamp();
        }
        File file = new File(mFile, mPath);
        // Pre-creates an empty file. A failure here is only printed, and the FileOutputStream
        // opened later truncates the file or raises its own error.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Observable<ResponseBody> observable = retrofit.create(SaasService.class).downField(url);
        // unsubscribeOn keeps disposal, and the closing of the connection it triggers, off the
        // main thread.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(responseBody -> Observable.<DownloadInfo>create(emitter -> {
                    writeFileSDcard(responseBody, downloadInfo, file, emitter);
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(DownloadInfo downloadInfo) {
                        LogUtil.d("onProgress=" + downloadInfo.getProgress());
                        // Only the event with progress 100 reaches the listener; earlier
                        // percentages are just logged. With a known length the last chunk yields
                        // 100, and with an unknown one writeFileSDcard emits 100 once after the
                        // loop.
                        if (downloadInfo.getProgress() == 100) {
                            downloadListener.onFinish(downloadInfo.getFile());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener receives only the message text, which may be null for some
                        // exceptions.
                        downloadListener.onFailure(e.getMessage());
                        LogUtil.d("onError=" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("onComplete");
                    }
                });
    }

    /**
     * 写入文件
     *
     * @param body
     * @param emitter
     */
    public void writeFileSDcard(ResponseBody body, DownloadInfo downloadInfo, File file, ObservableEmitter<DownloadInfo> emitter) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // contentLength is -1 when the server sends no length, which switches progress
            // reporting to the single final event.
            long total = body.contentLength();
            is = body.byteStream();
            downloadInfo.setFile(file);
            downloadInfo.setFileSize(total);
            fos = new FileOutputStream(file);
            long startTime = System.currentTimeMillis();
            long sum = 0;
            int progress = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                //长度未知（-1）或为0时不计算进度，写完后再报100
                int progress_temp = total > 0 ? (int) (sum * 100 / total) : 0;
                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                //不足一秒按一秒计算速度
                if (seconds == 0) {
                    seconds = 1;
                }
                // Average bytes per second since the start. For example, 1,048,576 bytes after 2.7
                // s gives seconds 2 and speed 524,288.
                long speed = sum / seconds;
                // Emits only when the whole percent moves. With total 10,000 and full 2048-byte
                // reads, progress goes 20, 40, 61, 81, 100, one event each; chunks too small to
                // change the percent emit nothing.
                if (progress_temp > 0 && progress != progress_temp) {
                    downloadInfo.setSpeed(speed);
                    downloadInfo.setProgress(progress_temp);
                    downloadInfo.setCurrentSize(sum);
                    emitter.onNext(downloadInfo);
                }
                progress = progress_temp;
            }
            fos.flush();
            downloadInfo.setFile(file);
            // With an unknown or zero length the loop emitted nothing, so a single event with
            // progress 100 carries the final byte count.
            if (total <= 0) {
                downloadInfo.setProgress(100);
                downloadInfo.setCurrentSize(sum);
                emitter.onNext(downloadInfo);
            }
            // onComplete follows the last progress event, so the 100 event reaches the listener
            // before completion is logged.
            emitter.onComplete();
        } catch (Exception e) {
            // Failures from opening, reading or writing end the stream with onError, which reaches
            // onFailure. A partly written file stays on disk.
            downloadInfo.setErrorMsg(e);
            emitter.onError(e);
        } finally {
            // Both streams are closed whether the copy succeeded or failed; a close error is only
            // printed.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 清除订阅
     */
    public void clearDisposable() {
        // Cancels only the download stored last; before any download it does nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface DownloadListener {
        void onFinish(File file);

        void onFailure(String errorInfo);
    }
}
