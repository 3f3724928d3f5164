package p9

/**
 * Covariant in R, so d<Sub> can stand in for d<Super>.
 */
public interface d<out R> : a_2<R>, w8.a_2<R>
