package cn.telroto.lark.bean;

import java.io.File;

/**
 * Progress of one file download, handed on after every change of the percentage.
 */
public class DownloadInfo {

    /**
     * null until setFile is called.
     */
    private File file;
    /**
     * Sizes are in bytes; speed in bytes per second.
     */
    private long fileSize;
    private long currentSize;
    private long speed;
    /**
     * 0–100.
     */
    private int progress;
    /**
     * Holds the exception itself, despite the name; null until setErrorMsg is called.
     */
    private Exception errorMsg;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Not range-checked here; callers keep it within 0–100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setErrorMsg(Exception errorMsg) {
        this.errorMsg = errorMsg;
    }
}
