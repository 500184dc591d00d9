/*
 * Declares a set typed as both this library's Collection and java.util.Set.
 */
package ahc.collection;

/**
 * セット。
 */
public interface Set extends Collection, java.util.Set {
	/**
	 * 同じ設定条件の空のセットを生成する。
	 */
	Set cloneEmptySet();

	Set immutableSetView();
}
