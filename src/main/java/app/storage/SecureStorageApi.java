package app.storage;

/**
 * 安全存储
 */
public interface SecureStorageApi {
}
