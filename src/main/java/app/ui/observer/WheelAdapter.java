package app.ui.observer;

/**
 * WheelAdapter 抽象类
 */
public abstract class WheelAdapter<T> {
	/**
	 * Shared change notifier; subclasses dispatch through it when their data changes.
	 */
	public final ChangeDispatcher changeDispatcher = new ChangeDispatcher();

	/**
	 * 获取总子项条数
	 * @return 子项总数
	 */
	public abstract int getItemsCount();

	/**
	 * 查询子项的索引
	 * @param item 数据
	 * @return 索引号
	 */
	public abstract int indexOf(T item);

	/**
	 * 获取指定索引号数据对象
	 * @param index 索引号
	 * @return 数据对象
	 */
	public abstract T getItem(int index);
}
