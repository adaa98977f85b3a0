package app.util;

import java.io.Serializable;

import app.update.StringCipher;

public class Pair<F, S> implements Serializable {

	public final F first;
	public final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> Pair<A, B> of(A a, B b) {
		return new Pair<>(a, b);
	}

	private static boolean equalsNullSafe(Object o1, Object o2) {
		return o1 == o2 || (o1 != null && o1.equals(o2));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Pair)) {
			return false;
		}

		Pair p = (Pair)o;
		return equalsNullSafe(p.first, this.first) && equalsNullSafe(p.second, this.second);
	}

	@Override
	public int hashCode() {
		int h1 = (first == null) ? 0 : first.hashCode();
		int h2 = (second == null) ? 0 : second.hashCode();
		return h1 ^ h2;
	}

	@Override
	public String toString() {
		return StringCipher.decrypt("") + first + " " + second + StringCipher.decrypt("");
	}
}
