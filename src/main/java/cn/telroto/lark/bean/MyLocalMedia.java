/*
 * Pairs a picture-library LocalMedia with upload bookkeeping: an image URL, an uploaded flag and
 * URL, a string map, and two display flags. Unlike the other beans here, it is not Serializable.
 */
package cn.telroto.lark.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;

public class MyLocalMedia {

    private String imgUrl;
    private boolean haveUploaded;
    private LocalMedia localMedia;

    public HashMap<String, String> getHaveUploadMap() {
        return haveUploadMap;
    }

    public void setHaveUploadMap(HashMap<String, String> haveUploadMap) {
        this.haveUploadMap = haveUploadMap;
    }

    /**
     * Declared after its accessors. It is null until set and stored without copying.
     */
    private HashMap<String,String> haveUploadMap;
    private boolean isAddImg;
    private boolean onlyShow;

    /**
     * Never returns null: an unset imgUrl comes back as an empty string instead.
     */
    public String getImgUrl() {
        return  imgUrl==null?"":imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isHaveUploaded() {
        return haveUploaded;
    }

    public void setHaveUploaded(boolean haveUploaded) {
        this.haveUploaded = haveUploaded;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public boolean isAddImg() {
        return isAddImg;
    }

    /**
     * The property name is addImg (isAddImg/setAddImg), although the field is named isAddImg.
     */
    public void setAddImg(boolean addImg) {
        isAddImg = addImg;
    }

    public boolean isOnlyShow() {
        return onlyShow;
    }

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    public String getHaveUploadedurl() {
        return haveUploadedurl;
    }

    public void setHaveUploadedurl(String haveUploadedurl) {
        this.haveUploadedurl = haveUploadedurl;
    }

    /**
     * Unlike imgUrl, its getter returns null when unset.
     */
    private String haveUploadedurl;

}
