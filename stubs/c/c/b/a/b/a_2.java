package c.c.b.a.b;

/** Empty stand-in for a play-services wrapper type that only an unused interface names. */
public interface a_2 {
}
