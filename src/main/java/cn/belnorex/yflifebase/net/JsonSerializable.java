package cn.belnorex.yflifebase.net;

/**
 * 可以转换为json string的接口
 */

public interface JsonSerializable {
}
