package app.divider

// 选择器
class ChooseItem<T>(val value: T, val text: String)
