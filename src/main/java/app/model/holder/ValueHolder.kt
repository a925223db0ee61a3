package app.model.holder

/**
 * 值包装类
 *
 * @property value 值
 */
class ValueHolder(val value: Int)
