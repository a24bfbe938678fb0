package cn.telroto.baselibrary.bean;

/**
 * Answer of BaseApi.upLoad. The upload time, size and name are filled in by the caller.
 */
public class UploadResultBean {

    private String fileUrl;
    private String fileKey;
    private String fileName;
    private String attachmentUploadTime;
    private String attachmentSize;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAttachmentUploadTime() {
        return attachmentUploadTime;
    }

    public void setAttachmentUploadTime(String attachmentUploadTime) {
        this.attachmentUploadTime = attachmentUploadTime;
    }

    public String getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
    }
}
