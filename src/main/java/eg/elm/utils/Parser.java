package eg.elm.utils;

public interface Parser<T>
{

    /**
     * Value as String
     *
     * @param o Object
     * @return String
     */
    public String parseValue(Object o) throws Exception;

    public String parseName(int pid) throws Exception;

    /**
     * meter Unit
     *
     * @return Unit
     */
    public Unit getUnit();

    /**
     * ATParser returns arrays of getByteCount length; Unit throws UnsupportedOperationException.
     */
    public byte[] parseComparable(Comparable c) throws Exception;

    public T parseData(byte[] data) throws Exception;

    public int getByteCount();
}
