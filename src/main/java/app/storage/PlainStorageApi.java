package app.storage;

/**
 * 普通键值对存储API
 */
public interface PlainStorageApi {
}
