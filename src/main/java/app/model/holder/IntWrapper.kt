package app.model.holder

/**
 * 整型值包装类
 *
 * @property value 值
 */
class IntWrapper(var value: Int)
