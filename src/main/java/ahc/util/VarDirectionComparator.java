package ahc.util;

import java.util.Comparator;

/** wraps a base Comparator and allows the direction of comparison to be inverted or toggled at runtime. */
public class VarDirectionComparator implements Comparator {
    private final Comparator _inner;
    /**
     * Changing the direction while a sort is running makes that sort's ordering inconsistent.
     */
    private boolean _isDirInverted = false;

    public VarDirectionComparator(Comparator inner) {
        _inner = inner;
    }

    public VarDirectionComparator(Comparator inner, boolean dirInverted) {
        _inner = inner;
        _isDirInverted = dirInverted;
    }

    public int compare(Object o1, Object o2) {
        // Negating the inner result reverses the order; ties stay 0.
        return _isDirInverted ? -_inner.compare(o1, o2) : _inner.compare(o1, o2);
    }

    public boolean isDirInverted() {
        return _isDirInverted;
    }

    public void setDirInverted(boolean dirInverted) {
        _isDirInverted = dirInverted;
    }

    public void toggleDirection() {
        _isDirInverted = ! _isDirInverted;
    }
}
