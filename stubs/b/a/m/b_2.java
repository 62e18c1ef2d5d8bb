package b.a.m;

/** Stand-in for the app-compat action mode type: only named in a signature. */
public abstract class b_2 {
}
