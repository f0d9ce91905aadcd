package heb.apps.util;

/**
 * An immutable key and value pair, for example one URL parameter.
 *
 * @see heb.apps.server.util.UrlParamsBulider
 */
public class KeyValue<K, V> {
	private final K key;
	private final V value;

	public KeyValue(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
