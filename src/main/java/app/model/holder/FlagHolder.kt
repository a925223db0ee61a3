package app.model.holder

/**
 * 布尔值包装类
 *
 * @property enabled 布尔值
 */
class FlagHolder(var enabled: Boolean)
