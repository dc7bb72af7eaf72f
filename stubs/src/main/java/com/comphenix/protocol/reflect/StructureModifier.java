// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one kind by index.
package com.comphenix.protocol.reflect;

import java.util.Arrays;
import java.util.TreeMap;

public class StructureModifier<T> extends TreeMap<Integer, T> {

	public StructureModifier<T> write(int index, T value) {
		put(index, value);
		return this;
	}

	public T read(int index) {
		return get(index);
	}

	@Override
	public String toString() {
		return Arrays.deepToString(values().toArray());
	}
}
