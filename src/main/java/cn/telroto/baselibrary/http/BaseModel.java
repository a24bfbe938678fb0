package cn.telroto.baselibrary.http;

/**
 * Marker for the models of the screens.
 */
public interface BaseModel {
}
